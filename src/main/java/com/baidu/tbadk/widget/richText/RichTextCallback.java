package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.pool.ObjectPool;

/**
 * The page a TbRichTextView lives in: the pools its views come from and what taps on links,
 * mentions and media do.
 */
public interface RichTextCallback {
    ObjectPool<ImageView> getImageViewPool();

    ObjectPool<TextView> getTextViewPool();

    ObjectPool<LinearLayout> getTextVoiceViewPool();

    int getRichTextViewId();

    void onAtClicked(Context context, String userName);

    void onLinkClicked(Context context, String url);

    void onPhoneClicked(Context context, String phoneNumber, String tempType);

    void onSongClicked(Context context, String songUrl);

    void onVideoClicked(Context context, String videoUrl);

    void onVideoP2PClicked(Context context, String videoUrl);
}
