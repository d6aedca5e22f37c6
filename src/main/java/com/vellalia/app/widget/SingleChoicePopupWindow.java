/*
 * Focusable popup holding a ListView that the caller fills with an adapter and an item click
 * listener. A touch outside closes it. setWidth is redirected to the list's layout width, and
 * showAsDropDown uses that width to center the list under the anchor.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.recorder.R;

public class SingleChoicePopupWindow extends BasePopupWindow {
    private ListView listView;
    private View contentView;

    public SingleChoicePopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        // super.setWidth is used here because the overridden setWidth reads listView, which is
        // still null at this point.
        super.setWidth(LayoutParams.WRAP_CONTENT);
        super.setHeight(LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        // Transparent, so only the content view's own background, settable through
        // setContentBackground, is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_single_choice, null);
        listView = (ListView) contentView.findViewById(R.id.listview);

        setContentView(contentView);
    }

    public void setAdapter(AbstractAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
    }

    @Override
    public void setWidth(int width) {
        LayoutParams params = listView.getLayoutParams();
        // Only the list's layout params change, and no layout is requested here; the popup window
        // itself keeps WRAP_CONTENT.
        params.width = width;
    }

    @Override
    public void showAsDropDown(final View anchor) {
        // Expects setWidth to have been given a pixel width. With an anchor 300 px wide and a list
        // 200 px wide, the x offset is 50, which centers the list.
        showAsDropDown(anchor, (anchor.getMeasuredWidth()-listView.getLayoutParams().width)/2,0);
    }
    
    public void setContentBackground(int resId){
        contentView.setBackgroundResource(resId);
    }
}
