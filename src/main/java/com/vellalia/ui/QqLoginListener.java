/*
 * Tencent login callback for LoginActivity: the response object is parsed as JSON, its access
 * token and expiry are set on the activity's tencent client, and the open id and token go to
 * loginThirdParty as a "qq" login.
 */
package com.vellalia.ui;

import com.vellalia.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener
{
    final LoginActivity activity;
    
    QqLoginListener(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj)
    {
        try
        {
            // A missing key throws JSONException before setAccessToken, so no partial token is
            // applied.
            org.json.JSONObject json = new org.json.JSONObject(obj.toString());
            String openId = json.getString("openid");
            String expiresIn = json.getString("expires_in");
            String accessToken = json.getString("access_token");
            activity.tencent.setAccessToken(accessToken, expiresIn);
            activity.loginThirdParty("qq", openId, accessToken);
        }
        catch(org.json.JSONException ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(UiError ex)
    {
        Logger.logError("qq login", "授权错误");
    }
    
    @Override
    public void onCancel()
    {
        Logger.logError("qq login", "授权取消");
    }
}
