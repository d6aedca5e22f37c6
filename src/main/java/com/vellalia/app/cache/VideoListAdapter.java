/*
 * Builds and fills list rows that each show two video cards. createItemView inflates a row and
 * caches its twelve child views in a VideoViewHolder set as the view's tag. bindVideos reads that
 * tag, so it only works on views made by createItemView. buildRows splits a video list into
 * ManagerVideoInfo pairs, one per row.
 */
package com.vellalia.app.cache;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ManagerVideoInfo;
import com.vellalia.app.bean.Video;
import com.vellalia.recorder.R;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表构建Row类
 */
public class VideoListAdapter {

    private Activity activity;
    private LayoutInflater inflater;

    /**
     * Holds the thumbnail, user, title, play-count and date views of both cards, so rebinding a
     * reused row needs no findViewById calls.
     */
    private class VideoViewHolder {
        private LinearLayout containerOne;
        private ImageView thumbOne;
        private TextView userOne;
        private TextView titleOne;
        private TextView playsOne;
        private TextView dateOne;
        private LinearLayout containerTwo;
        private ImageView thumbTwo;
        private TextView userTwo;
        private TextView titleTwo;
        private TextView playsTwo;
        private TextView dateTwo;
    }

    public VideoListAdapter(Activity activity) {

        this.activity = activity;
        inflater = LayoutInflater.from(activity);

    }

    /**
     * createItemView 一行两图
     */
    public View createItemView() {

        VideoViewHolder holderOne = new VideoViewHolder();
        View myView = inflater.inflate(R.layout.choice_view_itme, null);
        // 添加第1张图
        LinearLayout itme = (LinearLayout) myView.findViewById(R.id.include_one);
        holderOne.containerOne = itme;
        holderOne.thumbOne = (ImageView) itme.findViewById(R.id.iv_one);
        holderOne.userOne = (TextView) itme.findViewById(R.id.tv_username);
        holderOne.titleOne = (TextView) itme.findViewById(R.id.tv_name);
        holderOne.playsOne = (TextView) itme.findViewById(R.id.play_count_one);
        holderOne.dateOne = (TextView) itme.findViewById(R.id.create_time_one);
        // 添加第2张图
        LinearLayout two = (LinearLayout) myView.findViewById(R.id.include_two);
        holderOne.containerTwo = two;
        // Searching two instead of myView keeps these ids from resolving to the first card's
        // views.
        holderOne.thumbTwo = (ImageView) two.findViewById(R.id.iv_one);
        holderOne.userTwo = (TextView) two.findViewById(R.id.tv_username);
        holderOne.titleTwo = (TextView) two.findViewById(R.id.tv_name);
        holderOne.playsTwo = (TextView) two.findViewById(R.id.play_count_one);
        holderOne.dateTwo = (TextView) two.findViewById(R.id.create_time_one);

        // bindVideos casts this tag back, so the tag must stay the holder.
        myView.setTag(holderOne);

        return myView;
    }

    /**
     * Fills the first two videos of the list into the two cards; later items are ignored. Example:
     * a list of 1 shows the first card and hides the second. Because rows are reused, a card
     * hidden on an earlier bind is made VISIBLE again here.
     */
    public void bindVideos(View view, List<Video> videos) {
        
        VideoViewHolder holder = (VideoViewHolder) view.getTag();        
        
        int videoSize = videos.size();
        for (int i=0; i<2; i++) {
            if (i < videoSize ) {
                Video video = videos.get(i);
                // 第1张图
                if (i == 0) {
                    holder.containerOne.setVisibility(View.VISIBLE);
                    holder.titleOne.setText(video.getTitle());
                    // video.getUser() must not be null, or this line throws.
                    holder.userOne.setText(video.getUser().getUsername());
                    holder.userOne.setPadding(0,0,0,20);
                    // Appending an empty string passes a String, so the CharSequence setText
                    // overload is used rather than setText(int), which takes a resource id.
                    holder.playsOne.setText(video.getPlay_count()+"");
                    AppContext.displayImage(video.getVideo_pic(),holder.thumbOne);
                    // The date is cleared when getTime() is empty, so a reused row does not keep
                    // an earlier video's date. Otherwise date_create is shown as relative time.
                    if (TextUtils.isEmpty(video.getTime())) {
                        holder.dateOne.setText("");
                    } else {
                        String date_explain = DateUtils.formatRelativeTime(video.getDate_create());
                        holder.dateOne.setText(date_explain);
                    }
                    // A new listener object is created on every bind.
                    holder.containerOne.setOnClickListener(new FirstItemClickListener(this));
                    
                } else if (i == 1) {
                    
                    // 第2张图
                    holder.containerTwo.setVisibility(View.VISIBLE);
                    holder.titleTwo.setText(video.getTitle());
                    holder.userTwo.setText(video.getUser().getUsername());
                    holder.userTwo.setPadding(0,0,0,10);
                    holder.playsTwo.setText(video.getPlay_count()+"");
                    AppContext.displayImage(video.getVideo_pic(),holder.thumbTwo);
                    if (TextUtils.isEmpty(video.getTime())) {
                        holder.dateTwo.setText("");
                    } else {
                        String date_explain = DateUtils.formatRelativeTime(video.getDate_create());
                        holder.dateTwo.setText(date_explain);
                    }
                    holder.containerTwo.setOnClickListener(new SecondItemClickListener(this));
                }
            } else { // 没有了，就隐藏掉
                
                if (i == 0) {
                    // INVISIBLE keeps the card's space, so a lone first card stays in its half of
                    // the row.
                    holder.containerOne.setVisibility(View.INVISIBLE);
                } else if (i==1) {
                    holder.containerTwo.setVisibility(View.INVISIBLE);
                }
                
            }
            
          }
  }

    /**
     * 每两个视频分为一行，列表为空时返回null
     * @param videos
     * @return List<ManagerVideoInfo>
     */
    public List<ManagerVideoInfo> buildRows(List<Video> videos) {
        List<ManagerVideoInfo> infoList = null;
        if (!CollectionUtils.isEmpty(videos)) {
            infoList = new ArrayList<ManagerVideoInfo>();
            int rowNum = videos.size() / 2;
            for (int i = 0; i < rowNum; i++) {
                int sub_from = 2 * i;
                int sub_to = 2 * (i + 1);
                // Each row is a subList view backed by videos, so the source list must not be
                // structurally changed while the rows are in use.
                ManagerVideoInfo info = new ManagerVideoInfo(
                        videos.subList(sub_from, sub_to), 0);
                infoList.add(info);
            }
            if (videos.size() % 2 > 0) {
                ManagerVideoInfo info = new ManagerVideoInfo(videos.subList(
                        2 * rowNum, videos.size()), 0);
                infoList.add(info);
            }
        }
        return infoList;
    }

}
