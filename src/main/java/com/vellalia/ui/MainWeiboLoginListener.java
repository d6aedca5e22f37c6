/*
 * Weibo authorization callback used from MainActivity to share after sign-in, using the source and
 * target strings given at construction. A valid token parsed from the returned bundle is saved
 * with its expiry time under the "weibo" key and the share is started; an invalid session, cancel
 * or error leads to no share.
 */
package com.vellalia.ui;

import android.os.Bundle;

import com.vellalia.app.AppContext;
import com.vellalia.util.OneKeyShare;
import com.vellalia.util.PreferenceHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class MainWeiboLoginListener implements WeiboAuthListener
{
    final MainActivity activity;

    final String source;
    
    final String target;
    
    MainWeiboLoginListener(MainActivity activity, String source, String target)
    {
        super();
        this.activity = activity;
        this.source = source;
        this.target = target;
    }

    @Override
    public void onCancel() {}

    @Override
    public void onComplete(Bundle bundle)
    {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
        // An invalid token is dropped silently with nothing saved.
        if(token.isSessionValid())
        {
            PreferenceHelper.getInstance().putString(AppContext.getAppContext(),
                     "weibo", token.getToken());
            PreferenceHelper.getInstance().putLastTime(AppContext.getAppContext(),
                     "weibo", token.getExpiresTime());
            OneKeyShare.shareToWeibo(this.activity, this.source, this.target,null);
        }
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        // Errors are only printed to the log.
        e.printStackTrace();
    }
}
