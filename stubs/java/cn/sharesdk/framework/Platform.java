// Stand-in for ShareSDK's Platform: signs in with a generated openid and token and reports every share as done.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
    static final int ACTION_AUTHORIZING = 1;
    static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.token != null;
    }

    public void removeAccount() {
        db.token = null;
        db.userId = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** There is no client app to hand SSO to, so the setting changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        signIn();
        report(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** Signs in first when needed, then reports the account's user info. */
    public void showUser(String account) {
        if (!isValid()) {
            signIn();
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", db.userId);
        report(ACTION_USER_INFOR, info);
    }

    /**
     * Only logs the parameters and reports success; ShareSDK sends the share to the platform, and
     * its result can also be an error or a cancel.
     */
    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " shared " + params);
        report(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Makes a fresh random openid and token on each call, with no network step and no user step.
     * ShareSDK instead gets these values from the platform's authorization.
     */
    private void signIn() {
        db.userId = UUID.randomUUID().toString().replace("-", "");
        db.token = UUID.randomUUID().toString().replace("-", "");
    }

    private void report(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, result);
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        @Override
        public String toString() {
            return params.toString();
        }
    }
}
