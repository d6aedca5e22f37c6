/*
 * Click handler that only dismisses the pb view's popup dialog, whichever view was clicked.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

final class DismissPopupClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  DismissPopupClickListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onClick(View view)
  {
    pbView.popupDialog.dismiss();
  }
}
