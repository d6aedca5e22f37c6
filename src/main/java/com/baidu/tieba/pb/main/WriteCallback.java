/*
 * Handles the result of posting a reply from the pb fragment. The success flag goes to
 * setPostEnabled, and the attached images are refreshed either way. Success closes the editor,
 * clears the write model, shows the anti notice and then reloads the sub-post list or shows the
 * main list. A failure that brings a verification code opens VcodeFragment, unless the anti data
 * marks the user as blocked.
 */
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

  WriteCallback(PbFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onWriteResult(boolean success, String message, VcodeInfo vcode, WriteData data, AntiData anti)
  {
    fragment.mView.setPostEnabled(success);
    fragment.mView.updateImages(fragment.writeImagesInfo, true);
    if (success)
    {
      fragment.mView.hideReplyEditor();
      // The write data is read before the model is cleared, because setWriteData(null) would lose
      // the type and floor used below.
      WriteData writeData = fragment.mWriteModel.getWriteData();
      fragment.mWriteModel.setWriteData(null);
      fragment.mWriteModel.setLoading(false);
      fragment.showAntiInfo(anti, message);
      if (writeData != null)
      {
        String floor = writeData.getFloor();
        // Type 2 reloads the sub-post list and, when a floor is set, redraws the main data; other
        // types show the main list only when the model allows it.
        if ((writeData != null) && (writeData.getType() == 2))
        {
          fragment.mSubPbModel.reloadSubPb();
          if (floor != null)
          {
            PbData pbData = fragment.mPbModel.getData();
            fragment.mView.refreshPbData(pbData);
          }
        }
        else if (fragment.mPbModel.isShowPbList())
        {
          fragment.mView.showPbList();
        }
      }
    }
    else if ((vcode != null) && (data != null) && (vcode.getVcodeUrl() != null))
    {
      // This path needs a vcode with a URL and the write data; a blocked user gets the anti notice
      // instead of the code page.
      if (AntiHelper.isBlocked(anti))
      {
        fragment.showAntiInfo(anti, message);
      }
      else
      {
        // The code's MD5 and URL are copied onto the write data, so they travel with it in the
        // bundle.
        data.setVcodeMD5(vcode.getVcodeMD5());
        data.setVcodeUrl(vcode.getVcodeUrl());
        // Type "4" and other types both open VcodeFragment, with request code 12006, and the
        // draft content is saved first.
        if (vcode.getVcodeType().equals("4"))
        {
          AppRuntime.saveVcodeContent(data.getContent());
          Bundle bundle = new Bundle();
          bundle.putInt("intent_request_code", 12006);
          bundle.putString("intent_from", fragment.mFragmentTag);
          // The whole write data goes into the bundle as the serializable model, which the code
          // page receives.
          bundle.putSerializable("model", data);
          bundle.putBoolean("is_ad", false);
          // The container layout id is passed both in the bundle and as the container argument of
          // startFragment.
          bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
          bundle.putString(VcodeFragment.TAG, "from_pb");
          VcodeFragment.startFragment(fragment.mActivity, fragment, bundle, fragment.mContainerLayoutId);
        }
        else
        {
          AppRuntime.saveVcodeContent(data.getContent());
          Bundle bundle = new Bundle();
          bundle.putInt("intent_request_code", 12006);
          bundle.putString("intent_from", fragment.mFragmentTag);
          bundle.putSerializable("model", data);
          bundle.putBoolean("is_ad", false);
          bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
          bundle.putInt("intent_request_code", 12006);
          bundle.putString("intent_from", fragment.mFragmentTag);
          bundle.putString(VcodeFragment.TAG, "from_pb");
          VcodeFragment.startFragment(fragment.mActivity, fragment, bundle, fragment.mContainerLayoutId);
        }
      }
    }
    else
    {
      // Any other failure drops the write data, so the next reply, to the thread or to a floor,
      // builds its own, and shows the anti notice with the returned message.
      fragment.mWriteModel.setWriteData(null);
      fragment.showAntiInfo(anti, message);
    }
  }
}
