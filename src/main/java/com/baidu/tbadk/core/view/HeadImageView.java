package com.baidu.tbadk.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.tbadk.widget.TbImageView;

/**
 * The portrait of a user. Portraits are ids, loaded from the forum server's portrait address.
 */
public class HeadImageView extends TbImageView {
    private String mUserId;

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Loads the portrait: a full address as is, a portrait id from the server.
     */
    public void loadPortrait(String portrait, int size) {
        if (portrait == null || portrait.length() == 0) {
            startLoad(null, 12, size, size, false);
            return;
        }
        String url = portrait.startsWith("http") ? portrait
                : com.baidu.tbadk.TbConfig.SERVER_ADDRESS + "portrait/" + portrait;
        setTag(url);
        startLoad(url, 12, size, size, false);
    }
}
