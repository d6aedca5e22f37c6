package com.vellalia.app.fragments;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.widget.RoomManagerDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

/**
 * Menu actions for one chat entry. Copy puts its content on the clipboard ("null" when there is
 * none); set-manager asks the server to make the sender a room manager; forbid-chat opens the
 * fragment's confirm dialog.
 */
class ChatMetaInfoActionListener  implements RoomManagerDialog.RoomManagerListener {
	
	final LiveViewingDanmuFragment fragment;
	final ChatMetaInfo info;
	
	
	ChatMetaInfoActionListener(LiveViewingDanmuFragment fragment, ChatMetaInfo info)
	{
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void onCopyClick() {
		StringUtils.copyToClipboard(fragment.getContext(), 
				"" + info.getContent());
		ToastUtils.showToast(AppContext.getAppContext(), R.string.app_copy_success);
	}

	@Override
	public void onSetManagerClick() {
		fragment.requestBanUser(info);
	}

	@Override
	public void onForbidChatClick() {
		fragment.showForbidDialog(info);
	}

}
