/*
 * Turns share results from the share SDK into messages for LivingActivity's handler, each carrying
 * a display string in obj: code 4 for completion, 5 for errors and 6 for cancellation.
 */
package com.vellalia.ui;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.vellalia.recorder.R;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener 
{
    final LivingActivity activity;
    
    ShareResultListener(LivingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) 
    {
        Message msg = new Message();
        msg.what = 4;
        msg.obj = activity.getString(R.string.share_completed);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int action, Throwable args) 
    {
        //分享失败
        Message msg = new Message();
        msg.what = 5;
        // Matched by simple class name, so those three exception types share the
        // wechat_not_installed text; any other error gets share_failed followed by the throwable's
        // toString.
        String eName = args.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(eName) 
            || "WechatTimelineNotSupportedException".equals(eName) 
            || "WechatFavoriteNotSupportedException".equals(eName)) 
            msg.obj = activity.getString(R.string.wechat_not_installed);
        else
            msg.obj = activity.getString(R.string.share_failed) + args;
            
        activity.handler.sendMessage(msg);
    }
    
    @Override
    public void onCancel(Platform platform, int action) 
    {
        //取消分享
        Message msg = new Message();
        msg.what = 6;
        msg.obj =  activity.getString(R.string.share_canceled);
        activity.handler.sendMessage(msg);
    }
}
