/*
 * Builds the home index list's three row kinds: two-stream cards, section titles and a "more"
 * link. Each create method inflates a layout and stores a holder as the view's tag, and the
 * matching bind method casts that tag back, so a view must only go to the bind method paired with
 * its create method. Video rows show up to two LiveStream items side by side. Tapping one calls
 * onVideoClick, which logs analytics according to the source screen's class name in from and opens
 * a viewer only for connected streams.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.Tag;
import com.vellalia.app.fragments.DiscoveryFragment;
import com.vellalia.app.fragments.LiveViewingFragment;
import com.vellalia.app.fragments.LivingListFragment;
import com.vellalia.app.fragments.NewIndexFragment;
import com.vellalia.app.fragments.PlayBackHistoryFragment;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;
import com.vellalia.ui.AVActivity;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.NumberFormatUtils;
import com.vellalia.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class RowIndexLivingAdapter {

    public static class MoreViewHolder {
        private LinearLayout mMoreLayout;
    }

    public static class TitleViewholder {
        private TextView mTitle;
        private View mSpace;
    }

    /**
     * Holds one set of views per column. Both columns come from the same included layout, so the
     * One and Two fields are found by the same ids inside include_one and include_two.
     */
    public static class VideoViewHolder {
        private LinearLayout llOne;
        private RoundedImageView ivVideoOne;
        private TextView tv_username, tv_username_two;
        private ImageView mStatusOne, mStatusTwo;
        private TextView tvNameOne;
        private TextView playCountOne;
        private ImageView ivGenderOne;
        private CircleImageView avatarOne;


        private LinearLayout llTwo;
        private RoundedImageView ivVideoTwo;
        private TextView tvNameTwo;
        private TextView playCountTwo;
        private ImageView ivGenderTwo;
        private CircleImageView avatarTwo;

    }

    public static View createVideoView(Context context) {
        VideoViewHolder viewHolder = new VideoViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.living_itme, null);
        viewHolder.llOne = (LinearLayout) view.findViewById(R.id.include_one);
        // Lookups go through llOne rather than view because both columns reuse the same ids. A
        // search from the row root would return the first column's views for both.
        viewHolder.ivVideoOne = (RoundedImageView) viewHolder.llOne.findViewById(R.id.iv_one);
        viewHolder.tv_username = (TextView) viewHolder.llOne.findViewById(R.id.tv_username);
        viewHolder.tvNameOne = (TextView) viewHolder.llOne.findViewById(R.id.tv_name);
        viewHolder.playCountOne = (TextView) viewHolder.llOne.findViewById(R.id.play_count_one);
        viewHolder.mStatusOne = (ImageView) viewHolder.llOne.findViewById(R.id.tv_status);
        viewHolder.ivGenderOne = (ImageView) viewHolder.llOne.findViewById(R.id.iv_gender);
        viewHolder.avatarOne = (CircleImageView) viewHolder.llOne.findViewById(R.id.user_header);

        viewHolder.llTwo = (LinearLayout) view.findViewById(R.id.include_two);
        viewHolder.ivVideoTwo = (RoundedImageView) viewHolder.llTwo.findViewById(R.id.iv_one);
        viewHolder.tv_username_two = (TextView) viewHolder.llTwo.findViewById(R.id.tv_username);
        viewHolder.tvNameTwo = (TextView) viewHolder.llTwo.findViewById(R.id.tv_name);
        viewHolder.playCountTwo = (TextView) viewHolder.llTwo.findViewById(R.id.play_count_one);
        viewHolder.mStatusTwo = (ImageView) viewHolder.llTwo.findViewById(R.id.tv_status);
        viewHolder.ivGenderTwo = (ImageView) viewHolder.llTwo.findViewById(R.id.iv_gender);
        viewHolder.avatarTwo = (CircleImageView) viewHolder.llTwo.findViewById(R.id.user_header);
        view.setTag(viewHolder);
        return view;
    }

    /**
     * videoPlays holds this row's streams, and only its first two are shown. position is the row
     * index and is combined with the column to give the item's place in the whole list.
     */
    public static void bindVideoView(final Context context, final View view, final int position, final List<LiveStream> videoPlays,final String from) {
        VideoViewHolder viewHolder = (VideoViewHolder) view.getTag();
        int size = videoPlays.size();
        // Each pass fully resets one column, visibility included, because a recycled row keeps
        // whatever the previous bind left on it.
        for (int i = 0; i < 2; i++) {
            if (i < size) {
                // i changes on every pass, so the click listener captures this copy of the column
                // number.
                final int index = i;
                final LiveStream videoPlay = videoPlays.get(i);
                if (i == 0) {
                    viewHolder.avatarOne.bindUser(videoPlay.getUser(), viewHolder.llOne);
                    viewHolder.avatarOne.setBorderWidth(2);
                    viewHolder.avatarOne.setBorderColor(Color.parseColor("#ffffff"));
                    viewHolder.llOne.setVisibility(View.VISIBLE);
                    viewHolder.tvNameOne.setText(videoPlay.getTitle());
                    viewHolder.tv_username.setText("" + videoPlay.getUser().getUsername());
                    // Only the string "1" picks the male icon; null or any other value gets the
                    // female one.
                    if ("1".equals(videoPlay.getUser().getNew_gender())) {
                        viewHolder.ivGenderOne.setImageResource(R.drawable.anchor_male);
                    } else {
                        viewHolder.ivGenderOne.setImageResource(R.drawable.anchor_female);
                    }
                    // Live streams show the live badge and the current viewer count. Others hide
                    // the badge and show the total play count.
                    if ("connected".equals(videoPlay.getStatus())) {
                        viewHolder.mStatusOne.setVisibility(View.VISIBLE);
                        viewHolder.playCountOne.setText("" + NumberFormatUtils.formatCount(videoPlay.getLive_user_count()));
                    } else {
                        viewHolder.mStatusOne.setVisibility(View.GONE);
                        viewHolder.playCountOne.setText("" + NumberFormatUtils.formatCount(videoPlay.getPlay_count()));
                    }

                    AppContext.displayImage(videoPlay.getSnapshot(), viewHolder.ivVideoOne);
                    // The listener is replaced on every bind, so a recycled cell opens the stream
                    // it now shows.
                    viewHolder.llOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onVideoClick(context, videoPlay, position, index, from, view);
                        }
                    });
                } else if (i == 1) {
                    viewHolder.llTwo.setVisibility(View.VISIBLE);
                    viewHolder.avatarTwo.bindUser(videoPlay.getUser(), viewHolder.llTwo);
                    viewHolder.avatarTwo.setBorderWidth(2);
                    viewHolder.avatarTwo.setBorderColor(Color.parseColor("#ffffff"));
                    viewHolder.tvNameTwo.setText(videoPlay.getTitle());
                    viewHolder.tv_username_two.setText("" + videoPlay.getUser().getUsername());
                    if ("1".equals(videoPlay.getUser().getNew_gender())) {
                        viewHolder.ivGenderTwo.setImageResource(R.drawable.anchor_male);
                    } else {
                        viewHolder.ivGenderTwo.setImageResource(R.drawable.anchor_female);
                    }
                    if ("connected".equals(videoPlay.getStatus())) {
                        viewHolder.mStatusTwo.setVisibility(View.VISIBLE);
                        viewHolder.playCountTwo.setText("" + NumberFormatUtils.formatCount(videoPlay.getLive_user_count()));
                    } else {
                        viewHolder.mStatusTwo.setVisibility(View.GONE);
                        viewHolder.playCountTwo.setText("" + NumberFormatUtils.formatCount(videoPlay.getPlay_count()));
                    }

                    AppContext.displayImage(videoPlay.getSnapshot(), viewHolder.ivVideoTwo);
                    viewHolder.llTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onVideoClick(context, videoPlay, position, index, from, view);
                        }
                    });
                }
            } else {
                // Missing items hide their column with INVISIBLE rather than GONE, so the empty
                // column still takes up its space in the row.
                if (i == 0) {
                    viewHolder.llOne.setVisibility(View.INVISIBLE);
                } else if (i == 1) {
                    viewHolder.llTwo.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Analytics use the item's place in the full list: row 3, right column (index 1) logs 3 * 2 +
     * 1 = 7. from is compared with fully qualified class names.
     */
    static void onVideoClick(Context context,LiveStream item,int position,int index,String from,View view) {
        if (NewIndexFragment.class.getName().equals(from)) {
            AnalyticsEvents.logLiveClick(context, item.getUser().getUid(), position * 2 + index);
        } else if (!LivingListFragment.class.getName().equals(from) && !PlayBackHistoryFragment.class.getName().equals(from)
                && DiscoveryFragment.class.getName().equals(from)) {
            // Only the discovery screen's name reaches this call, because when from equals that
            // name the two negated checks always hold. Any other source logs nothing here.
            AnalyticsEvents.logExploreRecommendLiveVideoClick(context, position * 2 + index);
        }
        // Only connected streams open anything; taps on other streams do nothing past the logging.
        if ("connected".equals(item.getStatus())) {
            // Prefixing with an empty string turns a null type into "null", so this check never
            // throws.
            if ("hudong".equals("" + item.getType())) {
                // Interactive streams need the service manager's AV context. Without it the user
                // gets a failure toast instead of AVActivity.
                if (AppContext.getServiceManager().getAvContext() == null) {
                    ToastUtils.showToast(AppContext.getAppContext(), context.getString(R.string.ilvb_init_fail));
                } else {
                    AVActivity.launch(context,null,item);
                }
            } else {
                LiveViewingFragment.launch(context, item,view);
            }
        }
    }

    /**
     * The title row carries a spacer view that bindTitleView hides for the first row.
     */
    public static View createTitleView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_video_title, null);
        TitleViewholder holder = new TitleViewholder();
        holder.mTitle = (TextView) view.findViewById(R.id.tv_title);
        holder.mSpace = view.findViewById(R.id.view_space);
        view.setTag(holder);
        return view;
    }

    public static void bindTitleView(final Context context, final int position, final View view, final Tag tag) {
        TitleViewholder holder = (TitleViewholder) view.getTag();
        holder.mTitle.setText("" + tag.getName());
        // Only position 0 hides the spacer; every later title shows it.
        if (position == 0) {
            holder.mSpace.setVisibility(View.GONE);
        } else {
            holder.mSpace.setVisibility(View.VISIBLE);
        }
    }

    public static View createMoreView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_more, null);
        MoreViewHolder holder = new MoreViewHolder();
        holder.mMoreLayout = (LinearLayout) view.findViewById(R.id.layout_more);
        view.setTag(holder);
        return view;
    }

    /**
     * The whole row is clickable and opens the stream list for the tag's url and name. It passes
     * the index fragment's simple class name as the source.
     */
    public static void bindMoreView(final Context context, final int position, View view, final Tag tag) {
        MoreViewHolder holder = (MoreViewHolder) view.getTag();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivingListFragment.startWithTitle(context, "" + tag.getUrl(), tag.getName(), "" + NewIndexFragment.class.getSimpleName());
            }
        });
    }
}
