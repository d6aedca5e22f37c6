package com.baidu.tieba.pb.main;

import android.view.View;

import com.baidu.adp.lib.util.ScreenUtils;

final class FocusKeyboardListener
  implements View.OnFocusChangeListener
{
  final PbView pbView;

  FocusKeyboardListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    // The keyboard is hidden only when focus is lost. Gaining focus does not show it.
    if (!paramBoolean) {
      ScreenUtils.hideSoftInput(pbView.context, paramView);
    }
  }
}
