/*
 * Text follow button for list rows. bindUser stores the user and the LoaderManager, makes the view
 * visible and looks up a user_follower TextView in the parent row. It then styles itself from the
 * follow flag and listens for clicks. A click goes through FollowView.toggleFollow, whose Runnable
 * restyles the button and calls refreshFollowerCount. When a count view was found, that method
 * sends a ProfileRequest with a FollowerCountCallback that holds this view.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.LoaderManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.api.request.ProfileRequest;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

/**
 * Text follow button for list rows. After a follow or unfollow it reloads the user's profile and
 * shows the new follower count in the row's user_follower view, when the row has one.
 */
public class FollowView2 extends TextView implements View.OnClickListener {

    User user;
    LoaderManager loaderManager;
    TextView followerCountView;

    public FollowView2(Context context) {
        super(context);
    }

    public FollowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindUser(User user, LoaderManager loaderManager) {
        this.user = user;
        this.loaderManager = loaderManager;
        setVisibility(View.VISIBLE);
        // The parent is read at bind time, so the button must already sit in its row; without a
        // parent no count view is kept and refreshFollowerCount sends nothing.
        View row = (View) getParent();
        View countView = row == null ? null : row.findViewById(R.id.user_follower);
        // A user_follower view that is not a TextView is treated as absent.
        followerCountView = countView instanceof TextView ? (TextView) countView : null;
        refreshFollowState();
        setOnClickListener(this);
    }

    final void refreshFollowState() {
        // Followed shows the attentioned text in dark grey on a grey rounded background; not
        // followed shows attention in white on red.
        if (user.getIs_follow()) {
            setText(R.string.attentioned);
            setTextColor(Color.parseColor("#333333"));
            setBackgroundResource(R.drawable.round_corner_bbbbbb_bg);
        } else {
            setText(R.string.attention);
            setTextColor(Color.parseColor("#ffffff"));
            setBackgroundResource(R.drawable.round_corner_red_bg);
        }
    }

    /**
     * Reloads the shown user's profile to update the follower count.
     */
    void refreshFollowerCount() {
        if (followerCountView != null) {
            // The profile request uses the stored LoaderManager and the bound user's id; its reply
            // goes to FollowerCountCallback, which receives this view.
            new ProfileRequest(getContext(), loaderManager, new FollowerCountCallback(this)).setUserId(user.getUid());
        }
    }

    @Override
    public void onClick(View v) {
        if (user == null || loaderManager == null) {
            return;
        }
        FollowView.toggleFollow(getContext(), loaderManager, user, new Runnable() {
            @Override
            public void run() {
                // The button is restyled from the flag that toggleFollow has just flipped, and
                // only then is the count reloaded.
                refreshFollowState();
                refreshFollowerCount();
            }
        });
    }
}
