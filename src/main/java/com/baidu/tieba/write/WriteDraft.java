package com.baidu.tieba.write;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.coreExtra.data.WriteData;

/**
 * Drafts of the write page, one per forum, thread and kind of post.
 */
final class WriteDraft {
    private static final String PREFS = "tieba_write_draft";

    private WriteDraft() {
    }

    private static String key(WriteData data) {
        return data.getType() + "|" + data.getForumId() + "|" + data.getThreadId() + "|" + data.getFloor();
    }

    static void save(Context context, WriteData data, String title, String content) {
        prefs(context).edit().putString(key(data) + "|title", title).putString(key(data) + "|content", content).apply();
    }

    /**
     * Puts a saved draft's title and text into the post, if there is one.
     */
    static void load(Context context, WriteData data) {
        SharedPreferences prefs = prefs(context);
        if (prefs.contains(key(data) + "|content")) {
            data.setTitle(prefs.getString(key(data) + "|title", null));
            data.setContent(prefs.getString(key(data) + "|content", null));
        }
    }

    static void clear(Context context, WriteData data) {
        prefs(context).edit().remove(key(data) + "|title").remove(key(data) + "|content").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
