/*
 * List footer whose applySkin sets the color of both its main and sub text views from named color
 * resources, which TiebaSDK looks up by name.
 */
package com.baidu.tbadk.core.view;

import android.content.Context;
import android.widget.TextView;

import com.baidu.adp.widget.ListView.ListFooterBase;
import com.baidu.tiebasdk.TiebaSDK;

public class ListFooterView extends ListFooterBase {
    public ListFooterView(Context context) {
        super(context);
    }

    /**
     * 根据皮肤类型改变文字颜色
     * 
     * @param skinType 皮肤种类
     */
    public final void applySkin(int skinType) {
        TextView textView = getMainTextView();
        TextView textViewB = getSubTextView();
        if (textView != null && textViewB != null) {
            int textColor;
            // Skin type 1 selects the night color, and every other value, including 0, falls back
            // to the day color. If either text view is missing, neither text view is changed.
            if (skinType == 1) {
                textColor = getFooterContext().getResources().getColor(TiebaSDK.getColorIdByName(getFooterContext(), "tieba_adp_pullview_night"));
                textView.setTextColor(textColor);
                textViewB.setTextColor(textColor);
            } else {
                textColor = getFooterContext().getResources().getColor(TiebaSDK.getColorIdByName(getFooterContext(), "tieba_adp_pullview_day"));
                textView.setTextColor(textColor);
                textViewB.setTextColor(textColor);
            }
        }
    }
}
