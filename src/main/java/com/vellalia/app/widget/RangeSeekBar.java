/*
 * A horizontal range slider with two bitmap thumbs, or only the max thumb in single-thumb mode,
 * over a track. The selection is held as two fractions, normMin no greater than normMax, both
 * within 0 to 1, and is converted to values of the generic Number type between absoluteMin and
 * absoluteMax. Touch handling picks the thumb under the finger, moves it through pixelToNormalized
 * and informs OnRangeSeekBarChangeListener on release, or on every move when enabled. onDraw maps
 * the fractions back to pixels, using half a thumb width as the margin on each side. Only the
 * fractions are saved in instance state; NumberType is taken from the minimum bound, so results
 * come back in its boxed type.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class RangeSeekBar<T extends Number> extends ImageView {

    public static final Integer DEFAULT_MIN = 0;
    public static final Integer DEFAULT_MAX = 100;
    public static final int DEFAULT_COLOR = Color.argb(0xFF, 0x33, 0xB5, 0xE5);
    /**
     * x of the active pointer at press time, compared against touchSlop before a drag starts.
     */
    private float touchX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap minThumb;
    private Bitmap maxThumb;
    /**
     * The unscaled thumb images; initBitmaps derives minThumb and maxThumb from them.
     */
    private Bitmap minThumbRaw;
    private Bitmap maxThumbRaw;
    private float thumbWidth;
    private float thumbHalfHeight;
    private float thumbHalfWidth;
    /**
     * Margin on each side where thumb centers stop; any attribute value is replaced with
     * thumbHalfWidth in initBitmaps and again on each onDraw.
     */
    private float paddingX = 0f;
    private int trackHeight = 1;
    private int thumbSize;
    private int trackColor;
    private int selectedColor;
    private RectF rangeRect;
    private T absoluteMin;
    private T absoluteMax;
    private double absoluteMinValuePrim;
    private double absoluteMaxValuePrim;
    /**
     * Selection as fractions of the range; the setters keep 0 <= normMin <= normMax <= 1.
     */
    private double normMin = 0d;
    private double normMax = 1d;
    /**
     * The thumb being held, or null when no touch is on a thumb.
     */
    private Thumb pressedThumb = null;
    private boolean singleThumb;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;
    /**
     * Pointer whose x drives the thumb.
     */
    private int activePointerId = 255;
    private int touchSlop;
    private boolean isDragging;
    private NumberType numberType;

    public RangeSeekBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private T readNumber(TypedArray a, int index, int defaultValue) {
        TypedValue v = a.peekValue(index);
        if (v == null) {
            return (T) Integer.valueOf(defaultValue);
        } else if (v.type == TypedValue.TYPE_FLOAT) {
            return (T) Float.valueOf(a.getFloat(index, defaultValue));
        } else {
            return (T) Integer.valueOf(a.getInteger(index, defaultValue));
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            setDefaultValues();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.RangeSeekBar, 0, 0);
            // The styleable entries are read by position: 0 and 1 are the bounds, then the
            // remaining indexes in the order used below.
            setValues(
                    readNumber(a, 0, DEFAULT_MIN),
                    readNumber(a, 1, DEFAULT_MAX));
            singleThumb = a.getBoolean(2, false);
            trackHeight = a.getDimensionPixelSize(5, 3);
            thumbSize = a.getDimensionPixelSize(6, 50);
            paddingX = a.getDimensionPixelSize(4, 0);
            trackColor = a.getColor(7, -1625348302);
            selectedColor = a.getColor(8, 0);
            BitmapDrawable minTrackBD = (BitmapDrawable) a.getDrawable(9);
            if (minTrackBD != null) {
                minThumbRaw = minTrackBD.getBitmap();
            } else {
                minThumbRaw = BitmapFactory.decodeResource(getResources(), 2130837982);
            }
            BitmapDrawable maxTrackBD = (BitmapDrawable) a.getDrawable(10);
            if (maxTrackBD != null) {
                maxThumbRaw = maxTrackBD.getBitmap();
            } else {
                maxThumbRaw = BitmapFactory.decodeResource(getResources(), 2130837983);
            }
            a.recycle();
        }
        // Scaling needs the raw thumbs and thumbSize read above, and refreshValues needs the
        // bounds.
        initBitmaps();
        refreshValues();
        // getWidth() and getHeight() are 0 before layout, so onDraw sets this rectangle again on
        // each pass.
        rangeRect = new RectF(paddingX, (getHeight() - trackHeight) / 2, (getWidth() - paddingX),
                (getHeight() + trackHeight) / 2);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Distance a pointer must move before a held thumb starts dragging.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private void initBitmaps() {
        // Both thumbs are scaled to thumbSize high, keeping their aspect ratio; the half width
        // from the min thumb then becomes the track margin.
        minThumb = scaleBitmap(minThumbRaw, thumbSize);
        maxThumb = scaleBitmap(maxThumbRaw, thumbSize);
        thumbWidth = minThumb.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbHalfHeight = 0.5f * thumbSize;
        paddingX = thumbHalfWidth;
    }

    /**
     * The fractions are kept, so the selection shifts with the new bounds: 0.25 to 0.75 over
     * 0..100 reads 25..75, and after setValues(0, 200) it reads 50..150.
     */
    public void setValues(T minValue, T maxValue) {
        this.absoluteMin = minValue;
        this.absoluteMax = maxValue;
        refreshValues();
    }

    @SuppressWarnings("unchecked")
    private void setDefaultValues() {
        this.absoluteMin = (T) DEFAULT_MIN;
        this.absoluteMax = (T) DEFAULT_MAX;
        refreshValues();
    }

    private void refreshValues() {
        this.absoluteMinValuePrim = absoluteMin.doubleValue();
        this.absoluteMaxValuePrim = absoluteMax.doubleValue();
        // Results are converted to the boxed type of the minimum, whatever the maximum's type is.
        numberType = NumberType.fromNumber(absoluteMin);
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public T getAbsoluteMinValue() {
        return absoluteMin;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMax;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normMin);
    }

    /**
     * A zero-width range puts the min at 0. Otherwise the result is clamped to normMax, so with
     * bounds 0..100 and max at 50, asking for 80 gives 50; when widening a selection, set the max
     * first.
     */
    public void setSelectedMinValue(T value) {
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim )) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normMax);
    }

    public void setSelectedMaxValue(T value) {
        // A zero-width range puts the max at 1; otherwise the value is clamped so it never falls
        // below the min.
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim )) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing and lets the event go elsewhere.
        if (!isEnabled())
            return false;
        int pointerIndex;
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // The last pointer in the event becomes the one that drives the thumb.
                activePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(activePointerId);
                touchX = event.getX(pointerIndex);
                pressedThumb = getPressedThumb(touchX);
                // A press away from both thumbs is left to the ImageView's default handling.
                if (pressedThumb == null)
                    return super.onTouchEvent(event);
                setPressed(true);
                invalidate();
                // A press on a thumb starts a drag at once and moves the thumb to the finger.
                startDragging();
                updateThumbFromEvent(event);
                // Keeps a scrolling parent from taking over the gesture while a thumb is held.
                disallowParentIntercept();
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (isDragging) {
                        updateThumbFromEvent(event);
                    } else {

                        // While a thumb is held but no drag is in progress, dragging begins only
                        // after the pointer moves more than touchSlop from touchX.
                        pointerIndex = event.findPointerIndex(activePointerId);
                        final float x = event.getX(pointerIndex);
                        if (Math.abs(x - touchX) > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            updateThumbFromEvent(event);
                            disallowParentIntercept();
                        }
                    }
                    // Mid-drag reports are sent only when notifyWhileDragging is set.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(),
                                getSelectedMaxValue(),
                                pressedThumb == Thumb.MIN ? ThumbSide.LEFT : ThumbSide.RIGHT);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // On release the thumb is moved to the final x whether or not a drag was under
                // way; with no thumb held, updateThumbFromEvent changes nothing.
                if (isDragging) {
                    updateThumbFromEvent(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    startDragging();
                    updateThumbFromEvent(event);
                    stopDragging();
                }
                invalidate();
                // The listener is called on every release, even with no thumb held, and then
                // pressedThumb is null, so the side reported is RIGHT.
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(),
                            pressedThumb == Thumb.MIN ? ThumbSide.LEFT : ThumbSide.RIGHT);
                }
                pressedThumb = null;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without a listener call and leaves pressedThumb as it
                // was.
                if (isDragging) 
                {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The pointer at the last index becomes the active one, and its x becomes the new
                // slop reference.
                final int index = event.getPointerCount() - 1;
                touchX = event.getX(index);
                activePointerId = event.getPointerId(index);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event);
                invalidate();
                break;
        }
        // The event is consumed in every handled case, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

    // When the active pointer goes up, switch tracking to the other pointer.
    private final void handlePointerUp(MotionEvent ev) {
        // The pointer index sits in bits 8 to 15 of the action; for action 0x0106, a pointer-up,
        // the index is 1.
        final int pointerIndex = (ev.getAction() & 0xff00) >> 8;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // Tracking moves to index 0 or 1, whichever of the first two pointers is not the one
            // lifting.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            touchX = ev.getX(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private final void updateThumbFromEvent(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float x = event.getX(pointerIndex);
        // In single-thumb mode only the max thumb moves; each setter clamps against the other
        // thumb.
        if (Thumb.MIN.equals(pressedThumb) && !singleThumb) {
            setNormalizedMinValue(pixelToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(pixelToNormalized(x));
        }
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startDragging() {
        isDragging = true;
    }

    void stopDragging() {
        isDragging = false;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the spec unless it is UNSPECIFIED, where it is 200 px.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Height is the scaled thumb height plus 30 dp, capped by the spec size for both AT_MOST
        // and EXACTLY: a 50 px thumb at density 2 asks for 110, and an EXACTLY 80 spec gives 80.
        int height = minThumb.getHeight() + (int) CommonUtils.dpToPx(getContext(), 30.0F);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paddingX = thumbHalfWidth;
        // With width 300, paddingX 25 and fractions 0.2 and 0.6, the thumbs sit at 25+0.2*250 = 75
        // and 25+0.6*250 = 175.
        final float minThumbX = normalizedToPixel(normMin);
        final float maxThumbX = normalizedToPixel(normMax);
        // The track is centered vertically, trackHeight tall, in three parts: track color up to
        // the min thumb, selectedColor between the thumbs, and track color after the max thumb.
        rangeRect.top = (getHeight() - trackHeight) / 2;
        rangeRect.bottom = (getHeight() + trackHeight) / 2;
        rangeRect.left = 0;
        rangeRect.right = minThumbX;
        paint.setColor(trackColor);
        canvas.drawRect(rangeRect, paint);
        rangeRect.left = minThumbX;
        rangeRect.right = maxThumbX;
        paint.setColor(selectedColor);
        canvas.drawRect(rangeRect, paint);
        rangeRect.left = maxThumbX;
        rangeRect.right = getWidth();
        paint.setColor(trackColor);
        canvas.drawRect(rangeRect, paint);
        // setColor took the track color's alpha, so full opacity is restored before the thumb
        // bitmaps are drawn.
        paint.setAlpha(0xFF);
        // In single-thumb mode the min fraction still marks where the selected segment starts, but
        // no thumb is drawn there.
        if (!singleThumb) {
            drawThumb(minThumbX, Thumb.MIN.equals(pressedThumb), canvas);
        }
        drawThumb(maxThumbX, Thumb.MAX.equals(pressedThumb), canvas);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the fractions are stored; after a restore they map onto whatever bounds the view
        // then has.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normMin);
        bundle.putDouble("MAX", normMax);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcel) {
        // Expects the Bundle produced by onSaveInstanceState.
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normMin = bundle.getDouble("MIN");
        normMax = bundle.getDouble("MAX");
    }

    private void drawThumb(float screenCoord, boolean pressed, Canvas canvas) {
        // The held thumb is drawn with the maxThumb bitmap and the others with minThumb, each
        // centered on its x and on the view's vertical middle.
        canvas.drawBitmap(pressed ? maxThumb : minThumb, screenCoord - thumbHalfWidth, getHeight() / 2 - thumbHalfHeight,
                paint);
    }

    private Thumb getPressedThumb(float touchX) {
        // A touch hits a thumb when it is within half a thumb width of that thumb's center.
        boolean minThumbPressed = isNearThumb(touchX, normMin);
        boolean maxThumbPressed = isNearThumb(touchX, normMax);
        if (minThumbPressed && maxThumbPressed) {
            // When both thumbs are hit, a touch in the right half takes the min thumb and one in
            // the left half takes the max, so thumbs stacked at either end can be pulled back
            // apart.
            return (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            return Thumb.MIN;
        } else if (maxThumbPressed) {
            return Thumb.MAX;
        }
        return null;
    }

    private boolean isNearThumb(float touchX, double normThumbCoord) {
        return Math.abs(touchX - normalizedToPixel(normThumbCoord)) <= thumbHalfWidth;
    }

    private void setNormalizedMinValue(double value) {
        // The min is clamped to the max and to 0..1: with max 0.4, a request of 0.7 gives 0.4.
        normMin = Math.max(0d, Math.min(1d, Math.min(value, normMax)));
        invalidate();
    }

    private void setNormalizedMaxValue(double value) {
        // The max is clamped to at least the min and to 0..1.
        normMax = Math.max(0d, Math.min(1d, Math.max(value, normMin)));
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Linear between the bounds, then rounded to two decimals before conversion: over 0..10 as
        // Integer, 0.337 gives 3.37 and then 3, and 0.399 gives 3.99 and then 3 because the cast
        // truncates.
        double v = absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim);
        return (T) numberType.toNumber(Math.round(v * 100) / 100d);
    }

    private double valueToNormalized(T value) {
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
            return 0d;
        }
        // Not clamped here; over 0..200, 50 gives 0.25 and 300 gives 1.5, which the setters then
        // clamp.
        return (value.doubleValue() - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    private float normalizedToPixel(double normalized) {
        // Thumb centers run from paddingX to width minus paddingX.
        return (float) (paddingX + normalized * (getWidth() - 2f * paddingX));
    }

    private double pixelToNormalized(float screenCoord) {
        int width = getWidth();
        // A view no wider than both margins maps every x to 0; otherwise the result is the inverse
        // of normalizedToPixel, clamped to 0..1.
        if (width <= 2 * paddingX) {
            return 0d;
        } else {
            double result = (screenCoord - paddingX) / (width - 2f * paddingX);
            return Math.min(1d, Math.max(0d, result));
        }
    }

    private static Bitmap scaleBitmap(Bitmap origin, float newHeight) {
        float height = origin.getHeight();
        // A uniform scale makes the height equal newHeight: a 100-wide, 80-high image scaled to 50
        // becomes about 62 by 50.
        float ratio = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix,
                true);
    }

    private enum Thumb {
        MIN, MAX
    }

    /**
     * Which thumb a change came from: LEFT for the minimum, RIGHT for the maximum.
     */
    public enum ThumbSide {
        LEFT, RIGHT
    }

    /**
     * The boxed type of the range values, so selected values come back as the same type.
     */
    private enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE;

        /**
         * Only the six primitive wrapper types are accepted; any other Number subclass throws.
         */
        static <E extends Number> NumberType fromNumber(E value) {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        /**
         * Uses Java narrowing casts, so fractions truncate toward zero and out-of-range values
         * wrap: 300.0 as BYTE becomes 44.
         */
        Number toNumber(double value) {
            switch (this) {
                case LONG:
                    return (long) value;
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) value;
                case FLOAT:
                    return (float) value;
                case SHORT:
                    return (short) value;
                case BYTE:
                    return (byte) value;
            }
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }

    /**
     * The side is LEFT only when the min thumb was held; other changes report RIGHT.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, ThumbSide side);
    }
}
