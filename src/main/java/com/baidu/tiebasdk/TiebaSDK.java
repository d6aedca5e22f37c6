package com.baidu.tiebasdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tieba.frs.FrsActivity;
import com.baidu.tieba.frs.FrsFragment;

/**
 * Entry of the forum SDK: the host app initialises it once, tells it where it is opened from,
 * and opens a forum by name. Resources are looked up by name, so the SDK works whatever R the
 * host app was built with.
 */
public final class TiebaSDK {

    private TiebaSDK() {
    }

    /**
     * Binds the SDK to the host application.
     */
    public static void init(Context context) {
        AppRuntime.getInstance().init(context.getApplicationContext());
    }

    /**
     * The channel the forum pages are opened from, reported with each forum request.
     */
    public static void setFrom(String from) {
        AppRuntime.getInstance().setFrom(from);
    }

    /**
     * Opens the thread list of the forum with the given name.
     */
    public static void openBar(Activity activity, String name) {
        if (activity == null || name == null || name.length() == 0) {
            return;
        }
        Intent intent = new Intent(activity, FrsActivity.class);
        intent.putExtra(FrsFragment.NAME, name);
        intent.putExtra(FrsFragment.FROM, AppRuntime.getInstance().getFrom());
        intent.putExtra("TibaStatic.StartTime", System.currentTimeMillis());
        activity.startActivity(intent);
    }

    private static int getIdByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getAnimIdByName(Context context, String name) {
        return getIdByName(context, name, "anim");
    }

    public static int getColorIdByName(Context context, String name) {
        return getIdByName(context, name, "color");
    }

    public static int getDimenIdByName(Context context, String name) {
        return getIdByName(context, name, "dimen");
    }

    public static int getDrawableIdByName(Context context, String name) {
        return getIdByName(context, name, "drawable");
    }

    public static int getLayoutIdByName(Context context, String name) {
        return getIdByName(context, name, "layout");
    }

    /**
     * Looks up a view id.
     */
    public static int getResIdByName(Context context, String name) {
        return getIdByName(context, name, "id");
    }

    public static int getStringIdByName(Context context, String name) {
        return getIdByName(context, name, "string");
    }

    public static int getStyleIDByName(Context context, String name) {
        return getIdByName(context, name, "style");
    }
}
