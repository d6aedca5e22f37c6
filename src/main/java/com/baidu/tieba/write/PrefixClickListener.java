/*
 * Marks the prefix view selected and drops the PrefixWindow below the tapped view, where a tap on
 * an item reports the choice.
 */
package com.baidu.tieba.write;

import android.view.View;

/**
 * Opens the prefix list under the prefix.
 */
final class PrefixClickListener implements View.OnClickListener {
    final WriteFragment fragment;

    PrefixClickListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.mPrefix.setSelected(true);
        fragment.mPrefixWindow.showAsDropDown(view);
    }
}
