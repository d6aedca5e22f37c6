/*
 * Weibo authorization callback for LoginActivity. The parsed token is stored on the activity; when
 * its session is valid, loginThirdParty is called with the uid and token and the token and expiry
 * are saved under the "weibo" key, and otherwise, as on cancel or error, the login dialog is
 * dismissed if present.
 */
package com.vellalia.ui;

import android.os.Bundle;

import com.vellalia.util.Logger;
import com.vellalia.util.PreferenceHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener
{
    final LoginActivity activity;
    
    WeiboLoginListener(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onComplete(Bundle values)
    {
        activity.weiboToken = Oauth2AccessToken.parseAccessToken(values);
        if(activity.weiboToken.isSessionValid())
        {
            // Login is started before the token is persisted; both read the token already stored
            // on the activity.
            activity.loginThirdParty("weibo", activity.weiboToken.getUid(), activity.weiboToken.getToken());
            PreferenceHelper.getInstance().putString(activity, "weibo", activity.weiboToken.getToken());
            PreferenceHelper.getInstance().putLastTime(activity, "weibo", activity.weiboToken.getExpiresTime());
        } 
        else
        {
            Logger.logError("登录失败", "登录失败");
            if(activity.loginDialog != null)
                activity.loginDialog.dismiss();
        }
    }

    @Override
    public void onCancel()
    {
        Logger.logError("取消授权", "取消授权");
        if(activity.loginDialog != null)
            activity.loginDialog.dismiss();
    }

    @Override
    public void onWeiboException(WeiboException e)
    {
        Logger.logError("onWeiboException", "授权异常" + e);
        if(activity.loginDialog != null)
            activity.loginDialog.dismiss();
    }
}
