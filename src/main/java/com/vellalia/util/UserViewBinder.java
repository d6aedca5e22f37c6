/*
 * Fills a user card view from a User and offers small view lookups and role checks. bindUserInfo
 * looks up each known child id under the given view and sets only those that exist with the
 * expected type. This lets one method serve layouts that contain any subset of the fields.
 * openLiveViewing wraps a User in a new LiveStream and passes it to LiveViewingFragment.launch.
 */
package com.vellalia.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.LiveViewingFragment;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;

public class UserViewBinder {

    public static void bindUserInfo(final Context context, final User user, final View view) {
        // The header image gets the root view as well, so the image view can reach views outside
        // this card.
        if (findCircleImageView(R.id.user_header, view) != null) {
            findCircleImageView(R.id.user_header, view).bindUser(user, view.getRootView());
        }

        if (findTextView(com.baidu.R.id.user_name, view) != null) {
            findTextView(com.baidu.R.id.user_name, view).setText("" + user.getUsername());
        }

        if (findTextView(R.id.user_follower, view) != null) {
            // Follower count goes through NumberFormatUtils.formatCount, while following count and
            // the other counts are shown as plain numbers.
            findTextView(R.id.user_follower, view).setText("" + NumberFormatUtils.formatCount(user.getFollower_count()));
        }

        if (findTextView(R.id.user_following, view) != null) {
            findTextView(R.id.user_following, view).setText("" + user.getFollowing_count());
        }

        if (findTextView(R.id.user_title, view) != null) {
        }

        if (findTextView(R.id.user_balance, view) != null) {
            // The balance is cast to int, which drops any fraction. For example, 12.9 is shown as
            // "12".
            findTextView(R.id.user_balance, view).setText("" + (int) user.getBalance());
        }

        if (findView(R.id.user_live_status, view) != null) {
            // Visible only when live_status is exactly "connected". A null or any other status
            // hides the indicator with GONE, which frees its layout space.
            findView(R.id.user_live_status, view).setVisibility("connected".equals(user.getLive_status()) ? View.VISIBLE : View.GONE);
        }

        if (findTextView(R.id.user_audience, view) != null) {
            findTextView(R.id.user_audience, view).setText("" + user.getRecent_reply_count());
        }

        if (findTextView(R.id.user_introduction, view) != null) {
            // A null or empty introduction shows the default signature string resource instead.
            findTextView(R.id.user_introduction, view).setText(TextUtils.isEmpty(user.getIntroduction()) ? context.getString(R.string.individual_signature_default) : "" + user.getIntroduction());
        }
    }


    public static View findView(final int id, final View parent) {
        return parent.findViewById(id);
    }

    /**
     * Returns null both when the id is absent and when the view is not a TextView, so callers need
     * only one null check.
     */
    public static TextView findTextView(final int id, final View parent) {
        View view = findView(id, parent);
        if (view == null || !(view instanceof TextView)) {
            return null;
        }
        return (TextView) view;
    }

    public static CircleImageView findCircleImageView(final int id, final View parent) {
        View view = findView(id, parent);
        if (view == null || !(view instanceof CircleImageView)) {
            return null;
        }
        return (CircleImageView) view;
    }

    public static void openLiveViewing(Context context, User user, View parent) {
        LiveStream stream = new LiveStream();
        stream.setUser(user);
        LiveViewingFragment.launch(context, stream, parent);
    }

    /**
     * Compares against SUPER_MANAGER's value, 2.
     */
    public static boolean isSuperManager(int role) {
        return UserRole.SUPER_MANAGER.value == role;
    }

    /**
     * True for any role other than 0. This covers MANAGER (1), SUPER_MANAGER (2) and unknown
     * values such as 5.
     */
    public static boolean isNotNormal(int role) {
        return UserRole.NORMAL.value != role;
    }


    /**
     * Matches only the exact lowercase "block". Null gives false.
     */
    public static boolean isBlockType(String type) {
        return ("block".equals(type));
    }


    /**
     * value is the integer role code that the role checks compare with.
     */
    public enum UserRole {
        NORMAL(0),
        MANAGER(1),
        SUPER_MANAGER(2);

        int value;

        UserRole(int value) {
            this.value = value;
        }
    }

}
