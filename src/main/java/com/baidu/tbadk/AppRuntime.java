package com.baidu.tbadk;

import android.content.Context;
import android.content.Intent;

import com.baidu.tbadk.core.account.AccountStorage;
import com.baidu.tbadk.core.data.AccountData;

/**
 * Process-wide state of the forum SDK: the host context, the signed-in account, the result a
 * closing page hands back to the page that opened it, and a few start-up flags.
 */
public final class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    private static boolean initialized = false;
    private static boolean readyFlag = false;
    private static boolean portrait = true;
    private static boolean foreground = false;
    private static String currentForum = null;
    private static int containerLayoutId = 0;
    private static String vcodeContent = null;

    private Context context;
    private String from;
    private AccountData account;
    private boolean loggedIn = false;
    private int skinType = 0;
    private Intent resultIntent;

    private AppRuntime() {
    }

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    /**
     * Binds the runtime to the host application and restores the account saved by the last
     * login.
     */
    public void init(Context context) {
        this.context = context;
        AccountData saved = AccountStorage.load(context);
        if (saved != null) {
            account = saved;
            loggedIn = true;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getSkinType() {
        return skinType;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    // ---- account ----

    public boolean isLogin() {
        return loggedIn && account != null;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * The SDK has no forum-manager accounts: managing posts stays with their authors.
     */
    public boolean isForumAdmin() {
        return false;
    }

    public static void setCurrentAccount(AccountData data, Context context) {
        INSTANCE.account = data;
        if (data != null && context != null && INSTANCE.context == null) {
            INSTANCE.context = context.getApplicationContext();
        }
    }

    public static AccountData getAccountData() {
        return INSTANCE.account;
    }

    public static String getAccountName() {
        return INSTANCE.account == null ? null : INSTANCE.account.getAccount();
    }

    public static String getCurrentAccountId() {
        return INSTANCE.account == null ? null : INSTANCE.account.getID();
    }

    public static String getBduss() {
        return INSTANCE.account == null ? null : INSTANCE.account.getBDUSS();
    }

    /**
     * Drops a login result that was set earlier and never picked up.
     */
    public static void clearLoginInfo() {
        INSTANCE.resultIntent = null;
    }

    // ---- results between pages ----

    /**
     * A page that closes with a result leaves it here; BaseFragment.closeFragment hands it to the
     * page named by its "intent_from" extra.
     */
    public void setResultIntent(Intent intent) {
        resultIntent = intent;
    }

    /**
     * Returns the pending result and clears it.
     */
    public Intent takeResultIntent() {
        Intent intent = resultIntent;
        resultIntent = null;
        return intent;
    }

    // ---- flags ----

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static void setReadyFlag(boolean value) {
        readyFlag = value;
    }

    /**
     * True once a forum page has set itself up, which starts the distribute statistics.
     */
    public static boolean isDistributeStarted() {
        return readyFlag;
    }

    public static void setPortrait(boolean value) {
        portrait = value;
    }

    public static void setForeground(boolean value) {
        foreground = value;
    }

    /**
     * Key events reach the pages only while the SDK is in the foreground.
     */
    public static boolean isKeyEventEnabled() {
        return foreground;
    }

    public static void setCurrentForum(String forum) {
        currentForum = forum;
    }

    public static void setContainerLayoutId(int id) {
        containerLayoutId = id;
    }

    /**
     * Horizontal padding of the page content, in pixels (10dp).
     */
    public static int getHorizontalPadding() {
        Context context = INSTANCE.context;
        if (context == null) {
            return 0;
        }
        return (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The status text a new download starts with.
     */
    public static String getDefaultStatusMsg() {
        Context context = INSTANCE.context;
        if (context == null) {
            return null;
        }
        return context.getString(com.baidu.tiebasdk.TiebaSDK.getStringIdByName(context, "tieba_download_will_begin"));
    }

    /**
     * Keeps the text of a post while the user answers a verification code, so it is not lost if
     * the page is rebuilt.
     */
    public static void saveVcodeContent(String content) {
        vcodeContent = content;
    }
}
