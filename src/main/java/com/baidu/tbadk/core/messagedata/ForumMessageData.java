package com.baidu.tbadk.core.messagedata;

import android.content.Context;

/**
 * Data of the "open the forum messages" message: the page that asks.
 */
public class ForumMessageData {
    private final Context context;

    public ForumMessageData(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
