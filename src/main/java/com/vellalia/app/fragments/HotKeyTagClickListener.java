/*
 * Runs a search for a tapped hot keyword. The tag's position indexes the search list in the
 * hot-keys response, and that word becomes both the fragment's keyword and the search-box text
 * before onRefresh reloads.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.HotKeys;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class HotKeyTagClickListener implements TagFlowLayout.OnTagClickListener {
    private final HotKeysCallback hotKeysRequest;
    private final ApiResponse response;

    HotKeyTagClickListener(HotKeysCallback hotKeysRequest, ApiResponse response) {
        this.hotKeysRequest = hotKeysRequest;
        this.response = response;
    }

    @Override
    public boolean onTagClick(View view, int pos, FlowLayout parent) {
        hotKeysRequest.fragment.keyword = "" + ((HotKeys) this.response.getResult()).getSearchs().get(pos);
        // Cleared before onRefresh, just as the editor-action search listeners do.
        hotKeysRequest.fragment.lastRequest = null;
        hotKeysRequest.fragment.searchEdit.setText("" + hotKeysRequest.fragment.keyword);
        // Moves the cursor to the end of the inserted keyword.
        hotKeysRequest.fragment.searchEdit.setSelection(hotKeysRequest.fragment.searchEdit.getText().length());
        hotKeysRequest.fragment.onRefresh();
        return false;
    }
}
