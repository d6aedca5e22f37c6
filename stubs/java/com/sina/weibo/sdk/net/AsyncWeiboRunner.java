// Stand-in for the Sina Weibo SDK's AsyncWeiboRunner: accepts every open-API request and answers with what it was sent.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        Log.i("AsyncWeiboRunner", httpMethod + " " + url + " " + params);
        final String response = new JSONObject(params).toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
