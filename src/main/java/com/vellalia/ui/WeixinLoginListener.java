/*
 * ShareSDK platform callback for the login in LoginActivity. Only action 8 is handled: on success
 * the platform's stored token is added to the user info map under "token" and the map is sent as
 * message 5 through UIHandler with the activity as callback; on error a message 4 with the error
 * text is sent instead.
 */
package com.vellalia.ui;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

class WeixinLoginListener implements PlatformActionListener
{
    final LoginActivity activity;
    
    WeixinLoginListener(LoginActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onCancel(Platform platform, int action) { }
    
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo)
    {
        // add the token to the returned user info and hand it to the activity
        if(action == 8)
        {
            PlatformDb db = platform.getDb();
            String token = db.getToken();
            // Appending an empty string stores "null" rather than null when no token is saved.
            userInfo.put("token", token + "");
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = userInfo;
            com.mob.tools.utils.UIHandler.sendMessage(msg,this.activity);
        }
    }
    
    @Override
    public void onError(Platform platform, int action, Throwable error)
    {
        if(action == 8)
        {
            Log.e("wx login", "登录失败" + error);
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = error.getMessage() + "";
            com.mob.tools.utils.UIHandler.sendMessage(msg,this.activity);
        }
        // The stack trace is printed for every action, not only 8.
        error.printStackTrace();
    }
}
