/*
 * Completes Weibo OAuth for a share from the live detail screen. The share title and content are
 * captured when the listener is built. Once authorization returns a valid token, the token and its
 * expiry time are saved under the key "weibo" and the share is sent. Cancel is ignored; errors are
 * printed and shown in a toast.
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

class LiveDetailWeiboAuthListener implements WeiboAuthListener {

    final LiveViewingDetailFragment fragment;
    final String shareTitle;
    final String shareContent;

    LiveDetailWeiboAuthListener(LiveViewingDetailFragment fragment, String shareTitle, String shareContent) {
        this.fragment = fragment;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        // An invalid session ends here silently: nothing is stored and nothing is shared.
        if (mAccessToken.isSessionValid()) {
            PreferenceHelper.getInstance().putString(AppContext.getAppContext(), "weibo", mAccessToken.getToken());
            PreferenceHelper.getInstance().putLastTime(AppContext.getAppContext(), "weibo", mAccessToken.getExpiresTime());
            OneKeyShare.shareToWeibo(fragment.getActivity(), shareTitle, shareContent, null);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        // The long toast shows the exception's toString text.
        ToastUtils.showLongToast(fragment.getActivity(), "" + e);
    }
}
