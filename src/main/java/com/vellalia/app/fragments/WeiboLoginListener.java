/*
 * Handles the result of a Weibo authorization. A valid token is saved in preferences under the
 * weibo key along with its expiry time, and the share with the stored title and content then goes
 * ahead. Cancelling does nothing, and an error prints its stack trace and shows its text as a
 * toast.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;

import com.vellalia.app.AppContext;
import com.vellalia.util.OneKeyShare;
import com.vellalia.util.PreferenceHelper;
import com.vellalia.util.ToastUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboLoginListener implements WeiboAuthListener {
    final RePlayFragment fragment;
    final String title;
    final String content;


    WeiboLoginListener(RePlayFragment fragment, String title, String content) {
        this.fragment = fragment;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onComplete(Bundle bundle) {
        // 从 Bundle 中解析 Token
        final Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // An invalid session stores nothing and skips the share without telling the user.
        if (mAccessToken.isSessionValid()) {
            PreferenceHelper.getInstance().putString(AppContext.getAppContext(), "weibo", mAccessToken.getToken());
            PreferenceHelper.getInstance().putLastTime(AppContext.getAppContext(), "weibo", mAccessToken.getExpiresTime());
            // The title and content come from the constructor, so each login attempt shares the
            // text it was built with.
            OneKeyShare.shareToWeibo(fragment.getActivity(), title, content, null);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        ToastUtils.showLongToast(fragment.getActivity(), "" + e);
    }
}
