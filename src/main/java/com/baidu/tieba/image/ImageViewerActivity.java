/*
 * Builds a full-screen viewer in code, filled from intent extras: an ImagePager, a page counter at
 * top left and a save button at bottom right. A page change updates index and then the counter. A
 * save click compresses the cached bitmap of the current page to JPEG and hands the bytes to
 * SaveImageTask while a progress dialog shows. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.baidu.tieba.image;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.adp.base.BdBaseFragmentActivity;
import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.core.util.ImageSizeLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shows the pictures of a thread full screen. Extras: "url" (the addresses), "index" (the first
 * one shown), "count", "hasnext" / "nexttile" (a further group). The thread page can send more
 * pictures with the broadcast ACTION_UPDATE and the same extras. The save button writes the shown
 * picture into the gallery.
 */
public class ImageViewerActivity extends BdBaseFragmentActivity {
    public static final String ACTION_UPDATE = "com.baidu.tieba.image.ImageViewer.update";

    boolean hasNext = false;
    String nextTitle = null;
    ArrayList<String> urlList = new ArrayList<String>();
    /**
     * -1 means no total was given, and the counter then uses the list size.
     */
    int count = -1;
    int index = 0;
    ImagePager imagePager;
    SaveImageTask saveImageTask = null;
    private TextView mIndexText;
    private ProgressDialog mLoadingDialog;
    private ImageViewerReceiver mReceiver;

    public static void start(Context context, ArrayList<String> urls, int index, int count, boolean hasNext, String nextTitle) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra("url", urls);
        intent.putExtra("index", index);
        intent.putExtra("count", count);
        intent.putExtra("hasnext", hasNext);
        intent.putExtra("nexttile", nextTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When the extra is missing, the default empty list is kept, so the pager is never given
        // null.
        if (intent.getStringArrayListExtra("url") != null) {
            urlList = intent.getStringArrayListExtra("url");
        }
        // A negative start index is clamped to 0.
        index = Math.max(0, intent.getIntExtra("index", 0));
        count = intent.getIntExtra("count", -1);
        hasNext = intent.getBooleanExtra("hasnext", false);
        nextTitle = intent.getStringExtra("nexttile");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imagePager = new ImagePager(this);
        root.addView(imagePager);
        mIndexText = new TextView(this);
        mIndexText.setTextColor(Color.WHITE);
        // 12 dp converted to pixels with the screen density; at density 2 this is 24 px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mIndexText.setPadding(pad, pad, pad, pad);
        root.addView(mIndexText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        TextView save = new TextView(this);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setPadding(pad, pad, pad, pad);
        // The activity handles this click itself in onClick below.
        save.setOnClickListener(this);
        root.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        setContentView(root);

        imagePager.setUrlData(urlList);
        imagePager.setNextTitle(nextTitle);
        imagePager.setHasNext(hasNext);
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // index follows the selected page, including the trailing next-group page.
                index = position;
                updateIndex();
            }
        });
        // The start page is set without animation, and the counter is drawn right after it.
        imagePager.setCurrentItem(getPagerPosition(), false);
        updateIndex();

        mReceiver = new ImageViewerReceiver(this);
        registerReceiver(mReceiver, new IntentFilter(ACTION_UPDATE));
    }

    /**
     * The pager page of the picture index.
     */
    int getPagerPosition() {
        // Clamps index into the url list: index 5 with 3 urls gives 2, and an empty list gives 0.
        return Math.min(index, Math.max(0, urlList.size() - 1));
    }

    private void updateIndex() {
        // A positive count takes precedence over the list size. With 30 pictures of which 10 are
        // loaded, the first page shows 1/30.
        int total = count > 0 ? count : urlList.size();
        mIndexText.setText((index + 1) + "/" + total);
    }

    @Override
    public void onClick(View view) {
        // The current page may be the next-group page, whose url is null.
        String url = imagePager.getUrl(imagePager.getCurrentItem());
        BitmapWrapper bitmap = ImageSizeLoader.getCached(url);
        // A save starts only when the page has an address, its bitmap is in the cache, and no
        // earlier save task is still set.
        if (url == null || bitmap == null || saveImageTask != null) {
            return;
        }
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 95 into memory on the UI thread, and the task
        // receives only the bytes.
        bitmap.acquire().compress(Bitmap.CompressFormat.JPEG, 95, data);
        // The file name is the hex of the url's hashCode, so the same address always gives the
        // same name; a hash of 255 gives ff.jpg.
        String name = Integer.toHexString(url.hashCode()) + ".jpg";
        // The dialog cannot be cancelled, so it stays until closeLoadingDialog dismisses it.
        mLoadingDialog = ProgressDialog.show(this, "", "正在保存…", true, false);
        saveImageTask = new SaveImageTask(this, name, data.toByteArray());
        saveImageTask.execute();
    }

    /**
     * Dismisses the dialog only if it is showing, then clears the field, so a second call does
     * nothing.
     */
    void closeLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // A save that is still set is cancelled before the receiver is removed.
        if (saveImageTask != null) {
            saveImageTask.cancel();
        }
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
