package com.baidu.tieba.pb.main;

import java.util.ArrayList;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.pb.sub.SubPbLoadListener;

final class SubPbCallback
  implements SubPbLoadListener
{
  final PbFragment fragment;

  SubPbCallback(PbFragment paramPbFragment)
  {
    fragment = paramPbFragment;
  }
  
  public final void onLoaded(boolean paramBoolean, int paramInt, String paramString, PostData paramPostData)
  {
    // The message is shown and loading hidden for every result, success or not.
    fragment.mView.showMessage(paramString);
    fragment.mView.hideLoading();
    if (!paramBoolean)
    {
      // On failure codes 4 or 28, the fragment closes only when the thread is marked deleted.
      if (((paramInt == 4) || (paramInt == 28)) && (fragment.mPbModel.isDeleted())) {
        fragment.closeFragment();
      }
    }
    else if (paramPostData != null)
    {
      String str = fragment.mSubPbModel.getPostId();
      ArrayList<PostData> localArrayList = fragment.mPbModel.getData().getPostList();
      int i = 0;
      while (i < localArrayList.size())
      {
        PostData localPostItem = localArrayList.get(i);
        // Looks for the post whose id matches the sub-post model's post id. Posts without an id
        // are skipped.
        if ((localPostItem.getId() == null) || (!localPostItem.getId().equals(str)))
        {
          i++;
          continue;
        }
        ArrayList<PostData> localArrayList2 = paramPostData.getSubPostList();
        localPostItem.setSubPostCount(localArrayList2.size());
        // Tops up the previews to at most 2, starting from the index where the existing previews
        // end. For example, 1 preview and 5 sub-posts adds sub-post 1 only.
        for (int j = localPostItem.getPreviewPosts().size(); (j < 2) && (j < localArrayList2.size()); j++) {
          localPostItem.getPreviewPosts().add((PostData)paramPostData.getSubPostList().get(j));
        }
        break;
      }
      String from = fragment.mSubPbModel.getFrom();
      // From a mention or a personal reply list with a reply id set, the view gets that id, the
      // post-count flag and the sort order.
      if ((from != null) && (("mention".equals(fragment.mSubPbModel.getFrom())) || (from.equals("person_post_reply"))) && (fragment.mReplyPostId != null))
      {
        PbView localPbView = fragment.mView;
        fragment.mPbModel.getData();
        localPbView.refreshSubPb(paramPostData, 0, fragment.mReplyPostId, paramPostData.getPostNum() > 1, fragment.mSubPbModel.getSortType() == 1);
      }
      else
      {
        PbView localPbView = fragment.mView;
        fragment.mPbModel.getData();
        localPbView.refreshSubPb(paramPostData, 0);
      }
      AntiData localAntiData = paramPostData.getAntiData();
      if (localAntiData != null)
      {
        Boolean.valueOf(localAntiData.isIfvoice());
        // The audio setting is taken from the sub-post's anti data only when it is present.
        fragment.mDisableAudioMessage = localAntiData.getVoice_message();
      }
    }
  }
}
