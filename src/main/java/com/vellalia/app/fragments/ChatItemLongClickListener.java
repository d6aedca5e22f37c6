/*
 * Long-press handler for the chat list that looks up the pressed message in the owner's danmu
 * adapter and acts only on chat-type messages. The sender's own messages are copied to the
 * clipboard. When the viewer is the stream's user or has a non-normal manage flag, an options
 * dialog opens for that message instead. Anyone else gets the copy too.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;
import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;
import com.vellalia.util.UserViewBinder;

/**
 * 消息长按
 */
class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final LiveViewingDanmuFragment owner;

    ChatItemLongClickListener(LiveViewingDanmuFragment ref) {
        owner = ref;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        ChatMetaInfo info = owner.getDanmuAdapter().getItem(position);
        // Non-chat types take no action, but the press is still reported as handled below.
        if (ChatMessageParser.isChatType(info.getType())) {
            // Check if message is sent by the current user
            if (AuthManager.getInstance().isCurrentUid(info.getUid())) {
                // Copy msg
                StringUtils.copyToClipboard(owner.getContext(), owner.getDanmuAdapter().getItem(position).getContent() + "");
                ToastUtils.showToast(AppContext.getAppContext(), R.string.app_copy_success);
            } else if (AuthManager.getInstance().isCurrentUser(owner.liveStream.getUser()) || UserViewBinder.isNotNormal(owner.liveStream.getIs_manage())) {
                // 主播或管理员显示操作菜单
                owner.showOptionsDialog(owner.getDanmuAdapter().getItem(position));
            } else {
                // Copy msg
                StringUtils.copyToClipboard(owner.getContext(), owner.getDanmuAdapter().getItem(position).getContent() + "");
                ToastUtils.showToast(AppContext.getAppContext(), R.string.app_copy_success);
            }
        }

        // Returning true consumes the long press for every row, so no ordinary item click follows
        // it.
        return true;
    }
}
