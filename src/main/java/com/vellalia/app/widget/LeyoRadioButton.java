/*
 * A RadioButton that draws every compound drawable at one square size, drawableSize. The
 * constructor reads its own styleable attributes in whatever order the XML lists them and collects
 * the four drawables. It applies them only after the loop, so the size is known whatever the
 * attribute order. The overridden setter then gives each drawable square bounds instead of its
 * intrinsic size.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.vellalia.recorder.R;

public class LeyoRadioButton extends RadioButton {

    /**
     * Side length in pixels for every compound drawable; it stays 0 when the size attribute is
     * absent.
     */
    private int drawableSize;

    public LeyoRadioButton(Context context) {
        this(context, null);
    }

    public LeyoRadioButton(Context context, AttributeSet attrs) {
        // Passing the platform radioButtonStyle keeps the default RadioButton look for views built
        // from code or XML.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public LeyoRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LeyoRadioButton);
            // Only the attributes actually set are visited, so absent drawables stay null.
            int count = arr.getIndexCount();
            Drawable left = null, top = null, right = null, bottom = null;
            for (int i = 0; i < count; i++) {

                int attr = arr.getIndex(i);
                switch (attr) {
                    case R.styleable.LeyoRadioButton_drawableSize:
                        drawableSize = arr.getDimensionPixelSize(R.styleable.LeyoRadioButton_drawableSize, 13);
                        break;
                    case R.styleable.LeyoRadioButton_drawableTop:
                        top = arr.getDrawable(attr);
                        break;
                    case R.styleable.LeyoRadioButton_drawableRight:
                        right = arr.getDrawable(attr);
                        break;
                    case R.styleable.LeyoRadioButton_drawableLeft:
                        left = arr.getDrawable(attr);
                        break;
                    case R.styleable.LeyoRadioButton_drawableBottom:
                        bottom = arr.getDrawable(attr);
                        break;
                }
            }
            arr.recycle();
            // Called after the loop so drawableSize has been read before any bounds are set.
            setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }

    }

    /**
     * Ignores intrinsic sizes: each non-null drawable gets bounds from 0,0 to drawableSize, so a
     * size of 48 gives a 48x48 icon, and a null clears that side.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        if (left != null) {
            left.setBounds(0, 0, drawableSize, drawableSize);
        }
        if (right != null) {
            right.setBounds(0, 0, drawableSize, drawableSize);
        }
        if (top != null) {
            top.setBounds(0, 0, drawableSize, drawableSize);
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, drawableSize, drawableSize);
        }
        setCompoundDrawables(left, top, right, bottom);
    }
}
