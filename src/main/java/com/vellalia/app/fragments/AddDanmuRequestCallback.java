package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.CustomDanmu;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

/**
 * On success the danmu the server returned is added, the list refreshed, and the input cleared, so
 * the typed text is kept when the request fails.
 */
class AddDanmuRequestCallback extends ApiCallback<CustomDanmu>{

	final HotDanmukusManageFragment fragment;
	
	
	AddDanmuRequestCallback(HotDanmukusManageFragment fragment)
	{
		this.fragment = fragment;
	}
		
	
	@Override
	protected void onSuccess(ApiResponse<CustomDanmu> response) {
		ToastUtils.showToast(AppContext.getAppContext(), R.string.add_succ);
		fragment.createAdapter().addItem(response.getResult());
		fragment.onRefresh();
		fragment.inputEdit.setText("");
	}
	
	/**
	 * Shows the server message on failure; a null message is shown as "null".
	 */
	@Override
    protected void onRequestFail(ApiResponse<CustomDanmu> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
