package com.baidu.tbadk.core.util;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.tbadk.widget.TbImageView;

/**
 * Makes sure the pictures of the rows on screen are loading once the list stops (a picture the
 * cache dropped is loaded again).
 */
public final class PreLoadUtils {
    private PreLoadUtils() {
    }

    /**
     * cardType names the list (13/14 forum with/without more pages, 17/18 thread); uniqueId the
     * page.
     */
    public static void preLoad(BdListView listView, int uniqueId, int cardType) {
        if (listView == null) {
            return;
        }
        for (int i = 0; i < listView.getChildCount(); i++) {
            reload(listView.getChildAt(i));
        }
    }

    private static void reload(View view) {
        if (view instanceof TbImageView) {
            ((TbImageView) view).reload();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                reload(group.getChildAt(i));
            }
        }
    }
}
