/*
 * Builds the panel that stands in for the soft keyboard under an editor: a seven-column emotion
 * grid ending in a delete tile, or a horizontal strip of chosen pictures ending in an add tile.
 * The switch methods decide which child is visible. Taps are reported through the listener's
 * onToolClick as an action code, with a payload for emotions and removals. The chosen pictures
 * live in the WriteImagesInfo given to setImageUris, and removing a tile edits that object's list
 * in place before the strip is redrawn.
 */
package com.baidu.tieba.editortool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.coreExtra.data.Emotion;
import com.baidu.tbadk.coreExtra.data.EmotionImage;
import com.baidu.tbadk.editortool.EditorToolCallback;
import com.baidu.tbadk.editortool.PlugInFaceProvider;
import com.baidu.tbadk.img.ImageFileInfo;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tbadk.widget.TbImageView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The panel under an editor: the emotion grid or the chosen pictures (with an "add" tile), shown
 * instead of the keyboard. What the user picks goes to the action listener.
 */
public class EditorToolComponetContainer extends LinearLayout {
    /**
     * Codes passed as the first argument of onToolClick; this panel itself raises only the
     * emotion, delete, add-image and image-removed codes.
     */
    public static final int ACTION_FACE = 2;
    public static final int ACTION_IMAGE = 8;
    public static final int ACTION_AT = 9;
    public static final int ACTION_ADD_IMAGE = 10;
    public static final int ACTION_IMAGE_REMOVED = 11;
    public static final int ACTION_DELETE = 13;
    public static final int ACTION_EMOTION = 14;
    public static final int ACTION_SEND = 35;

    /**
     * Context used to create the tiles; setBaseContext can replace it, while system services still
     * come from getContext.
     */
    private Context mBaseContext;
    private int mFrom = 0;
    private EditorToolCallback mListener;
    private EditText mEditText;
    private final GridLayout mFacePanel;
    private final HorizontalScrollView mImageScroll;
    private final LinearLayout mImagePanel;
    private WriteImagesInfo mImages;
    /**
     * Reflects only what switchToKeyboard and hideKeyboard did, not whether the keyboard was
     * closed some other way.
     */
    private boolean mKeyboardDisplayed = false;
    private int mSkinType = 0;

    public EditorToolComponetContainer(Context context) {
        this(context, null);
    }

    public EditorToolComponetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaseContext = context;
        setOrientation(VERTICAL);
        mFacePanel = new GridLayout(context);
        mFacePanel.setColumnCount(7);
        mImageScroll = new HorizontalScrollView(context);
        mImagePanel = new LinearLayout(context);
        mImagePanel.setOrientation(HORIZONTAL);
        mImageScroll.addView(mImagePanel);
        addView(mFacePanel);
        addView(mImageScroll);
        // Both children start hidden; the container's own visibility is left to the switch
        // methods.
        hideAll();
    }

    public void setBaseContext(Context context) {
        mBaseContext = context;
    }

    /**
     * 1 the write page, 0 a quick reply.
     */
    public void setFrom(int from) {
        mFrom = from;
    }

    public void setOnActionListener(EditorToolCallback listener) {
        mListener = listener;
    }

    public EditorToolCallback getOnActionListener() {
        return mListener;
    }

    /**
     * The text the panel edits (a quick reply's field).
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Rounds dp to pixels: 40 dp at density 1.5 is 60.5, which truncates to 60; at density 2.0 it
     * gives 80.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void fire(int action, Object data) {
        if (mListener != null) {
            mListener.onToolClick(action, data);
        }
    }

    private void buildFaces() {
        // The grid is filled once; later calls keep the tiles that already exist.
        if (mFacePanel.getChildCount() > 0) {
            return;
        }
        // Inverts the name-to-resource map so tiles are ordered by resource id; if two names share
        // one resource, the name iterated last is kept.
        TreeMap<Integer, String> byPicture = new TreeMap<Integer, String>();
        for (Map.Entry<String, Integer> face : PlugInFaceProvider.getWriteFaces().entrySet()) {
            byPicture.put(face.getValue(), face.getKey());
        }
        int size = dp(40);
        for (final Map.Entry<Integer, String> face : byPicture.entrySet()) {
            ImageView image = new ImageView(mBaseContext);
            image.setImageResource(face.getKey());
            image.setContentDescription(face.getValue());
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is final, so each listener reports its own face name and resource.
                    fire(ACTION_EMOTION, new Emotion(face.getValue(), new EmotionImage(face.getKey())));
                }
            });
            mFacePanel.addView(image, new LayoutParams(size, size));
        }
        // The delete tile goes after every face and fires a delete with no payload.
        TextView delete = new TextView(mBaseContext);
        delete.setText("⌫");
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fire(ACTION_DELETE, null);
            }
        });
        mFacePanel.addView(delete, new LayoutParams(size, size));
    }

    public boolean isToolVisible() {
        // True only when the container and one of its two panels are both visible, so a call to
        // hideAll alone makes this false.
        return getVisibility() == VISIBLE && (mFacePanel.getVisibility() == VISIBLE || mImageScroll.getVisibility() == VISIBLE);
    }

    public boolean isKeyboardDisplayed() {
        return mKeyboardDisplayed;
    }

    public void hideAll() {
        mFacePanel.setVisibility(GONE);
        mImageScroll.setVisibility(GONE);
    }

    public void switchToFace() {
        buildFaces();
        setVisibility(VISIBLE);
        mImageScroll.setVisibility(GONE);
        mFacePanel.setVisibility(VISIBLE);
    }

    /**
     * No recording in the SDK: the audio tool shows nothing.
     */
    public void switchToAudio() {
        hideAll();
    }

    public void switchToMutiImage() {
        setVisibility(VISIBLE);
        mFacePanel.setVisibility(GONE);
        mImageScroll.setVisibility(VISIBLE);
        reloadImages();
    }

    public void switchToKeyboard(EditText editText) {
        // Panels are hidden first so the keyboard replaces them; the flag is set even if no input
        // manager is found.
        hideAll();
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, 0);
        }
        mKeyboardDisplayed = true;
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag is cleared even when editText is null and the input manager was never asked.
        if (manager != null && editText != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        mKeyboardDisplayed = false;
    }

    public boolean hasImage() {
        return mImages != null && mImages.size() > 0;
    }

    public boolean hasAudio() {
        return false;
    }

    /**
     * The pictures to show; show opens the picture panel.
     */
    public void setImageUris(WriteImagesInfo images, boolean show) {
        mImages = images;
        // Showing goes through switchToMutiImage, which also redraws, so both branches end with a
        // fresh strip.
        if (show) {
            switchToMutiImage();
        } else {
            reloadImages();
        }
    }

    /**
     * Draws the picture tiles again (after the page came back).
     */
    public void reloadImages() {
        // Rebuilds every tile from scratch, looping over a copy of the chosen files so later
        // removals do not disturb the loop.
        mImagePanel.removeAllViews();
        int size = dp(72);
        ArrayList<ImageFileInfo> files = new ArrayList<ImageFileInfo>();
        if (mImages != null && mImages.getChosedFiles() != null) {
            files.addAll(mImages.getChosedFiles());
        }
        for (int i = 0; i < files.size(); i++) {
            // Each tile keeps its own index; the size check drops a tap whose index lies past the
            // list after it shrank.
            final int index = i;
            TbImageView image = new TbImageView(mBaseContext);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = dp(6);
            mImagePanel.addView(image, params);
            image.startLoad(files.get(i).getFilePath(), 10, size, size, false);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImages != null && index < mImages.size()) {
                        mImages.getChosedFiles().remove(index);
                        // Redrawing before notifying means the listener sees the strip without the
                        // removed picture, and later tiles have shifted down by one.
                        reloadImages();
                        fire(ACTION_IMAGE_REMOVED, index);
                    }
                }
            });
        }
        // The add tile appears when there is no image set or fewer images than allowed, for
        // example 3 of 9 chosen; at the limit it is left out.
        if (mImages == null || mImages.size() < mImages.getMaxImagesAllowed()) {
            TextView add = new TextView(mBaseContext);
            add.setText("+");
            add.setTextSize(28);
            add.setGravity(Gravity.CENTER);
            // Skin 1 gets the darker grey and any other skin the light one.
            add.setBackgroundColor(mSkinType == 1 ? Color.rgb(0x2A, 0x2E, 0x36) : Color.rgb(0xEE, 0xEE, 0xEE));
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fire(ACTION_ADD_IMAGE, null);
                }
            });
            mImagePanel.addView(add, new LayoutParams(size, size));
        }
    }

    public void onChangeSkinType(int skinType) {
        // Only the panel background changes here; the add tile picks up the new skin at the next
        // reloadImages.
        mSkinType = skinType;
        setBackgroundColor(skinType == 1 ? Color.rgb(0x1C, 0x20, 0x27) : Color.rgb(0xF7, 0xF7, 0xF7));
    }
}
