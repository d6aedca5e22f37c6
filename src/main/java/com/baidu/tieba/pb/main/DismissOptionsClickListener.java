/*
 * Click handler that only dismisses the pb view's options dialog; the clicked view is never read.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

final class DismissOptionsClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  DismissOptionsClickListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onClick(View view)
  {
    pbView.optionsDialog.dismiss();
  }
}
