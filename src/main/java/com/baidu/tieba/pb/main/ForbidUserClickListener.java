package com.baidu.tieba.pb.main;

import android.util.SparseArray;
import android.view.View;

import com.baidu.tiebasdk.TiebaSDK;

final class ForbidUserClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  ForbidUserClickListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final void onClick(View paramView)
  {
    // The dialog is closed even when the view has no tag array.
    if (pbView.deleteDialog != null) {
      pbView.deleteDialog.dismiss();
    }
    SparseArray localSparseArray = (SparseArray)paramView.getTag();
    // Does nothing unless the view has a tag array and a callback is set.
    if ((localSparseArray != null) && (pbView.pbCallback != null)) {
      PbCallback localPbCallback = pbView.pbCallback;
      Object[] localArgs = { localSparseArray.get(TiebaSDK.getResIdByName(pbView.context, "tag_manage_user_identity")), localSparseArray.get(TiebaSDK.getResIdByName(pbView.context, "tag_forbid_user_name")) };
    }
  }
}
