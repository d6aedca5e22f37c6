package com.baidu.tieba.pb.main;

import android.view.animation.Animation;

final class ShowVisibleAnimationListener
  implements Animation.AnimationListener
{
  final PbView pbView;

  ShowVisibleAnimationListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final void onAnimationEnd(Animation paramAnimation)
  {
    // Unlike the toggle listener, this always makes the toolbar visible, whatever its previous
    // state.
    pbView.toolBar.setVisibility(0);
  }
  
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  public final void onAnimationStart(Animation paramAnimation) {}
}
