/*
 * Hides the soft keyboard for a view as soon as that view loses focus; gaining focus does nothing
 * here.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

import com.baidu.adp.lib.util.ScreenUtils;

final class FocusKeyboardListener
  implements View.OnFocusChangeListener
{
  final PbView pbView;

  FocusKeyboardListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus) {
      ScreenUtils.hideSoftInput(pbView.context, view);
    }
  }
}
