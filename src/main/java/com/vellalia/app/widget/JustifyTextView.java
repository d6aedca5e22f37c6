/*
 * A text view that draws its own text row by row, breaking at explicit newlines and wherever a
 * line would exceed the width between the paddings. onDraw asks wrapText for the rows; wrapText
 * splits on newlines and passes anything that needs breaking to wrapLines, which breaks lines
 * character by character. setTextColor also updates the paint, because onDraw draws with
 * getPaint() directly.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // One row's height; the first baseline sits this far down, and each later row adds the
        // font's leading as well.
        float textHeight = fm.descent - fm.ascent;
        // Every row starts at the left padding, so the text is left-aligned.
        float width = getPaddingLeft();
        float height = textHeight;

        String[] lines = wrapText(getText().toString(), getPaint(), getWidth() - getPaddingLeft() - getPaddingRight());
        for (String s : lines) {
            // A null entry stops the loop; empty entries are blank lines and still take a row.
            if (s == null)
                break;
            canvas.drawText(s, width, height, getPaint());
            height += textHeight + fm.leading;
        }
    }

    private String[] wrapText(String str, Paint paint, float targetwidth) {
        // String.split drops trailing empty pieces, so a trailing newline adds no blank row.
        String[] lines = str.split("\\n");
        // A single line that fits is returned whole, without per-character measuring.
        if (lines.length < 2) {
            if (paint.measureText(str) <= targetwidth)
                return new String[]{str};
            return wrapLines(lines, paint, targetwidth);
        } else {
            return wrapLines(lines, paint, targetwidth);
        }
    }

    private String[] wrapLines(String[] lines, Paint paint, float targetwidth) {
        List<String> wraptext = new ArrayList<>();
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                wraptext.add(line);
                continue;
            }
            if (paint.measureText(line) <= targetwidth) {
                wraptext.add(line);
                continue;
            }
            // Grows the window from start to end one character at a time; when it becomes too
            // wide, the last character is dropped, the rest becomes a row and the next row starts
            // there. If three characters fit, 'abcdef' gives 'abc', then the tail 'def' once end
            // passes the length.
            int start = 0;
            int end = 1;
            while (start < line.length()) {
                if (end > line.length()) {
                    wraptext.add(line.substring(start, line.length()));
                    break;
                }

                if (paint.measureText(line.substring(start, end)) > targetwidth) {
                    wraptext.add(line.substring(start, --end));
                    start = end;
                }
                end++;
            }
        }
        return wraptext.toArray(new String[0]);
    }

    /**
     * onDraw draws with getPaint(), so the color must also be set on the paint to take effect.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }
}
