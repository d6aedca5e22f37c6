package com.baidu.tieba.util;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Reads the list of names (users picked for @, images picked) a picker page returns.
 */
public final class IntentListHelper {
    public static final String KEY_LIST = "name_list";

    private IntentListHelper() {
    }

    public static ArrayList<String> getStringList(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringArrayListExtra(KEY_LIST);
    }
}
