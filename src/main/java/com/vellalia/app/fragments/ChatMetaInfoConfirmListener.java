package com.vellalia.app.fragments;

import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.widget.OkCancelCallback;

class ChatMetaInfoConfirmListener implements OkCancelCallback{

	final LiveViewingDanmuFragment fragment;
	final ChatMetaInfo info;
	
	
	ChatMetaInfoConfirmListener(LiveViewingDanmuFragment fragment, ChatMetaInfo info)
	{
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void ok() {
		fragment.requestRemoveViewer(info);
	}

	@Override
	public void onCancel() {

	}

}
