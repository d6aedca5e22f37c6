/*
 * Saves an account as JSON under one key of a private preferences file and reads it back at
 * start-up. save uses the context bound in AppRuntime, while load takes its context from the
 * caller, so AppRuntime.init can call load while it is still binding.
 */
package com.baidu.tbadk.core.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.data.AccountData;
import com.google.gson.Gson;

/**
 * Keeps the last signed-in account in the host's preferences, so the login survives a restart.
 * The password is not stored.
 */
public final class AccountStorage {
    private static final String PREFS = "tieba_account";
    private static final String KEY = "account";

    private AccountStorage() {
    }

    public static void save(AccountData data) {
        Context context = AppRuntime.getInstance().getContext();
        if (context == null || data == null) {
            return;
        }
        // The JSON round trip yields a separate object, so clearing the password below leaves the
        // caller's account unchanged.
        AccountData copy = new Gson().fromJson(new Gson().toJson(data), AccountData.class);
        copy.setPassword(null);
        prefs(context).edit().putString(KEY, new Gson().toJson(copy)).apply();
    }

    public static AccountData load(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AccountData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
