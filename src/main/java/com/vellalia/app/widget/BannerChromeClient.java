/*
 * Mirrors the web view's loading progress on the banner's progress bar: any value below 100 shows
 * the bar and sets its level, and 100 hides it.
 */
package com.vellalia.app.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BannerChromeClient extends WebChromeClient{
    final WebViewBanner  banner;
    BannerChromeClient(WebViewBanner   banner){
        this.banner=banner;
    }
    
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is set to GONE rather than left full, so it also gives up its layout
        // space until the next load reports progress.
        if (newProgress == 100) {
            banner.progressBar.setVisibility(View.GONE);
        } else {
            if (banner.progressBar.getVisibility() == View.GONE) {
                banner.progressBar.setVisibility(View.VISIBLE);
            }
            banner.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}
