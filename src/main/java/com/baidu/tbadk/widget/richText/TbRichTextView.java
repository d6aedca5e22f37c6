/*
 * Turns a RichText into child views. setRichText first hands the old children back to the page's
 * pools through clear, then walks the elements. It gathers consecutive non-picture elements into
 * one spannable run, and flush turns that run into a TextView whenever a picture comes or the list
 * ends. Each picture gets its own ImageView sized against the screen width and numbered in order,
 * so a tap can report its place. The callback from setCallback supplies the pools and the tap
 * handling, so it should be set before setRichText; without it, views are made fresh and links and
 * names stay plain text.
 */
package com.baidu.tbadk.widget.richText;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.adp.lib.pool.PoolItemFactory;
import com.baidu.tbadk.emotion.EmotionParser;
import com.baidu.tbadk.widget.TbImageView;

import java.util.ArrayList;

/**
 * Shows a post: runs of text (with links and @names that can be tapped) and pictures, in order.
 * Text and picture views come from the page's pools.
 */
public class TbRichTextView extends LinearLayout {
    private RichTextCallback mCallback;
    private ImageClickCallback mImageClickListener;
    /**
     * Opaque dark grey applied to every text run; newText reads it when a view is taken, so
     * setTextColor only affects runs made after it.
     */
    private int mTextColor = 0xFF333333;

    public TbRichTextView(Context context) {
        this(context, null);
    }

    public TbRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(RichTextCallback callback) {
        mCallback = callback;
    }

    public void setImageClickListener(ImageClickCallback listener) {
        mImageClickListener = listener;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * A pool of text views for the rich texts of a page.
     */
    public static ObjectPool<TextView> createTextViewPool(final Context context, int size) {
        // ObjectPool calls these hooks; release and recycle empty the text, and recycle also drops
        // the click listener, so a reused view does not carry the previous post's content.
        return new ObjectPool<TextView>(new PoolItemFactory() {
            @Override
            public Object create() {
                TextView view = new TextView(context);
                // 16 dip with 1.2 line spacing is the look each pooled text view starts with;
                // newText adds only the colour and the movement method.
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                view.setLineSpacing(0, 1.2f);
                return view;
            }

            @Override
            public void release(Object item) {
                ((TextView) item).setText(null);
            }

            @Override
            public Object reuse(Object item) {
                return item;
            }

            @Override
            public Object recycle(Object item) {
                TextView view = (TextView) item;
                view.setText(null);
                view.setOnClickListener(null);
                return view;
            }
        }, size, 0);
    }

    /**
     * Walks backwards so that removing a child does not shift the indexes still to visit. Each
     * removed image or text view goes back to its matching pool, or is simply dropped when there
     * is no callback or no pool.
     */
    private void clear() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            removeViewAt(i);
            if (mCallback == null) {
                continue;
            }
            if (child instanceof ImageView && mCallback.getImageViewPool() != null) {
                mCallback.getImageViewPool().returnObject((ImageView) child);
            } else if (child instanceof TextView && mCallback.getTextViewPool() != null) {
                mCallback.getTextViewPool().returnObject((TextView) child);
            }
        }
    }

    private TextView newText() {
        TextView text = mCallback != null && mCallback.getTextViewPool() != null
                ? mCallback.getTextViewPool().borrowObject() : new TextView(getContext());
        // A view that still has a parent cannot be added to a second one, so a fresh view is made
        // and the pooled one is left where it is.
        if (text.getParent() != null) {
            text = new TextView(getContext());
        }
        text.setTextColor(mTextColor);
        // LinkMovementMethod is what routes taps to the ClickableSpans that appendText sets.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        return text;
    }

    private ImageView newImage() {
        ImageView image = mCallback != null && mCallback.getImageViewPool() != null
                ? mCallback.getImageViewPool().borrowObject() : new TbImageView(getContext());
        // Same rule as newText: a pooled view still attached elsewhere is replaced with a new
        // TbImageView.
        if (image.getParent() != null) {
            image = new TbImageView(getContext());
        }
        return image;
    }

    /**
     * Replaces what the view shows, and a null richText leaves it empty. Example: text, link,
     * picture, text gives a TextView, an ImageView and another TextView. The first two elements
     * share one run, the picture flushes that run, and the last text is flushed after the loop.
     */
    public void setRichText(RichText richText) {
        clear();
        if (richText == null) {
            return;
        }
        ArrayList<RichTextElement> elements = richText.getElements();
        SpannableStringBuilder run = new SpannableStringBuilder();
        int imageIndex = 0;
        // Pictures are bounded by the full screen width in pixels, not by this view's own width.
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        // The list is never null, because RichText swaps a null list for an empty one.
        for (RichTextElement element : elements) {
            if (element == null) {
                continue;
            }
            if (element.getType() == RichTextElement.TYPE_IMAGE) {
                // The text gathered so far is shown above the picture, and a new builder starts
                // the next run.
                flush(run);
                run = new SpannableStringBuilder();
                // imageIndex counts only picture elements, so the third picture of a post gets
                // index 2 whatever text lies between them.
                addImage(element.getImage(), imageIndex++, maxWidth);
            } else {
                appendText(run, element);
            }
        }
        // Text after the last picture, or a post with no picture at all, is shown here; an empty
        // run adds no view.
        flush(run);
    }

    private void appendText(SpannableStringBuilder run, final RichTextElement element) {
        String text = element.getText() == null ? "" : element.getText();
        // start is taken before appending, so the span covers exactly this element's text.
        int start = run.length();
        if (element.getType() == RichTextElement.TYPE_EMOTION) {
            run.append(EmotionParser.getInstance().parse(text));
            return;
        }
        run.append(text);
        // Without a callback nothing can handle a tap, so no span is set.
        if (mCallback == null) {
            return;
        }
        ClickableSpan span = null;
        if (element.getType() == RichTextElement.TYPE_LINK) {
            span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Falls back to the shown text when the element carries no separate link.
                    mCallback.onLinkClicked(getContext(), element.getLink() != null ? element.getLink() : element.getText());
                }
            };
        } else if (element.getType() == RichTextElement.TYPE_AT) {
            span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Example: "@ tom " becomes "tom", because every @ is removed and then the
                    // ends are trimmed.
                    String name = element.getText() == null ? "" : element.getText().replace("@", "").trim();
                    mCallback.onAtClicked(getContext(), name);
                }
            };
        }
        if (span != null) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later in the run from joining this span.
            run.setSpan(span, start, run.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void flush(SpannableStringBuilder run) {
        if (run.length() == 0) {
            return;
        }
        TextView text = newText();
        text.setText(run);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Size example with a 1080 px screen: a 2000×1000 picture becomes 1080 wide and 1000*1080/2000
     * = 540 high. A 400×300 picture stays 400×300, and one with no width becomes 540×540.
     */
    private void addImage(final RichTextImageInfo info, final int index, int maxWidth) {
        if (info == null) {
            return;
        }
        ImageView image = newImage();
        int width = info.getWidth() > 0 ? Math.min(info.getWidth(), maxWidth) : maxWidth / 2;
        int height = info.getWidth() > 0 ? info.getHeight() * width / info.getWidth() : width;
        // Math.max keeps the height at least 1 px when the given height is 0 or the scaled height
        // rounds down to 0.
        LayoutParams params = new LayoutParams(width, Math.max(1, height));
        // A 4 dip gap above each picture, converted to pixels.
        params.topMargin = (int) (4 * getResources().getDisplayMetrics().density);
        image.setTag(info.getDisplaySrc());
        addView(image, params);
        // Only a TbImageView loads by itself; a pooled view of another ImageView type still gets
        // its size and tap handler, but nothing is loaded into it here.
        if (image instanceof TbImageView) {
            ((TbImageView) image).startLoad(info.getDisplaySrc(), 17, width, height, false);
        }
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after setRichText still receives
                // the taps.
                if (mImageClickListener != null) {
                    mImageClickListener.onImageClick(view, info.getDisplaySrc(), index);
                }
            }
        });
    }
}
