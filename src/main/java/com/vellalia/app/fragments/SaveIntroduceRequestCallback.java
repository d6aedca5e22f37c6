package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class SaveIntroduceRequestCallback extends ApiCallback<User>{

	final IntroduceEditFragment fragment;

	SaveIntroduceRequestCallback(IntroduceEditFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	protected void onSuccess(ApiResponse<User> response) {
		ToastUtils.showToast(AppContext.getAppContext(), R.string.save_succ);
		// Caches the introduction the server returned, not the typed text, and a null is stored as
		// "null". The hosting activity is then finished.
		PreferenceService.getInstance().saveIntroduction("" + response.getResult().getIntroduction());
		fragment.getActivity().finish();
	}
	
	@Override
    protected void onRequestFail(ApiResponse<User> response) {
        super.onRequestFail(response);
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }

}
