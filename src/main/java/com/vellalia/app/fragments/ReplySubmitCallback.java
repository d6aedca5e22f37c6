/*
 * Handles the reply submit request on the replay screen. A returned reply goes to the top of the
 * list, the empty view is hidden and a success toast shows. On failure the typed text is put back
 * in the input box, and the server message is toasted when a response exists.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.widget.Toast;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Reply;
import com.vellalia.util.ToastUtils;

class ReplySubmitCallback extends ApiCallback<Reply>{

    final RePlayFragment fragment;
    final String content;

    ReplySubmitCallback(RePlayFragment fragment, String content){
        this.fragment = fragment;
        this.content = content;
    }

    protected void onSuccess(ApiResponse<Reply> response) {
        if (response != null && response.getResult() != null) {
            fragment.getReplyAdapter().addItem(response.getResult(), 0);
            fragment.getReplyAdapter().notifyDataSetChanged();
            fragment.emptyView.setVisibility(View.GONE);
        }
        // replyToId is reset to -1 after any success, even when the result is null.
        fragment.replyToId = -1L;
        ToastUtils.showToast(fragment.getActivity(), "回复成功");
    }

    protected void onRequestFail(ApiResponse<Reply> response) {
        super.onRequestFail(response);
        // content is the text captured at submit time, so the user can send it again without
        // retyping.
        fragment.inputEdit.setText(content);
        fragment.replyToId = fragment.replyToId;
        if (response != null) {
            Toast.makeText(fragment.getActivity(), response.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
