package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.LiveAnalyses;
import com.vellalia.util.ToastUtils;

class LiveAnalyseRequestCallback extends ApiCallback<LiveAnalyses>{

	final LiveAnalyseFragment fragment;

	LiveAnalyseRequestCallback(LiveAnalyseFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	protected void onSuccess(ApiResponse<LiveAnalyses> response) {
		// A null response or result is ignored, leaving the current display unchanged.
		if(response == null || response.getResult() == null)
			return;
		fragment.showAnalyses(response.getResult());
	}
	
	@Override
    protected void onRequestFail(ApiResponse<LiveAnalyses> response) {
        super.onRequestFail(response);
        // Shows the server message on failure; a null message is shown as "null".
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }

}
