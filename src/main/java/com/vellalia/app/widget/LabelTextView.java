/*
 * Draws a list of short text tags as rounded, outlined boxes that wrap onto new lines, on a
 * TextView that is disabled when it is created. Tags come in through addTag or setTags. Each
 * onDraw lays them out again from the padding and the current font metrics, sets the view's height
 * to fit the last line, and reports through TagPositionListener where the next item would go.
 * removeLastTag works in two steps through undoPending: one call marks the last tag in the select
 * colors, and the next call removes it. The style setters only store values or update the paints,
 * and onDraw reads them on its next pass.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelTextView extends TextView {

    private final float   tagFixedPadding = 20;
    /**
     * Drawing cursor: cursorX is the left edge of the next tag and cursorY the baseline of the
     * current line, both reset at the start of every onDraw.
     */
    Paint.FontMetrics     fontMetrics;
    float                 cursorX;
    float                 cursorY;
    private float         originX;
    private float         baseY;
    private List<String>  tags;
    private float         paddingTop;
    private float         paddingLeft;
    private float         paddingRight;
    private float         paddingBottom;
    private Paint         textPaint;
    private Paint         tagBgPaint;
    private Paint         tagStrokePaint;
    private float         viewWidth;
    private float         lineSpacing;
    /**
     * True while no tag is marked; false while the last tag is drawn in the select colors and the
     * next removeLastTag call will delete it.
     */
    private boolean       undoPending;
    /**
     * Width kept free after the last tag when onDraw decides whether the reported next position
     * must move to a new line.
     */
    private float         addButtonWidth;
    private float         textSize;
    private int           tagBgColor;
    private int           tagSelectBgColor;
    private int           tagSelectTextColor;
    private int           textColor;
    private int           cornerRadius;
    private int           tagBgStrokeColor;
    private float         tagBgStrokeWidth;
    private int  tagInnerPadding;
    private int tagSpacing;
    private int           backgroundColor;
    /**
     * Upper bound on the tag count enforced by addTag only.
     */
    int                   maxSize      = 100;
    TagPositionListener onFinishCallback;

    /**
     * The defaults are set before initialize() because it copies textSize into textPaint; the
     * other two constructors repeat the same values.
     */
    public LabelTextView(Context context) {
        super(context);
        tagInnerPadding = 20;
        tagSpacing = 30;
        lineSpacing = 100;
        undoPending = true;
        addButtonWidth = 100;
        textSize = 30;
        tagBgColor = Color.BLUE;
        tagSelectBgColor = Color.RED;
        tagSelectTextColor = Color.WHITE;
        textColor = Color.BLACK;
        cornerRadius = 20;
        tagBgStrokeColor = Color.GRAY;
        tagBgStrokeWidth = 1;
        backgroundColor = Color.WHITE;
        initialize();
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagInnerPadding = 20;
        tagSpacing = 30;
        lineSpacing = 100;
        undoPending = true;
        addButtonWidth = 100;
        textSize = 30;
        tagBgColor = Color.BLUE;
        tagSelectBgColor = Color.RED;
        tagSelectTextColor = Color.WHITE;
        textColor = Color.BLACK;
        cornerRadius = 20;
        tagBgStrokeColor = Color.GRAY;
        tagBgStrokeWidth = 1;
        backgroundColor = Color.WHITE;
        initialize();
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tagInnerPadding = 20;
        tagSpacing = 30;
        lineSpacing = 100;
        undoPending = true;
        addButtonWidth = 100;
        textSize = 30;
        tagBgColor = Color.BLUE;
        tagSelectBgColor = Color.RED;
        tagSelectTextColor = Color.WHITE;
        textColor = Color.BLACK;
        cornerRadius = 20;
        tagBgStrokeColor = Color.GRAY;
        tagBgStrokeWidth = 1;
        backgroundColor = Color.WHITE;
        initialize();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only stores the color, which onDraw paints over the whole canvas, and only when at least
        // one tag exists.
        backgroundColor = color;
    }

    public void setTagBgStrokeColor(int color) {
        tagBgStrokeColor = color;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    /**
     * Padding starts at 20 raw pixels, not dp, until setPadding is called; the paints are created
     * here so the setters can change them before the first draw.
     */
    private void initialize() {
        setEnabled(false);
        paddingTop = 20;
        paddingLeft = 20;
        paddingRight = 20;
        paddingBottom = 20;
        tagBgPaint = new Paint();
        textPaint = new Paint();
        tagStrokePaint = new Paint();
        textPaint.setTextSize(textSize);
        tags = new ArrayList<String>();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The arguments are read as dp and converted to pixels; they go only into the fields
        // onDraw uses, not into the TextView's own padding.
        paddingLeft = CommonUtils.dpToPx(getContext(), left);
        paddingTop = CommonUtils.dpToPx(getContext(), top);
        paddingRight = CommonUtils.dpToPx(getContext(), right);
        paddingBottom = CommonUtils.dpToPx(getContext(), bottom);
        invalidate();
    }

    /**
     * Appends a comma after every tag and then deletes the final one, so ["a", "b"] gives "a,b";
     * an empty list gives "".
     */
    public String getTags() {
        String result = "";
        if (tags.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : tags) {
                sb.append(s).append(",");
            }
            int len = sb.toString().length();
            sb.delete(len - 1, len);
            result = sb.toString();
        }
        return result;
    }

    @Override
    public void setTextSize(float size) {
        // The size is taken as sp and converted with the display metrics, so 15 at a scale of 2.0
        // becomes 30 px.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * The limit is checked before the duplicate check, so a full list shows the toast even for a
     * tag it already holds, and a duplicate in a list below the limit is dropped without notice.
     */
    public void addTag(String tag) {
        if (tags.size() < (maxSize)) {
            if (!tags.contains(tag)) {
                tags.add(tag);
                invalidate();
            }
        } else {
            ToastUtils.showToast(getContext(), String.format(
                    getContext().getString(2131296456), maxSize));
        }
    }

    public void setTags(String[] tags) {
        // A null or empty array leaves the current tags as they are; otherwise the list is
        // replaced wholesale, with no duplicate or maxSize check.
        if (tags != null && tags.length > 0) {
            this.tags.clear();
            this.tags.addAll(toTagList(tags));
        }
    }

    // The first call highlights the last tag, the next call removes it.
    public void removeLastTag() {
        // On an empty list nothing changes and no redraw is requested.
        if (tags.size() > 0) {
            if (undoPending) {
                undoPending = false;
            } else {
                tags.remove(tags.size() - 1);
                undoPending = true;
            }
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTagBgStrokeWidth(float width) {
        tagBgStrokeWidth = width;
        tagStrokePaint.setStrokeWidth(width);
    }

    public void setTagBgColor(int tagBgColor) {
        // onDraw sets tagBgPaint's color from this field on every pass, so the field, not the
        // paint, holds the lasting value.
        this.tagBgColor = tagBgColor;
        tagBgPaint.setColor(tagBgColor);
    }

    public void setTagSelectBgColor(int tagSelectBgColor) {
        this.tagSelectBgColor = tagSelectBgColor;
    }

    public void setTagSelectTextColor(int tagSelectTextColor) {
        this.tagSelectTextColor = tagSelectTextColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout starts over on each pass: the first baseline is getBaseline() plus paddingTop,
        // and the first tag starts at paddingLeft.
        originX = 0;
        baseY = getBaseline() + paddingTop;
        cursorX = originX + paddingLeft;
        cursorY = baseY;
        fontMetrics = textPaint.getFontMetrics();
        float baseLine = getBaseline();
        float top = fontMetrics.top;
        float ascent = fontMetrics.ascent;
        float descent = fontMetrics.descent;
        float bottom = fontMetrics.bottom;
        // With no tags, the callback gets the start position with y raised by textSize toward the
        // top of the line, for example baseline 60 and textSize 30 give y 30, and the height
        // covers that single line; the canvas is not filled in this case.
        if (tags.size() <= 0) {
            if (onFinishCallback != null) {
                onFinishCallback.onPosition(cursorX, cursorY - textSize);
            }
            // The height is the last baseline plus paddingBottom plus fontMetrics.bottom, which is
            // the font's extent below the baseline.
            setHeight((int) (cursorY + paddingBottom + bottom));
            return;
        }

        canvas.drawColor(backgroundColor);
        viewWidth = getWidth();
        // The paints are reset on every pass so that the select colors applied to the last tag on
        // an earlier pass do not carry over to the other tags.
        tagBgPaint.setAntiAlias(true);
        tagBgPaint.setColor(tagBgColor);
        tagBgPaint.setStrokeWidth(0);
        tagBgPaint.setStyle(Paint.Style.FILL);
        RectF plate = new RectF();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        tagStrokePaint.setAntiAlias(true);
        tagStrokePaint.setColor(tagBgStrokeColor);
        tagStrokePaint.setStrokeWidth(tagBgStrokeWidth);
        tagStrokePaint.setStyle(Paint.Style.STROKE);
        float baseRectHeight = textPaint.getFontMetricsInt().descent - textPaint.getFontMetricsInt().top;
        for (int i = 0; i < tags.size(); i++) {
            String finalShowText = tags.get(i);
            // Only the displayed text is shortened: "recordings" is drawn as "recordin...", while
            // getTags still returns the full text.
            if (finalShowText.length() > 8) {
                finalShowText = finalShowText.substring(0, 8) + "...";
            }
            float textWidth = textPaint.measureText(finalShowText);
            // Only the last tag can be marked, so the paint colors changed here are not used for
            // any other tag on this pass.
            if (!undoPending && (i == tags.size() - 1)) {
                tagBgPaint.setColor(tagSelectBgColor);
                textPaint.setColor(tagSelectTextColor);
            }
            // Starts a new line when the box's right edge plus paddingRight would pass the view
            // width: with width 500, cursorX 400, text 60 and inner padding 20, 400+60+40+20 = 520
            // > 500, so the tag moves down by lineSpacing.
            if (cursorX + textWidth + tagInnerPadding * 2 + paddingRight > viewWidth)
            {
                cursorY += lineSpacing;
                cursorX = originX + paddingLeft;
            }
            // The box spans the font's top to bottom around the baseline, padded by
            // tagInnerPadding on every side; fontMetrics.top is negative, so plate.top sits above
            // the baseline.
            plate.left = cursorX;
            plate.top = cursorY + top - tagInnerPadding;
            plate.right = cursorX + textWidth + tagInnerPadding * 2;
            plate.bottom = cursorY + bottom + tagInnerPadding;
            // The fill is drawn first, then the text, then the outline on the same rectangle, so
            // the stroke stays visible over the fill.
            canvas.drawRoundRect(plate, cornerRadius, cornerRadius, tagBgPaint);
            canvas.drawText(finalShowText, cursorX + tagInnerPadding, cursorY, textPaint);
            canvas.drawRoundRect(plate, cornerRadius, cornerRadius, tagStrokePaint);
            // Moves the cursor past the box (text width plus both inner paddings) and the gap
            // between tags.
            cursorX += textWidth + tagInnerPadding * 2 + tagSpacing;

        }
        setHeight((int) (cursorY + paddingBottom + bottom));

        if (onFinishCallback != null) {
            // The reported position needs room for addButtonWidth plus inner padding; if that does
            // not fit, it moves to the start of the next line and the height grows to include that
            // line.
            if (cursorX + addButtonWidth + tagInnerPadding * 2 + paddingRight > viewWidth) {
                cursorY += lineSpacing;
                cursorX = originX + paddingLeft;
            }
            setHeight((int) (cursorY + paddingBottom + bottom));
            // The y passed is the baseline minus textSize, near the top of the text line.
            onFinishCallback.onPosition(cursorX, cursorY - textSize);
        }
    }

    public void setOnFinishCallback(TagPositionListener callback) {
        this.onFinishCallback = callback;
    }

    /**
     * Copies every array element in order, nulls and duplicates included.
     */
    private List<String> toTagList(String[] arr) {
        List<String> mList = new ArrayList<String>();
        for (String item : arr) {
            mList.add(item);
        }
        return mList;
    }

    public void setLineSp(int spacing) {
        // Converts dp through the application context, not the view's context.
        lineSpacing = CommonUtils.dpToPx(AppContext.getInstance(), spacing);
    }

    /**
     * Told where the text ends after each layout: x and the top y of the last line.
     */
    public interface TagPositionListener {
        void onPosition(float x, float y);
    }
}
