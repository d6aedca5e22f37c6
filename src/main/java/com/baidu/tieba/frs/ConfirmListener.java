/*
 * Confirms a download from the dialog, using the app and the row position captured when the dialog
 * was built.
 */
package com.baidu.tieba.frs;

import android.content.DialogInterface;

import com.baidu.tbadk.core.data.DownloadSource;

/**
 * "Yes" of the download dialog: the app is downloaded.
 */
final class ConfirmListener implements DialogInterface.OnClickListener {
    final FrsFragment fragment;
    private final DownloadSource source;
    private final int position;

    ConfirmListener(FrsFragment fragment, DownloadSource source, int position) {
        this.fragment = fragment;
        this.source = source;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The distribution report goes out before the download starts, and the dialog closes last.
        fragment.sendActualDistribute(source, "download");
        fragment.downloadApp(source, position);
        dialog.dismiss();
    }
}
