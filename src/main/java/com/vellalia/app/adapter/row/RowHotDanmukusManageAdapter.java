/*
 * Creates and binds rows of a custom danmaku management list, each showing the text and a delete
 * icon. createView inflates the row and tags it with its ViewHolder. bindView reads that tag back,
 * sets the text and routes delete taps to the adapter's Callback.
 */
package com.vellalia.app.adapter.row;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.adapter.HotDanmukusManageAdapter;
import com.vellalia.app.bean.CustomDanmu;
import com.vellalia.recorder.R;

public class RowHotDanmukusManageAdapter {

    public static View createView(Activity mActivity) {
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_hot_danmukus_manage, null);
        ViewHolder holder = new ViewHolder();
        holder.mDanmukusTextView = (TextView) convertView.findViewById(R.id.tv_hot_danmukus);
        holder.mDeleteImageView = (ImageView) convertView.findViewById(R.id.iv_delete);
        convertView.setTag(holder);
        return convertView;
    }

    public static void bindView(View convertView, final CustomDanmu danmu, final HotDanmukusManageAdapter.Callback callback) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Concatenating with an empty string shows a null content as the text "null" instead of
        // throwing.
        holder.mDanmukusTextView.setText(danmu.getContent() + "");
        // Each bind sets a new listener in place of the old one, so a recycled row deletes the
        // item it shows now. A null callback makes taps do nothing.
        holder.mDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onDelete(danmu);
                }
            }
        });

    }

    static class ViewHolder {
        TextView mDanmukusTextView;
        ImageView mDeleteImageView;
    }
}
