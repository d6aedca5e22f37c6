package com.baidu.tieba.pb.main;

import android.os.Bundle;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.coreExtra.data.VcodeInfo;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tieba.data.PbData;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tieba.model.PostWriteListener;
import com.baidu.tieba.util.AntiHelper;
import com.baidu.tieba.write.VcodeFragment;

final class WriteCallback
  implements PostWriteListener
{
  final PbFragment fragment;

  WriteCallback(PbFragment paramPbFragment)
  {
    fragment = paramPbFragment;
  }
  
  public final void onWriteResult(boolean paramBoolean, String paramString, VcodeInfo paramVcodeInfo, WriteData paramWriteData, AntiData paramAntiData)
  {
    // The post button and images are refreshed for every result before branching.
    fragment.mView.setPostEnabled(paramBoolean);
    fragment.mView.updateImages(fragment.writeImagesInfo, true);
    if (paramBoolean)
    {
      fragment.mView.hideReplyEditor();
      WriteData localWriteData = fragment.mWriteModel.getWriteData();
      // The write data is taken, then cleared from the model before the result is handled.
      fragment.mWriteModel.setWriteData(null);
      fragment.mWriteModel.setLoading(false);
      fragment.showAntiInfo(paramAntiData, paramString);
      if (localWriteData != null)
      {
        String floor = localWriteData.getFloor();
        // Type 2 reloads the sub-post view, and also refreshes the page when a floor is set. Other
        // types show the post list only if the model asks for it.
        if ((localWriteData != null) && (localWriteData.getType() == 2))
        {
          fragment.mSubPbModel.reloadSubPb();
          if (floor != null)
          {
            PbData localPbData = fragment.mPbModel.getData();
            fragment.mView.refreshPbData(localPbData);
          }
        }
        else if (fragment.mPbModel.isShowPbList())
        {
          fragment.mView.showPbList();
        }
      }
    }
    else if ((paramVcodeInfo != null) && (paramWriteData != null) && (paramVcodeInfo.getVcodeUrl() != null))
    {
      // A verification code is needed only when both info and data exist and a url is given. A
      // blocked account gets the anti notice instead.
      if (AntiHelper.isBlocked(paramAntiData))
      {
        fragment.showAntiInfo(paramAntiData, paramString);
      }
      else
      {
        // The code's md5 and url go into the write data, which is passed to the verification page.
        paramWriteData.setVcodeMD5(paramVcodeInfo.getVcodeMD5());
        paramWriteData.setVcodeUrl(paramVcodeInfo.getVcodeUrl());
        // Type "4" opens NewVcodeFragment and other types open VcodeFragment. Both use request
        // code 12006, and the draft content is saved first.
        if (paramVcodeInfo.getVcodeType().equals("4"))
        {
          AppRuntime.saveVcodeContent(paramWriteData.getContent());
          Bundle localBundle = new Bundle();
          localBundle.putInt("intent_request_code", 12006);
          localBundle.putString("intent_from", fragment.mFragmentTag);
          localBundle.putSerializable("model", paramWriteData);
          localBundle.putBoolean("is_ad", false);
          localBundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
          localBundle.putString(VcodeFragment.TAG, "from_pb");
          VcodeFragment.startFragment(fragment.mActivity, fragment, localBundle, fragment.mContainerLayoutId);
        }
        else
        {
          AppRuntime.saveVcodeContent(paramWriteData.getContent());
          Bundle localBundle = new Bundle();
          localBundle.putInt("intent_request_code", 12006);
          localBundle.putString("intent_from", fragment.mFragmentTag);
          localBundle.putSerializable("model", paramWriteData);
          localBundle.putBoolean("is_ad", false);
          localBundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
          localBundle.putInt("intent_request_code", 12006);
          localBundle.putString("intent_from", fragment.mFragmentTag);
          localBundle.putString(VcodeFragment.TAG, "from_pb");
          VcodeFragment.startFragment(fragment.mActivity, fragment, localBundle, fragment.mContainerLayoutId);
        }
      }
    }
    else
    {
      // Any other failure drops the write data, so the next reply, to the thread or to a floor,
      // builds its own, and shows the anti notice with the returned message.
      fragment.mWriteModel.setWriteData(null);
      fragment.showAntiInfo(paramAntiData, paramString);
    }
  }
}
