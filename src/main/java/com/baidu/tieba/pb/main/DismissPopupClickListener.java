package com.baidu.tieba.pb.main;

import android.view.View;

final class DismissPopupClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  DismissPopupClickListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final void onClick(View paramView)
  {
    // popupDialog must be set before this fires. It is not null-checked.
    pbView.popupDialog.dismiss();
  }
}
