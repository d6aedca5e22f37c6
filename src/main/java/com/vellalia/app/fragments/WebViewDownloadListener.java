package com.vellalia.app.fragments;

import android.webkit.DownloadListener;

import com.vellalia.app.cache.DownloadHelper;

/**
 * A download link tapped in the page (an app package, say) is handed to the app's download
 * helper instead of being shown in the WebView.
 */
class WebViewDownloadListener implements DownloadListener {
    private final WebViewFragment fragment;

    WebViewDownloadListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        DownloadHelper.getInstance().startDownload(url);
    }
}
