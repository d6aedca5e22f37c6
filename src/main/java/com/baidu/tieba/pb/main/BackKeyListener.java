package com.baidu.tieba.pb.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.baidu.adp.lib.util.ScreenUtils;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  final PbView pbView;

  BackKeyListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool;
    // Key code 4 is KEYCODE_BACK: hide the keyboard, close the dialog and consume the event. Other
    // keys pass through.
    if (paramInt == 4)
    {
      ScreenUtils.hideSoftInput(pbView.context, pbView.inputView);
      pbView.keyDialog.dismiss();
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
}
