/*
 * Click handler that opens the reply editor through PbView.showReplyEditor, whichever view was
 * clicked.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

final class ReplyClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  ReplyClickListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onClick(View view)
  {
    pbView.showReplyEditor();
  }
}
