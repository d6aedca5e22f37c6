/*
 * Runs when an animation ends. A toolbar that is INVISIBLE counts as hidden, just like GONE, and
 * is made visible, so afterwards the toolbar is only ever VISIBLE or GONE.
 */
package com.baidu.tieba.pb.main;

import android.view.View;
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
    // The toolbar flips to the opposite of its current state.
    if (pbView.toolBar.getVisibility() == View.VISIBLE) {
      pbView.toolBar.setVisibility(View.GONE);
    } else {
      pbView.toolBar.setVisibility(View.VISIBLE);
    }
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
