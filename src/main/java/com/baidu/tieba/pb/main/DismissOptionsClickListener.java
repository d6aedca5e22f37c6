package com.baidu.tieba.pb.main;

import android.view.View;

final class DismissOptionsClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  DismissOptionsClickListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final void onClick(View paramView)
  {
    // optionsDialog must be non-null here. Unlike deleteDialog, it is not checked.
    pbView.optionsDialog.dismiss();
  }
}
