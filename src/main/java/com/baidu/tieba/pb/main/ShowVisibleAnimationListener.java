/*
 * Makes the pb view's toolbar visible once its animation ends, so the toolbar appears after the
 * animation instead of during it.
 */
package com.baidu.tieba.pb.main;

import android.view.View;
import android.view.animation.Animation;

final class ShowVisibleAnimationListener
  implements Animation.AnimationListener
{
  final PbView pbView;

  ShowVisibleAnimationListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    pbView.toolBar.setVisibility(View.VISIBLE);
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
