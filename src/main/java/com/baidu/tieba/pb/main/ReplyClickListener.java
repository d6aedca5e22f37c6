package com.baidu.tieba.pb.main;

import android.view.View;

final class ReplyClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  ReplyClickListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final void onClick(View paramView)
  {
    // Any click on the bound view opens the reply editor.
    pbView.showReplyEditor();
  }
}
