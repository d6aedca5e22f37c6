package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.Result;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;

class AddRoomManagerRequestCallback extends ApiCallback<Result>{

	final LiveViewingDanmuFragment fragment;
	final ChatMetaInfo info;
	
	
	AddRoomManagerRequestCallback(LiveViewingDanmuFragment fragment, ChatMetaInfo info)
	{
		this.fragment = fragment;
		this.info = info;
	}
	
	@Override
	protected void onSuccess(ApiResponse<Result> response) {
		// The username is formatted into add_room_manager_succ_format, and a null username prints
		// as "null".
		ToastUtils.showToast(AppContext.getAppContext(), 
				String.format(fragment.getString(R.string.add_room_manager_succ_format), info.getUsername() + ""));
	}
	
	@Override
    protected void onRequestFail(ApiResponse<Result> response) {
        super.onRequestFail(response);
        // Shows the server message on failure; a null message is shown as "null".
        ToastUtils.showToast(AppContext.getAppContext(), "" + response.getMessage());
    }
}
