/*
 * Publishes content to social platforms through ShareSDK. share maps a localized platform label,
 * as shown in the share popup, to a ShareSDK platform name, fills a share-parameter object and
 * hands it to that platform together with the caller's listener. shareToWeibo instead posts
 * straight to the Weibo API using a stored access token, or hands control back to the caller
 * through ShareFallbackCallback when no unexpired token is stored.
 */
package com.vellalia.util;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.vellalia.recorder.R;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 一键分享帮助类
 */
public class OneKeyShare {

    private static OneKeyShare instance;
    private static String TAG = "OneKeyShareUtils";

    public static OneKeyShare getInstance() {
        if (instance == null) {
            instance = new OneKeyShare();
        }
        return instance;
    }

    /**
     * 分享到各平台
     *
     * @param context
     * @param name
     * @param title
     * @param titleUrl
     * @param text
     * @param url
     * @param imageURL
     * @param site
     * @param siteURL
     * @param shareType
     * @param callback
     */
    public static void share(Context context, String name, String title, String titleUrl, String text, String url,
            String imageURL, String site, String siteURL, int shareType, PlatformActionListener callback) {
        // A label that matches none of the localized strings passes through unchanged, so a
        // ShareSDK platform name can also be given directly; a null name throws here.
        if (name.equals(context.getString(R.string.wechat))) {
            name = Wechat.NAME;
        } else if (name.equals(context.getString(R.string.wechatmoments))) {
            name = WechatMoments.NAME;
        } else if (name.equals(context.getString(R.string.qq_qzone))) {
            name = QZone.NAME;
        } else if (name.equals(context.getString(R.string.qq))) {
            // A literal string is used as the platform name for this target.
            name = "QQ";
        } else if (name.equals(context.getString(R.string.sinaweibo))) {
            name = SinaWeibo.NAME;
        }

        // Must run before getPlatform in either branch.
        ShareSDK.initSDK(context);
        if (name.equals(SinaWeibo.NAME)) {
            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
            // Weibo receives only the text and the image. Concatenating with "" turns a null
            // argument into the string "null".
            sp.setText("" + text);
            sp.setImageUrl("" + imageURL);
            Platform p = ShareSDK.getPlatform(SinaWeibo.NAME);
            p.setPlatformActionListener(callback);
            p.share(sp);
        } else {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle("" + title);
            sp.setTitleUrl("" + titleUrl);
            sp.setSite("" + site);
            // The only field set without "" concatenation, so a null siteURL stays null.
            sp.setSiteUrl(siteURL);
            sp.setUrl("" + url);
            // The share type applies only to the two WeChat targets; other platforms ignore the
            // argument.
            if (name.equals(WechatMoments.NAME) || name.equals(Wechat.NAME)) {
                sp.setShareType(shareType);
            }
            sp.setText("" + text);
            sp.setImageUrl("" + imageURL);
            Platform p = ShareSDK.getPlatform(name);
            p.setPlatformActionListener(callback);
            p.share(sp);
        }
    }


    /**
     * 回退方案分享到新浪微博
     * @param activity
     * @param text
     * @param imageUrl
     * @param fallbackCallback
     */
    public static void shareToWeibo(final Activity activity, String text, String imageUrl,
            ShareFallbackCallback fallbackCallback) {
        //分享到微博
        if (PreferenceHelper.getInstance().contains(activity, "weibo")
                && !PreferenceHelper.getInstance().isExpired(activity, "weibo")) {
            // The request runs only when a token is stored under "weibo" and isExpired reports
            // false for it.
            WeiboParameters params = new WeiboParameters("YOUR_WEIBO_APP_KEY");
            params.put("access_token", PreferenceHelper.getInstance().getString(activity, "weibo"));
            params.put("status", text);
            params.put("visible", "0");
            params.put("list_id", "");
            params.put("url", imageUrl);
            AsyncWeiboRunner runner = new AsyncWeiboRunner(activity);
            // The POST is asynchronous; its success or failure is reported only as a toast by
            // WeiboRequestListener, and never through the fallback.
            runner.requestAsync("https://api.weibo.com/2/statuses/upload_url_text.json", params, "POST",
                    new WeiboRequestListener(activity));
        } else if (fallbackCallback != null) {
            fallbackCallback.onFallback();
        }
    }

    public interface ShareFallbackCallback {
        void onFallback();
    }

}
