// Stand-in for kyleduo's SwitchButton: a CompoundButton drawn as a rounded track with a round thumb; a tap toggles it.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {
    private static final int TRACK_WIDTH_DP = 48;
    private static final int TRACK_HEIGHT_DP = 28;
    private static final int ON_COLOR = 0xFF49C0EC;
    private static final int OFF_COLOR = 0xFFE3E3E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    /**
     * Reads none of the library's custom attributes from attrs, so colours and sizes in layout XML
     * have no effect here.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = (int) (TRACK_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight();
        int height = (int) (TRACK_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float height = Math.min(TRACK_HEIGHT_DP * density, getHeight() - getPaddingTop() - getPaddingBottom());
        float width = Math.min(TRACK_WIDTH_DP * density, getWidth() - getPaddingLeft() - getPaddingRight());
        float radius = height / 2;
        track.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);

        paint.setColor(isChecked() ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The thumb jumps straight to its end; the library's SwitchButton animates it there and
        // can also be dragged.
        float thumbX = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, track.centerY(), radius - 2 * density, paint);
    }
}
