package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.CustomDanmu;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

/**
 * Keeps the danmu because the response is only a Result; the local row is removed only after the
 * server confirms.
 */
class DeleteDanmuRequestCallback extends ApiCallback<Result>{
	
	final CustomDanmu danmu;
	final HotDanmukusManageFragment fragment;
	

	DeleteDanmuRequestCallback(HotDanmukusManageFragment fragment, CustomDanmu danmu)
	{
		this.fragment = fragment;
		this.danmu = danmu;
	}
	
	
	@Override
	protected void onSuccess(ApiResponse<Result> response) {
		// Removal comes before refreshList so the redrawn list no longer shows the item.
		fragment.createAdapter().removeItme(danmu);
		ToastUtils.showToast(AppContext.getAppContext(), R.string.delete_success);
		fragment.onRefresh();
	}
	
	@Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }

}
