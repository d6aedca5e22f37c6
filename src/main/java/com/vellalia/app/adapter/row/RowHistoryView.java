/*
 * Builds and fills watch-history list rows. create inflates a row and keeps its four child views
 * in a ViewHolder stored as the view's tag. bindView reads that tag back to show a Watchs entry's
 * title, picture, introduction and resume-position text, so it only works on views made by create.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Watchs;
import com.vellalia.recorder.R;

public class RowHistoryView {

    /**
     * Holds the child views looked up once, so rebinding a recycled row skips the findViewById
     * calls.
     */
    private static class ViewHolder {
        private TextView tv_video_description;
        private TextView tv_video_name;
        private ImageView iv_video_icon;
        private TextView tv_video_history_time;
    }

    public static View create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
        ViewHolder holder = new ViewHolder();
        holder.iv_video_icon = (ImageView) view.findViewById(R.id.iv_video_icon);
        holder.tv_video_description = (TextView) view.findViewById(R.id.tv_video_description);
        holder.tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
        holder.tv_video_history_time = (TextView) view.findViewById(R.id.tv_video_history_time);
        view.setTag(holder);
        return view;
    }

    /**
     * Expects channelInfo.getVideo() to be non-null. The time line compares the saved stop
     * position with the video's total length.
     */
    public static void bindView(Watchs channelInfo, View view) {
        final ViewHolder vHolder = (ViewHolder) view.getTag();
        vHolder.tv_video_name.setText(channelInfo.getVideo().getTitle());
        AppContext.displayImage(channelInfo.getVideo().getVideo_pic(),vHolder.iv_video_icon);
        vHolder.tv_video_description.setText(channelInfo.getVideo().getIntroduction());
        vHolder.tv_video_history_time.setText(getTime(channelInfo.getStop_time(), channelInfo.getVideo().getTime()));
    }

    /**
     * stopTime is in milliseconds and videoTime is a whole number of seconds as text.
     * Integer.valueOf throws NumberFormatException if videoTime is null or not numeric. Example:
     * stopTime 3725000 and videoTime "4000" give 3725 s with 275 s left, so the hours form is used
     * with 01, 02 and 05. With videoTime "3727" only 2 s remain and the finished text is returned.
     */
    public static String getTime(int stopTime, String videoTime) {
        int stopsecond = stopTime / 1000;
        String newRowText;
        // More than three seconds left counts as unfinished, so stopping in the last seconds reads
        // as watched to the end.
        if (Integer.valueOf(videoTime) - stopsecond > 3) {
            int minute = stopsecond / 60;
            int hour = minute / 60;
            stopsecond = stopsecond % 60;
            minute = minute % 60;
            String stopMsg = null;
            if (hour > 0) {
                stopMsg = String.format("上次播放至 : %02d小时%02d分%02d秒", hour, minute, stopsecond);
            } else {
                stopMsg = String.format("上次播放至 : %02d分%02d秒", minute, stopsecond);
            }
            newRowText = stopMsg;
        } else {
            newRowText = "已看完";
        }
        return newRowText;
    }
}
