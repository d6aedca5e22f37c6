/*
 * Handles a delete click from the delete dialog: closes the dialog, reads the post's type, its id,
 * the managing user's identity and an is-self flag from the view's SparseArray tag, and passes
 * them to PbView.deletePost.
 */
package com.baidu.tieba.pb.main;

import android.util.SparseArray;
import android.view.View;

import com.baidu.tiebasdk.TiebaSDK;

final class DeletePostClickListener
  implements View.OnClickListener
{
  final PbView pbView;

  DeletePostClickListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onClick(View view)
  {
    if (pbView.deleteDialog != null) {
      pbView.deleteDialog.dismiss();
    }
    // Entries are keyed by resource ids looked up by name at click time; with no tag, the dialog
    // still closes but nothing is deleted.
    SparseArray tags = (SparseArray)view.getTag();
    if (tags != null) {
      pbView.deletePost(((Integer)tags.get(TiebaSDK.getResIdByName(pbView.context, "tag_del_post_type"))).intValue(), (String)tags.get(TiebaSDK.getResIdByName(pbView.context, "tag_del_post_id")), ((Integer)tags.get(TiebaSDK.getResIdByName(pbView.context, "tag_manage_user_identity"))).intValue(), ((Boolean)tags.get(TiebaSDK.getResIdByName(pbView.context, "tag_del_post_is_self"))).booleanValue());
    }
  }
}
