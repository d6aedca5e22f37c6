/*
 * When its animation ends, records whether the tips view was visible, hides the tips view, the
 * editor tool and the tips icon, and shows the double-click tip as a toast.
 */
package com.baidu.tieba.pb.main;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.tiebasdk.TiebaSDK;

final class DoubleClickTipsAnimationListener
  implements Animation.AnimationListener
{
  final PbView pbView;

  DoubleClickTipsAnimationListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    boolean tipsVisible;
    if (pbView.tipsView.getVisibility() == View.VISIBLE) {
      tipsVisible = true;
    } else {
      tipsVisible = false;
    }
    // ShowViewAnimationListener reads this flag later to choose whether to bring back the tips or
    // the editor tool.
    pbView.tipsWereVisible = tipsVisible;
    pbView.tipsView.setVisibility(View.GONE);
    pbView.editorTool.setVisibility(View.GONE);
    pbView.tipsIcon.setVisibility(View.GONE);
    ScreenUtils.showToast(pbView.context, TiebaSDK.getStringIdByName(pbView.context, "tieba_pb_double_click_tips"));
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
