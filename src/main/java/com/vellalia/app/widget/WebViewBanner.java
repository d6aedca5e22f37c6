/*
 * A frame that stacks a JavaScript-enabled WebView with a thin horizontal progress bar laid over
 * its top edge. Both clients are given this banner, so they can reach its views and loader
 * manager. The loader manager is fetched lazily from the hosting activity.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Web page banner with a thin progress bar on top. Links of the form ".../u/<id>" and ".../v/<id>"
 * open the user or video in the app instead of the page.
 */
public class WebViewBanner extends FrameLayout {

    final WebView webView;
    final ProgressBar progressBar;
    private LoaderManager loaderManager;

    public WebViewBanner(Context context) {
        this(context, null);
    }

    public WebViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // Pages in the banner are allowed to run scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BannerWebViewClient(this));
        webView.setWebChromeClient(new BannerChromeClient(this));
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The horizontal style gives a bar that fills from left to right rather than a spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, progress values read as percentages.
        progressBar.setMax(100);
        // Three dp high: at density 2 this is 6 px. It is added after the WebView, so it draws
        // over the top of the page.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density)));
    }

    /**
     * Gives null when the context is not a FragmentActivity. Because the field then stays null,
     * the next call tries again.
     */
    public LoaderManager getLoaderManager() {
        if (loaderManager == null && getContext() instanceof FragmentActivity) {
            loaderManager = ((FragmentActivity) getContext()).getSupportLoaderManager();
        }
        return loaderManager;
    }
}
