package com.baidu.tbadk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.util.ImageSizeLoader;
import com.baidu.tbadk.imageloader.ImageLoadCallback;

/**
 * An image view that loads its picture from an address. Until the picture is there it shows the
 * default background and the day or night default picture.
 */
public class TbImageView extends ImageView implements ImageLoadCallback {
    private final ImageSizeLoader mLoader;
    private String mUrl;
    private boolean mLoading = false;
    private Drawable mDefaultBg;
    private int mDefaultResource = 0;
    private int mNightDefaultResource = 0;
    private boolean mInterceptOnClick = true;

    public TbImageView(Context context) {
        this(context, null);
    }

    public TbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoader = new ImageSizeLoader(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setDefaultBg(Drawable drawable) {
        mDefaultBg = drawable;
    }

    public void setDefaultResource(int resId) {
        mDefaultResource = resId;
    }

    public void setNightDefaultResource(int resId) {
        mNightDefaultResource = resId;
    }

    /**
     * Whether the view takes clicks itself (true) or leaves them to its parent (false).
     */
    public void setInterceptOnClick(boolean intercept) {
        mInterceptOnClick = intercept;
        setClickable(intercept);
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Loads the picture at url, scaled to width x height. type tells which kind of picture it is
     * (head, icon, post image); scale fits big pictures into the maximum post image size.
     */
    public void startLoad(String url, int type, int width, int height, boolean scale) {
        mUrl = url;
        mLoader.setImageSize(width, height);
        mLoader.isScale = scale;
        if (scale) {
            mLoader.setMaxSize(width, height);
        }
        showDefault();
        BitmapWrapper cached = mLoader.loadImage(url, this);
        if (cached != null) {
            cached.showIn(this);
            mLoading = false;
        } else {
            mLoading = url != null;
        }
    }

    public void startLoad(String url, int type) {
        startLoad(url, type, getWidth(), getHeight(), false);
    }

    /**
     * Loads the picture again if it is not shown (e.g. after the cache dropped it).
     */
    public void reload() {
        if (mUrl != null && !mLoading && ImageSizeLoader.getCached(mUrl) == null) {
            startLoad(mUrl, 0, getWidth(), getHeight(), false);
        }
    }

    public void stopLoading() {
        mLoading = false;
    }

    private void showDefault() {
        if (mDefaultBg != null) {
            setBackgroundDrawable(mDefaultBg);
        }
        int res = AppRuntime.getInstance().getSkinType() == 1 && mNightDefaultResource != 0 ? mNightDefaultResource
                : mDefaultResource;
        if (res != 0) {
            setImageResource(res);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    public void onImageLoaded(BitmapWrapper bitmap, String key) {
        if (key == null || !key.equals(mUrl)) {
            return;
        }
        mLoading = false;
        if (bitmap != null) {
            bitmap.showIn(this);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        if (!mInterceptOnClick) {
            setClickable(listener != null);
        }
    }
}
