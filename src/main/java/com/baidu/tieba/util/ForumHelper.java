/*
 * Keeps a most-recent-first list of searched forum names in shared preferences as one
 * newline-joined string. handleAddSearch reads the list through getSearchHistory, moves or inserts
 * the name at the front, trims it to the limit and writes it back.
 */
package com.baidu.tieba.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.tbadk.AppRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Remembers the forums the user opened from a search, newest first, at most 20.
 */
public final class ForumHelper {
    private static final String PREFS = "tieba_search";
    private static final String KEY = "forum_history";
    private static final int MAX = 20;

    private ForumHelper() {
    }

    public static void handleAddSearch(String forumName) {
        Context context = AppRuntime.getInstance().getContext();
        if (context == null || forumName == null || forumName.length() == 0) {
            return;
        }
        List<String> history = getSearchHistory();
        // Removing first moves a repeated name to the front instead of listing it twice.
        history.remove(forumName);
        history.add(0, forumName);
        // With 20 names stored, adding a new one makes 21 and the oldest, at the end, is dropped.
        while (history.size() > MAX) {
            history.remove(history.size() - 1);
        }
        StringBuilder joined = new StringBuilder();
        for (String name : history) {
            if (joined.length() > 0) {
                joined.append('\n');
            }
            joined.append(name);
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // following getSearchHistory already sees the new list.
        prefs(context).edit().putString(KEY, joined.toString()).apply();
    }

    public static List<String> getSearchHistory() {
        Context context = AppRuntime.getInstance().getContext();
        List<String> history = new ArrayList<String>();
        if (context == null) {
            return history;
        }
        // An empty store gives an empty list rather than a list holding one empty name.
        String joined = prefs(context).getString(KEY, "");
        if (joined.length() > 0) {
            history.addAll(Arrays.asList(joined.split("\n")));
        }
        return history;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
