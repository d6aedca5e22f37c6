/*
 * Handles the forbid-user click from the delete dialog: it closes the dialog, then reads the
 * managing user's identity and the user name from the clicked view's SparseArray tag into an
 * argument array.
 */
package com.baidu.tieba.pb.main;

import android.util.SparseArray;
import android.view.View;

import com.baidu.tiebasdk.TiebaSDK;

final class ForbidUserClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  ForbidUserClickListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onClick(View view)
  {
    if (pbView.deleteDialog != null) {
      pbView.deleteDialog.dismiss();
    }
    SparseArray tags = (SparseArray)view.getTag();
    // Both the tag and pbCallback must be present; otherwise only the dialog is closed.
    if ((tags != null) && (pbView.pbCallback != null)) {
      PbCallback callback = pbView.pbCallback;
      Object[] args = { tags.get(TiebaSDK.getResIdByName(pbView.context, "tag_manage_user_identity")), tags.get(TiebaSDK.getResIdByName(pbView.context, "tag_forbid_user_name")) };
    }
  }
}
