/*
 * Keeps navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true tells WebView the request was handled.
 */
package com.vellalia.app.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient {
    private final WebViewFragment fragment;

    WebViewUrlClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }


    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
