/*
 * A title bar layout with a back button, a centre slot that shows a title text or an image, and a
 * right slot that shows a text or an image with its label. Children are looked up after inflation.
 * Each accessor or setter shows one view of a pair and hides the other, so the latest call decides
 * which one appears. Callers configure the returned right-side view themselves.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class LeyoActionbar extends RelativeLayout {
    private ImageView backView;
    private TextView titleText, rightText;
    private ImageView actionImage, rightImage;
    private TextView rightImageLabel;
    private LeyoActionbar actionbar;

    public LeyoActionbar(Context context) {
        super(context);
    }

    public LeyoActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeyoActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Runs from onFinishInflate, and every field is null until then; the setters' null checks
     * cover layouts that lack a title or image child.
     */
    private void bindViews() {
        backView = (ImageView) findViewById(R.id.actionbar_back);
        titleText = (TextView) findViewById(R.id.actionbar_text);
        actionImage = (ImageView) findViewById(R.id.actionbar_img);
        rightText = (TextView) findViewById(R.id.actionbar_right);
        rightImage = (ImageView) findViewById(R.id.actionbar_right_img);
        rightImageLabel = (TextView) findViewById(R.id.actionbar_right_label);
        actionbar = (LeyoActionbar) findViewById(R.id.actionbar);
    }

    /**
     * The word beside the right image (the caller sets it) shows and hides with the image, however
     * the image's visibility was set.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        rightImageLabel.setVisibility(rightImage.getVisibility());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Switches the right slot to text; the label follows the now hidden image at the next measure
     * pass.
     */
    public TextView getActionbarRightView() {
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
        return rightText;
    }

    /**
     * Switches the right slot to the image, which also brings its label back at the next measure
     * pass.
     */
    public ImageView getActionbarRightImageView() {
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
        return rightImage;
    }

    public View getBackView() {
        return backView;
    }

    /**
     * Showing a title hides the centre image; setImage does the reverse.
     */
    public void setText(String title) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
            if (actionImage != null) {
                actionImage.setVisibility(GONE);
            }
        }
    }

    /**
     * Same as the String version, but takes a string resource id.
     */
    public void setText(int title) {
        if (titleText != null) {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
            if (actionImage != null) {
                actionImage.setVisibility(GONE);
            }
        }
    }

    public void setImage(int resId) {
        if (actionImage != null) {
            actionImage.setImageResource(resId);
            actionImage.setVisibility(VISIBLE);
            if (titleText != null) {
                titleText.setVisibility(GONE);
            }
        }
    }
}
