/*
 * Drives the fragment's progress bar from the WebView's page-loading progress.
 */
package com.vellalia.app.fragments;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    private final WebViewFragment fragment;

    WebProgressClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }
    // 当WebView进度改变时更新窗口进度
    public void onProgressChanged(WebView view, int newProgress) {
        //newProgress为进度的数值，可以用来更新ProgressBar
        if (newProgress == 100) {
            // At 100 the bar is hidden. Any other value makes it visible again and sets it; for
            // example, 40 shows the bar at 40, so a new load after a finished one brings it back.
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            if (fragment.progressBar.getVisibility() == View.GONE)
                fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
