package com.baidu.tbadk.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links that are no thread of the forum: in the browser.
 */
public final class LinkDispatcher {
    private static final LinkDispatcher INSTANCE = new LinkDispatcher();

    private LinkDispatcher() {
    }

    public static LinkDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the first address of links (the others are an optional title and referrer).
     */
    public boolean dispatch(Context context, String[] links) {
        if (context == null || links == null || links.length == 0 || links[0] == null || links[0].length() == 0) {
            return false;
        }
        String url = links[0];
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }
}
