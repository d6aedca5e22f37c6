package com.baidu.tieba.pb.main;

import android.view.animation.Animation;

final class ToggleVisibilityAnimationListener
  implements Animation.AnimationListener
{
  final PbView pbView;

  ToggleVisibilityAnimationListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    // 0 is VISIBLE and 8 is GONE. The toolbar flips to the opposite of its current state.
    if (pbView.toolBar.getVisibility() == 0) {
      pbView.toolBar.setVisibility(8);
    } else {
      pbView.toolBar.setVisibility(0);
    }
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
