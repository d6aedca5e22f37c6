/*
 * Builds and fills a video list row. create caches the thumbnail, title, description, like count
 * and creation time views in a ViewHolder tag. bindView reads that tag back, so it needs a view
 * made by create.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Video;
import com.vellalia.recorder.R;
import com.vellalia.util.DateUtils;

public class SmartVideoListRowAdapter {
    public static View create(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_listview,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mVideoBg = (ImageView) view.findViewById(R.id.game_img);
        viewHolder.mTitle = (TextView) view.findViewById(R.id.video_name);
        viewHolder.mDesc = (TextView) view.findViewById(R.id.video_desc);
        viewHolder.mLikeCount = (TextView) view.findViewById(R.id.watch_count);
        viewHolder.mCreateView = (TextView) view.findViewById(R.id.create_time);
        view.setTag(viewHolder);
        return view;
    }

    public static void bindView(Context context,View view,final Video video){
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // The thumbnail is loaded from the video's picture URL through the app's image loader, and
        // the creation date is shown as relative time.
        AppContext.displayImage(video.getVideo_pic(),viewHolder.mVideoBg);
        viewHolder.mTitle.setText(video.getTitle());
        viewHolder.mDesc.setText(video.getIntroduction());
        // Appending "" turns the numeric like count into text. Passing an int straight to setText
        // would be read as a string resource id.
        viewHolder.mLikeCount.setText(video.getLike_count()+"");
        viewHolder.mCreateView.setText(DateUtils.formatRelativeTime(video.getDate_create()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Public fields let code in this package fill and read the holder without accessors.
     */
    static class ViewHolder{
        public ImageView mVideoBg;
        public TextView mTitle;
        public TextView mDesc;
        public TextView mLikeCount;
        public TextView mCreateView;
    }
}
