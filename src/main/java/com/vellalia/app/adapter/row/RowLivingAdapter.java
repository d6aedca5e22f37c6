/*
 * Builds and binds list rows that show up to two LiveStream items side by side, without avatars.
 * createView inflates the two-column layout and tags it with a ViewHolder. bindView fills each
 * column from the list and wires taps to onClick. onClick logs analytics according to the source
 * screen's class name in from, then opens a live viewer for connected streams or a replay for the
 * rest.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.fragments.DiscoveryFragment;
import com.vellalia.app.fragments.LiveViewingFragment;
import com.vellalia.app.fragments.LivingListFragment;
import com.vellalia.app.fragments.NewIndexFragment;
import com.vellalia.app.fragments.PlayBackHistoryFragment;
import com.vellalia.app.fragments.RePlayFragment;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.NumberFormatUtils;
import com.vellalia.util.ToastUtils;

import java.util.List;

public class RowLivingAdapter {
    /**
     * Holds the per-column views, found by shared ids inside include_one and include_two.
     */
    static class ViewHolder {
        private ImageView ivHeadOne, ivVideoOne, ivGenderTwo;
        private ImageView ivGenderOne, mStatusOne, mStatusTwo;
        private TextView tvNameOne, tv_username, tv_username_two;
        private TextView tvNameTwo;
        private TextView playCountOne;
        private TextView playCountTwo;
        private LinearLayout llOne;


        private LinearLayout llTwo;
        private ImageView ivHeadTwo;
        private ImageView ivVideoTwo;
    }

    public static View createView(Context context) {
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(context).inflate(R.layout.living_itme, null);
        holder.llOne = (LinearLayout) view.findViewById(R.id.include_one);
        // Lookups go through llOne rather than view because both columns use the same ids. A
        // search from the row root would find the first column's views twice.
        holder.ivVideoOne = (ImageView) holder.llOne.findViewById(R.id.iv_one);
        holder.tv_username = (TextView) holder.llOne.findViewById(R.id.tv_username);
        holder.tvNameOne = (TextView) holder.llOne.findViewById(R.id.tv_name);
        holder.playCountOne = (TextView) holder.llOne.findViewById(R.id.play_count_one);
        holder.mStatusOne = (ImageView) holder.llOne.findViewById(R.id.tv_status);
        holder.ivGenderOne = (ImageView) holder.llOne.findViewById(R.id.iv_gender);


        holder.llTwo = (LinearLayout) view.findViewById(R.id.include_two);
        holder.ivVideoTwo = (ImageView) holder.llTwo.findViewById(R.id.iv_one);
        holder.tv_username_two = (TextView) holder.llTwo.findViewById(R.id.tv_username);

        holder.tvNameTwo = (TextView) holder.llTwo.findViewById(R.id.tv_name);
        holder.playCountTwo = (TextView) holder.llTwo.findViewById(R.id.play_count_one);
        holder.mStatusTwo = (ImageView) holder.llTwo.findViewById(R.id.tv_status);
        holder.ivGenderTwo = (ImageView) holder.llTwo.findViewById(R.id.iv_gender);
        view.setTag(holder);
        return view;
    }

    /**
     * Must be given a view from createView. liveStreams is this row's slice, and only its first
     * two entries are used. position is the row index, which is later combined with the column to
     * give the item's place in the full list.
     */
    public static void bindView(Context context, View view, int position, List<LiveStream> liveStreams, String from) {
        final ViewHolder vHolder = (ViewHolder) view.getTag();
        int size = liveStreams.size();
        // Both columns are reset on every call, visibility included, because a recycled row keeps
        // the previous bind's state.
        for (int i = 0; i < 2; i++) {
            if (i < size) {
                final int index = i;
                final LiveStream liveStream = liveStreams.get(i);
                if (i == 0) {
                    vHolder.llOne.setVisibility(View.VISIBLE);
                    vHolder.tvNameOne.setText(liveStream.getTitle());
                    vHolder.tv_username.setText("" + liveStream.getUser().getUsername());
                    // Only "1" selects the male icon; any other gender value, null included,
                    // selects the female one.
                    if ("1".equals(liveStream.getUser().getNew_gender())) {
                        vHolder.ivGenderOne.setImageResource(R.drawable.anchor_male);
                    } else {
                        vHolder.ivGenderOne.setImageResource(R.drawable.anchor_female);
                    }
                    // A connected stream shows the live badge and its current viewer count.
                    // Otherwise the badge is hidden and the total play count is shown.
                    if ("connected".equals(liveStream.getStatus())) {
                        vHolder.mStatusOne.setVisibility(View.VISIBLE);
                        vHolder.playCountOne.setText("" + NumberFormatUtils.formatCount(liveStream.getLive_user_count()));
                    } else {
                        vHolder.mStatusOne.setVisibility(View.GONE);
                        vHolder.playCountOne.setText("" + NumberFormatUtils.formatCount(liveStream.getPlay_count()));
                    }

                    AppContext.displayImage(liveStream.getSnapshot(), vHolder.ivVideoOne);
                    // Each bind installs a new listener, so the cell opens the stream it now
                    // shows.
                    vHolder.llOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RowLivingAdapter.onClick(context, liveStream, position, index, from, view);
                        }
                    });
                } else if (i == 1) {
                    vHolder.llTwo.setVisibility(View.VISIBLE);
                    vHolder.tvNameTwo.setText(liveStream.getTitle());
                    vHolder.tv_username_two.setText("" + liveStream.getUser().getUsername());
                    if ("1".equals(liveStream.getUser().getNew_gender())) {
                        vHolder.ivGenderTwo.setImageResource(R.drawable.anchor_male);
                    } else {
                        vHolder.ivGenderTwo.setImageResource(R.drawable.anchor_female);
                    }
                    if ("connected".equals(liveStream.getStatus())) {
                        vHolder.mStatusTwo.setVisibility(View.VISIBLE);
                        vHolder.playCountTwo.setText("" + NumberFormatUtils.formatCount(liveStream.getLive_user_count()));
                    } else {
                        vHolder.mStatusTwo.setVisibility(View.GONE);
                        vHolder.playCountTwo.setText("" + NumberFormatUtils.formatCount(liveStream.getPlay_count()));
                    }

                    AppContext.displayImage(liveStream.getSnapshot(), vHolder.ivVideoTwo);
                    vHolder.llTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RowLivingAdapter.onClick(context, liveStream, position, index, from, view);
                        }
                    });
                }
            } else {
                // INVISIBLE rather than GONE keeps the empty column's space in the row.
                if (i == 0) {
                    vHolder.llOne.setVisibility(View.INVISIBLE);
                } else if (i == 1) {
                    vHolder.llTwo.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * position * 2 + index numbers the item across the whole list; for example, row 4, left column
     * logs 8.
     */
    static void onClick(Context context, LiveStream item, int position, int index, String from, View view) {
        if (NewIndexFragment.class.getName().equals(from)) {
            AnalyticsEvents.logLiveClick(context, item.getUser().getUid(), position * 2 + index);
        } else if (!LivingListFragment.class.getName().equals(from) && !PlayBackHistoryFragment.class.getName().equals(from)
                && DiscoveryFragment.class.getName().equals(from)) {
            // The discovery screen is the only source that reaches this log, since the negated
            // checks always hold when from equals its name.
            AnalyticsEvents.logExploreRecommendLiveVideoClick(context, position * 2 + index);
        }
        // Connected streams need the AV context from the service manager to open the live viewer.
        // Without it a toast reports the failure.
        if ("connected".equals(item.getStatus())) {
            if (AppContext.getServiceManager().getAvContext() == null) {
                ToastUtils.showToast(AppContext.getAppContext(), context.getString(R.string.ilvb_init_fail));
            } else {
                LiveViewingFragment.launch(context, item, view);
            }

        } else {
            // Any status other than connected, null included, opens the replay screen.
            RePlayFragment.open(context, item, view);
        }
    }

}
