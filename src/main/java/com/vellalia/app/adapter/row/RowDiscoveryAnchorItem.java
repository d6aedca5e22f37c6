/*
 * Fills a discovery row for one anchor with the introduction (or a default signature when it is
 * empty), the username, the avatar and a status icon. createView caches the four child views in a
 * ViewHolder tag and bindView reads them back, so bindView must be given a view made by
 * createView.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;

public class RowDiscoveryAnchorItem {


    public static class ViewHolder {
        private CircleImageView mAnchorHeaderCircleImageView;
        private TextView mAnchorUsernameTextView;
        private TextView mAnchorFollowersTextView;
        private ImageView mStatus;
    }

    public static View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discovery_anchor, null);
        ViewHolder holder = new ViewHolder();
        holder.mAnchorHeaderCircleImageView = (CircleImageView) view.findViewById(R.id.iv_anchor_header);
        holder.mAnchorUsernameTextView = (TextView) view.findViewById(R.id.tv_anchor_username);
        holder.mAnchorFollowersTextView = (TextView) view.findViewById(R.id.tv_anchor_followers);
        holder.mStatus = (ImageView) view.findViewById(R.id.iv_status);
        view.setTag(holder);
        return view;
    }

    public static void bindView(View view, User user, Context context) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The TextView named for followers holds the introduction text here, not a follower count.
        holder.mAnchorFollowersTextView.setText(TextUtils.isEmpty(user.getIntroduction())?
                context.getString(R.string.individual_signature_default):user.getIntroduction()+"");
        holder.mAnchorUsernameTextView.setText(user.getUsername() + "");
        holder.mAnchorHeaderCircleImageView.bindUser(user, view);
        // Only the exact status "connected" shows the icon, and any other value, null included,
        // hides it. Calling equals on the literal avoids dereferencing a null status.
        if ("connected".equals(user.getLive_status())) {
            holder.mStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mStatus.setVisibility(View.INVISIBLE);
        }
    }

}
