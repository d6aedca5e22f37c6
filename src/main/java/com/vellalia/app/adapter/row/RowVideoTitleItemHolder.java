/*
 * Makes a one-line title row whose title TextView is stored directly as the view's tag. bindView
 * casts that tag back, so it works only on views from create.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class RowVideoTitleItemHolder {
    public static View create(Context context){
        View view  = LayoutInflater.from(context).inflate(R.layout.row_video_title_item,null);
        TextView textView = (TextView) view.findViewById(R.id.title);
        view.setTag(textView);
        return view;
    }
    public static void bindView(View view,String title){
        TextView textView = (TextView) view.getTag();
        textView.setText(title);
    }
}
