// Stand-in for the Sina Weibo SDK's SsoHandler: authorizes at once with a generated uid and access token.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class SsoHandler {
    /** Weibo's usual token lifetime for an unreviewed app: 30 days, in seconds. */
    private static final long EXPIRES_IN = 30L * 24 * 3600;
    private static final AtomicLong nextUid = new AtomicLong(1000000000L);

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", String.valueOf(nextUid.incrementAndGet()));
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** No Weibo app is started, so no activity result ever belongs to this handler. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
