/*
 * Builds one line of text from PraiseData: at most two names joined by a Chinese comma, then the
 * total when it is larger than the number of names shown.
 */
package com.baidu.tieba.frs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.tbadk.core.data.PraiseData;
import com.baidu.tbadk.core.data.PraiseUser;

/**
 * "Alice, Bob 等 5 人觉得很赞" under a thread.
 */
public class FrsPraiseView extends TextView {
    public FrsPraiseView(Context context) {
        this(context, null);
    }

    public FrsPraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(13);
    }

    public void setData(PraiseData praise) {
        // Null data, or a count of zero or less, hides the view completely.
        if (praise == null || praise.getNum() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        StringBuilder text = new StringBuilder();
        int shown = 0;
        for (PraiseUser user : praise.getUser()) {
            if (shown == 2) {
                break;
            }
            if (shown > 0) {
                text.append("、");
            }
            text.append(user.getName_show());
            shown++;
        }
        // The total is compared with the names actually shown. Five praises with two names gives
        // the names plus 等5人. One praise with one name gives only the name.
        if (praise.getNum() > shown) {
            text.append(" 等").append(praise.getNum()).append("人");
        }
        text.append("觉得很赞");
        setText(text);
    }
}
