/*
 * Records on the photo activity the URI of the photo the photo fragment downloaded; a failed
 * download leaves the previously stored URI unchanged.
 */
package com.vellalia.ui;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener {

    PhotoDownloadCallback(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    final PhotoActivity activity;

    @Override
    public void onDownloaded(Uri uri) {
        activity.downloadedUri = uri;
    }

    @Override
    public void onDownloadError() {
        //Do nothing
    }
}
