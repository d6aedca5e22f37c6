/*
 * Copies the pressed floor's text, taken from the fragment's postData, to the system clipboard as
 * plain text labelled "post", then confirms with a toast.
 */
package com.baidu.tieba.pb.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.baidu.adp.lib.util.ScreenUtils;

/**
 * "Copy" of the long-press menu: the floor's text goes to the clipboard.
 */
final class CopyClickListener implements DialogInterface.OnClickListener {
    final PbFragment fragment;

    CopyClickListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing is copied and no toast appears when no floor is selected or the floor has no
        // content.
        if (fragment.postData == null || fragment.postData.getContent() == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) fragment.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("post", fragment.postData.getContent().toString()));
        ScreenUtils.showToast(fragment.mActivity, "已复制");
    }
}
