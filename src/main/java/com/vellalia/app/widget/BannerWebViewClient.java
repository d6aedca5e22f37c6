/*
 * Intercepts links the banner's web view tries to open and routes each one by its last two path
 * segments: "u" and "v" links go to RoomHelper with the banner's loader manager, and any other
 * valid url is loaded in the same view.
 */
package com.vellalia.app.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellalia.app.AppContext;
import com.vellalia.app.cache.RoomHelper;
import com.vellalia.util.Logger;
import com.vellalia.util.StringUtils;

class BannerWebViewClient extends WebViewClient{
    final WebViewBanner  banner;
    BannerWebViewClient(WebViewBanner   banner){
        this.banner=banner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(AppContext.channel, "url= "+url);
        if(StringUtils.isValid(url)){
            String[] segments=url.split("/");
            int length=segments.length;
            String type=length>1?segments[length-2]:"";
            String id=length>0?segments[length-1]:"";
 
            if(type.equals("u")){
                RoomHelper.getInstance().refreshWithLoader(id, banner.getLoaderManager());
            }else if(type.equals("v")){
                RoomHelper.getInstance().bindLoader(id, banner.getLoaderManager());
            }else{
                view.loadUrl(url);
            }
        }
        // Returns true even when the url is not valid, so the web view never navigates on its own.
        return true;
    }

}
