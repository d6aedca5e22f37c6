/*
 * Applies load results from the model to the fragment's view, or reports a failure, and records
 * one entry-timing statistic per fragment start.
 */
package com.baidu.tieba.pb.main;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.util.ActivityUtils;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.data.PbData;

final class PbLoadCallback implements LoadDataCallBack {

    final PbFragment fragment;

    PbLoadCallback(PbFragment pbFragment) {
        fragment = pbFragment;
    }

    @Override
    public final void onPbDataLoaded(boolean success, int errorCode, int pageNum, int pageCount, PbData data, String errorMsg, int flag) {

        // The progress indicator is hidden before either outcome is handled.
        fragment.mView.hideProgress();

        // Success needs non-null data; a failure with a null errorMsg changes nothing apart from
        // the timing step.
        if (success && data != null) {

            fragment.mView.refreshView.refresh();
            fragment.mView.setData(data, pageNum, pageCount, fragment.mPbModel.isHostOnly(), flag);
            fragment.mView.updateHeader(data, fragment.mPbModel.isHostOnly(), false, pageNum);
            fragment.mView.setSequence(fragment.mPbModel.isSequence());
            fragment.refreshAddition();

            AntiData voiceInfo = data.getAntiData();
            if (voiceInfo != null) {
                Boolean.valueOf(voiceInfo.isIfvoice());
                // The audio setting updates only when anti data is present; otherwise the previous
                // value stays.
                fragment.mDisableAudioMessage = voiceInfo.getVoice_message();
            }
            // Display type 1 turns special mode on, and any other value turns it off.
            if (data != null && data.getDisplayType() == 1) {
                fragment.mView.setSpecialMode(true);
            } else {
                fragment.mView.setSpecialMode(false);
            }

        } else if (errorMsg != null) {
            // With no network the no-network view replaces the toast; error codes 4 and 28 also
            // close the fragment, and onLoadFailed runs in every failure case.
            if (!ActivityUtils.isNetworkAvailable()) {
                fragment.displayNoNetWorkView();
            } else {
                fragment.mView.showToast(errorMsg);
            }
            if (errorCode == 4 || errorCode == 28) {
                fragment.closeFragment();
            }
            fragment.mView.onLoadFailed();
        }
        // 统计页面结束加载
        if (fragment.initTime > -1) {
            long currTime = System.currentTimeMillis();
            //op_pb_enter
            TiebaStatic.page("op_pb_enter", currTime - fragment.initTime, fragment.mPbModel.getResponseTime() - fragment.initTime, fragment.mPbModel.getNetworkCost(), fragment.mPbModel.getParseCost(), currTime - fragment.mPbModel.getRequestStartTime());
            fragment.initTime = -1;
        }

    }

    @Override
    public final void onPbDataUpdated(PbData data) {
        fragment.mView.updateData(data);
    }
}
