/*
 * Receives the outcome of the write page's post and takes one of three paths. On success it
 * removes the uploaded temp pictures and the draft, stores a RESULT_OK intent in AppRuntime and
 * closes. When the server asks for a code and gives its url, it opens VcodeFragment with the post.
 * Otherwise it shows showTipDialog with the anti data and the message.
 */
package com.baidu.tieba.write;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.coreExtra.data.VcodeInfo;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tieba.model.PostWriteListener;

/**
 * The post was sent: the page closes with RESULT_OK for its opener. A verification code opens the
 * code page (its success, 12006, closes this page too); other failures tell why.
 */
final class WriteCallback implements PostWriteListener {
    final WriteFragment fragment;

    WriteCallback(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWriteResult(boolean success, String message, VcodeInfo vcode, WriteData data, AntiData anti) {
        // The loading dialog is closed first, whatever the outcome.
        fragment.closeLoadingDialog();
        if (success) {
            fragment.showToast(message);
            // After a successful post, the uploaded temp pictures and the saved draft are dropped,
            // so no draft comes back later.
            fragment.mData.deleteUploadedTempImages();
            WriteDraft.clear(fragment.mActivity, fragment.mData);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("intent_from", fragment.mRequestFrom);
            bundle.putInt("intent_request_code", fragment.mRequestCode);
            bundle.putInt("intent_result_code", Activity.RESULT_OK);
            intent.putExtras(bundle);
            AppRuntime.getInstance().setResultIntent(intent);
            fragment.closeFragment();
        } else if (vcode != null && data != null && vcode.getVcodeUrl() != null) {
            data.setVcodeMD5(vcode.getVcodeMD5());
            data.setVcodeUrl(vcode.getVcodeUrl());
            Bundle bundle = new Bundle();
            // The code page copies 12006 and this fragment's tag as intent_from into its own
            // success result.
            bundle.putInt("intent_request_code", 12006);
            bundle.putString("intent_from", fragment.mFragmentTag);
            bundle.putSerializable("model", data);
            bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
            bundle.putString(VcodeFragment.TAG, "from_write");
            VcodeFragment.startFragment(fragment.mActivity, fragment, bundle, fragment.mContainerLayoutId);
        } else {
            fragment.showTipDialog(anti, message);
        }
    }
}
