/*
 * Receives the result of a sub-post load for the fragment. It shows the message and hides loading
 * first. A failure with error 4 or 28 closes the fragment, but only when the main model reports
 * the thread deleted. On success, it updates the matching floor in the main post list, refreshes
 * the sub-post view and stores the voice-message setting from the anti data.
 */
package com.baidu.tieba.pb.main;

import java.util.ArrayList;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.pb.sub.SubPbLoadListener;

final class SubPbCallback
  implements SubPbLoadListener
{
  final PbFragment fragment;

  SubPbCallback(PbFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onLoaded(boolean success, int errorCode, String message, PostData data)
  {
    fragment.mView.showMessage(message);
    fragment.mView.hideLoading();
    if (!success)
    {
      if (((errorCode == 4) || (errorCode == 28)) && (fragment.mPbModel.isDeleted())) {
        fragment.closeFragment();
      }
    }
    else if (data != null)
    {
      String postId = fragment.mSubPbModel.getPostId();
      ArrayList<PostData> posts = fragment.mPbModel.getData().getPostList();
      int i = 0;
      while (i < posts.size())
      {
        PostData post = posts.get(i);
        // Posts are matched by id to the sub-post model's post id; a post with a null id never
        // matches.
        if ((post.getId() == null) || (!post.getId().equals(postId)))
        {
          i++;
          continue;
        }
        ArrayList<PostData> subPosts = data.getSubPostList();
        post.setSubPostCount(subPosts.size());
        // Preview posts are topped up to at most two, starting after those already present; for
        // example, with one preview and five sub-posts, only sub-post 1 is added.
        for (int j = post.getPreviewPosts().size(); (j < 2) && (j < subPosts.size()); j++) {
          post.getPreviewPosts().add(data.getSubPostList().get(j));
        }
        break;
      }
      String from = fragment.mSubPbModel.getFrom();
      // When opened from a mention or a person's post reply with a reply id, the refresh also
      // passes that id, whether more than one post exists, and whether sort type is 1.
      if ((from != null) && (("mention".equals(fragment.mSubPbModel.getFrom())) || (from.equals("person_post_reply"))) && (fragment.mReplyPostId != null))
      {
        fragment.mView.refreshSubPb(data, 0, fragment.mReplyPostId, data.getPostNum() > 1, fragment.mSubPbModel.getSortType() == 1);
      }
      else
      {
        fragment.mView.refreshSubPb(data, 0);
      }
      AntiData antiData = data.getAntiData();
      if (antiData != null)
      {
        fragment.mDisableAudioMessage = antiData.getVoice_message();
      }
    }
  }
}
