/*
 * Turns the outcome of a quick reply into page actions. Success goes through the fragment's own
 * onFragmentResult as if request 12006 had returned RESULT_OK. A demand for a code passes the
 * write data to VcodeFragment in the fragment's container. Any other failure shows the anti data
 * along with the message.
 */
package com.baidu.tieba.frs;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.coreExtra.data.VcodeInfo;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tieba.model.PostWriteListener;
import com.baidu.tieba.write.VcodeFragment;

/**
 * The quick reply was posted: the page counts it; a verification code opens the code page, whose
 * success comes back as 12006; other failures tell why.
 */
final class PostWriteCallback implements PostWriteListener {
    final FrsFragment fragment;

    PostWriteCallback(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWriteResult(boolean success, String message, VcodeInfo vcode, WriteData data, AntiData anti) {
        // With no view nothing is updated, and no toast is shown either.
        if (fragment.frsView == null) {
            return;
        }
        if (success) {
            fragment.onFragmentResult(12006, Activity.RESULT_OK, null);
            fragment.showToast(message);
        } else if (vcode != null && data != null && vcode.getVcodeUrl() != null) {
            fragment.frsView.setPostSuccess(false);
            // The code md5 and url are copied into the write data before it is put into the
            // bundle, so the code page gets them together with the draft.
            data.setVcodeMD5(vcode.getVcodeMD5());
            data.setVcodeUrl(vcode.getVcodeUrl());
            Bundle bundle = new Bundle();
            bundle.putInt("intent_request_code", 12006);
            bundle.putString("intent_from", fragment.mFragmentTag);
            bundle.putSerializable("model", data);
            // The container id goes into the bundle and is also passed to startFragment, so the
            // code page is placed in the same container as this page.
            bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, fragment.mContainerLayoutId);
            VcodeFragment.startFragment(fragment.mActivity, fragment, bundle, fragment.mContainerLayoutId);
        } else {
            fragment.frsView.setPostSuccess(false);
            fragment.showAntiInfo(anti, message);
        }
    }
}
