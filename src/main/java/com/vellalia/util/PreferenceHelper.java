/*
 * Wraps SharedPreferences so that each value lives in its own private file, under a key equal to
 * the file name. A file's expiry timestamp is kept apart, in a file named with a "lastTime"
 * suffix, and clearPreferences wipes whole files.
 */
package com.vellalia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static PreferenceHelper instance;

    private PreferenceHelper() {

    }

    /**
     * Lazy singleton without locking; the helper keeps no state, so each call only reads or writes
     * through the given Context.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }

        return instance;
    }


    /**
     * 读取以fileName命名的文件中键为fileName的字符串
     *
     * @param context
     * @param fileName
     * @return
     */
    public String getString(Context context, String fileName) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // Returns an empty string when the key was never written.
        return sharedPreferences.getString(fileName, "");
    }

    public void putString(Context context, String fileName, String content) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(fileName, content).commit();
    }

    public void putLastTime(Context context, String fileName, long content) {
        context.getSharedPreferences(fileName + "lastTime", Context.MODE_PRIVATE).edit().putLong(fileName, content).commit();
    }

    /**
     * The stored value is read as an expiry time. With 5000 saved, the result is true once
     * currentTimeMillis exceeds 5000, and with nothing saved the default 0 makes it true.
     */
    public boolean isExpired(Context context, String fileName) {
        long lastTime = context.getSharedPreferences(fileName + "lastTime", Context.MODE_PRIVATE).getLong(fileName, 0);
        return System.currentTimeMillis() > lastTime;
    }

    public boolean contains(Context context, String file) {

        return context.getSharedPreferences(file, Context.MODE_PRIVATE).contains(file);
    }

    /**
     * 清空文件内容
     *
     * @param context
     * @param files
     */
    public void clearPreferences(Context context, String... files) {
        for (int i = 0; i < files.length; i++) {
            SharedPreferences sharePre = context.getSharedPreferences(files[i], Context.MODE_PRIVATE);

            SharedPreferences.Editor localEditor = sharePre.edit();
            localEditor.clear();
            localEditor.commit();
        }

    }

}
