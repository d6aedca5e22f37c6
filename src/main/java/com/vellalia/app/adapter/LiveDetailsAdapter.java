/*
 * Renders each LiveDetails entry as a room-info card: the board text or a default, the online
 * count, and the host's name, avatar and introduction, plus a follow button. The follow button is
 * hidden for the signed-in user's own entry and for hosts already followed. Tapping it sends a
 * FollowRequest through the supplied LoaderManager; on success it marks the user as followed and
 * refreshes the list. Tapping the avatar area opens the host's profile.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.FollowRequest;
import com.vellalia.app.bean.LiveDetails;
import com.vellalia.app.fragments.ProfileFragment;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.widget.CircleUserImageView;
import com.vellalia.recorder.R;
import com.vellalia.util.ToastUtils;
import com.vellalia.util.CommonUtils;

public class LiveDetailsAdapter extends AbstractAdapter<LiveDetails> {

    /**
     * Kept as an Activity because it serves as the inflater's context, the source of string
     * resources and the context passed to FollowRequest, ToastUtils and ProfileFragment.launch.
     */
    Activity mContext;

    /**
     * Passed into each FollowRequest so the follow call runs as a loader, and read later by click
     * listeners, so it must be set at construction.
     */
    LoaderManager loaderManager;

    public LiveDetailsAdapter(Activity activity, LoaderManager loaderManager) {
        super(activity);
        this.mContext = activity;
        this.loaderManager = loaderManager;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Final so the anonymous click listener and API callback can reach this row's views.
        final HoldeView holder;
        if (view == null) {
            holder = new HoldeView();
            // Inflated with a null parent, so layout params on the layout's root are not resolved
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_live_detail, null);
            holder.mBorad = (TextView) view.findViewById(R.id.tv_board);
            holder.user_name = (TextView) view.findViewById(R.id.user_name);
            holder.tv_head_user_desc = (TextView) view.findViewById(R.id.tv_head_user_desc);
            holder.ll_follow = (TextView) view.findViewById(R.id.tv_follow);
            holder.userIcon = (CircleUserImageView) view.findViewById(R.id.user_icon);
            holder.rl_persion = (RelativeLayout) view.findViewById(R.id.rl_persion);
            holder.tv_live_count = (TextView) view.findViewById(R.id.tv_live_count);
            // The holder is stored as the view's tag so a recycled row skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            holder = (HoldeView) view.getTag();
        }
        final LiveDetails item = getItem(position);
        // A null or empty board falls back to the default room-info string resource.
        if (!TextUtils.isEmpty(getItem(position).getBoard())) {
            holder.mBorad.setText("" + item.getBoard());
        } else {
            holder.mBorad.setText(R.string.room_info_default);
        }

        // The count is turned into a string first and fed into the online_count format, e.g. a
        // count of 12 fills the format's placeholder with "12".
        holder.tv_live_count.setText(String.format(mContext.getString(R.string.online_count), "" + item.getLive_count()));
        holder.user_name.setText(item.getUser().getUsername());
        holder.userIcon.setBorderWidth(1);
        holder.userIcon.setBorderColor(Color.parseColor("#c9caca"));
        holder.userIcon.bindUser(item.getUser(), holder.rl_persion);
        //判断用户是否是当前用户，
        // 如果是当前用户则不显示关注信息
        if (AuthManager.getInstance().isCurrentUser(item.getUser())) {
            holder.ll_follow.setVisibility(View.GONE);
        }
//            判断当前用户是否关注了主持人
        else {
            // Both branches set visibility explicitly because a recycled row may still show the
            // state left by another item.
            if (item.getUser().getIs_follow()) {
                holder.ll_follow.setVisibility(View.GONE);
            } else {
                holder.ll_follow.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is attached on every bind so it captures this position's item and holder,
        // replacing the one left on a recycled row.
        holder.ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new request with its own loader id from CommonUtils.
                FollowRequest followRequest = new FollowRequest(mContext, loaderManager, CommonUtils.generateLoaderId(), new ApiCallback<String>() {
                    @Override
                    protected void onSuccess(ApiResponse<String> response) {
                        // Setting the flag on the item's user keeps the button hidden on later
                        // binds, and notifyDataSetChanged redraws the list from the updated data.
                        holder.ll_follow.setVisibility(View.GONE);
                        item.getUser().setIs_follow(true);
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void onRequestFail(ApiResponse<String> response) {
                        super.onRequestFail(response);
                        // The server's message is shown as a toast after the base class's failure
                        // handling.
                        ToastUtils.showToast(mContext, response.getMessage());
                    }
                });
                followRequest.followUser(item.getUser().getUid());

            }
        });
        holder.rl_persion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragment.launch(mContext, item.getUser());
            }
        });
        // A null introduction falls back to the default signature string, while an empty one is
        // shown as is.
        holder.tv_head_user_desc.setText(item.getUser().getIntroduction() != null ? item.getUser()
                .getIntroduction() : mContext.getString(R.string.individual_signature_default));
        return view;
    }

    /**
     * Holds one row's views, created once per inflated row and read back from the tag on reuse.
     */
    class HoldeView {
        TextView mBorad;
        public TextView user_name;
        private TextView tv_live_count;
        public TextView tv_head_user_desc;
        public TextView ll_follow;
        public CircleUserImageView userIcon;
        public RelativeLayout rl_persion;
    }
}
