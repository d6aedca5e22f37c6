/*
 * When its animation ends, restores the views hidden by DoubleClickTipsAnimationListener according
 * to the tipsWereVisible flag it recorded: the tips view and icon if they were visible before,
 * otherwise the editor tool.
 */
package com.baidu.tieba.pb.main;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener
  implements Animation.AnimationListener
{
  final PbView pbView;

  ShowViewAnimationListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    if (pbView.tipsWereVisible)
    {
      pbView.tipsView.setVisibility(View.VISIBLE);
      pbView.tipsIcon.setVisibility(View.VISIBLE);
    }
    else
    {
      pbView.editorTool.setVisibility(View.VISIBLE);
    }
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
