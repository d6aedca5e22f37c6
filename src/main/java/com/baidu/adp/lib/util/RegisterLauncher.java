package com.baidu.adp.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.tbadk.TbConfig;

/**
 * Opens the forum server's sign-up page in the browser.
 */
public class RegisterLauncher {
    private final Context mContext;

    public RegisterLauncher(Context context) {
        mContext = context;
    }

    /**
     * from tells the page where the user came from (4 the login page).
     */
    public void start(int from) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TbConfig.SERVER_ADDRESS + "register?from=" + from));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ScreenUtils.showToast(mContext, "无法打开注册页面");
        }
    }
}
