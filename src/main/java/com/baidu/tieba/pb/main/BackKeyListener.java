package com.baidu.tieba.pb.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.baidu.adp.lib.util.ScreenUtils;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final PbView pbView;

  BackKeyListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean consumed;
    // Back hides the keyboard, closes the dialog and consumes the event. Other keys pass through.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      ScreenUtils.hideSoftInput(pbView.context, pbView.inputView);
      pbView.keyDialog.dismiss();
      consumed = true;
    }
    else
    {
      consumed = false;
    }
    return consumed;
  }
}
