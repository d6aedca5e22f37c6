/*
 * A search box watcher; when the text becomes blank, it resets SearchFragment's keyword, empties
 * its result adapter and shows the tag layout again.
 */
package com.vellalia.app.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Clearing the search box drops the keyword and the results, and brings the hot-key tags back.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only spaces count as empty, so typing spaces alone also resets the search.
        if (TextUtils.isEmpty(s.toString().trim())) {
            fragment.keyword = "";
            fragment.createAdapter().clearItem();
            fragment.createAdapter().notifyDataSetChanged();
            fragment.tagLayout.setVisibility(View.VISIBLE);
        }
    }
}
