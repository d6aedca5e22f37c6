/*
 * Handles taps on an offered app's button in the forum list. It reads the row position from the
 * button tag, looks up the adapter item, logs and reports the click, and then either launches the
 * app or asks before downloading.
 */
package com.baidu.tieba.frs;

import android.view.View;

import com.baidu.tbadk.core.data.DownloadSource;

/**
 * The download button of an offered app: the row position is the button's tag.
 */
final class AppDownloadListener implements View.OnClickListener {
    final FrsFragment fragment;

    AppDownloadListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // A view whose tag is not a position is ignored.
        if (!(view.getTag() instanceof Integer)) {
            return;
        }
        int position = (Integer) view.getTag();
        Object item = fragment.frsView.getAdapter().getItem(position);
        if (item instanceof DownloadSource) {
            DownloadSource source = (DownloadSource) item;
            fragment.recordNewLog(source, "btn_click");
            fragment.sendActualDistribute(source, "download");
            // Action type 2 starts the installed app; any other value opens the download dialog.
            if (source.actionType == 2) {
                AppLaunchHelper.launchApp(fragment.mActivity, source.packageName);
            } else {
                fragment.showDownloadAppDialog(source, position);
            }
        }
    }
}
