/*
 * Image-based follow toggle. bindFollowState stores the user, the LoaderManager and both drawable
 * ids, shows the image for the current flag and registers this view for clicks. onClick hands off
 * to the static toggleFollow, which picks a follow or unfollow request from the user's flag. On
 * success it flips that flag and runs the Runnable it was given; here that Runnable redraws the
 * image. FollowView2 calls the same toggleFollow with its own Runnable.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.FollowRequest;
import com.vellalia.app.api.request.UnfollowRequest;
import com.vellalia.app.bean.User;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.ToastUtils;

/**
 * Follow button drawn as an image: one drawable while the user is followed, another while not.
 * A click follows or unfollows and flips the image once the server agrees.
 */
public class FollowView extends ImageView implements View.OnClickListener {

    private User user;
    private LoaderManager loaderManager;
    private int followedRes;
    private int followRes;

    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindFollowState(User user, LoaderManager loaderManager, int followedRes, int followRes) {
        this.user = user;
        this.loaderManager = loaderManager;
        this.followedRes = followedRes;
        this.followRes = followRes;
        refreshFollowState();
        setOnClickListener(this);
    }

    private void refreshFollowState() {
        // A true flag picks followedRes and false picks followRes; user must already be set, which
        // bindFollowState does before calling this.
        setImageResource(user.getIs_follow() ? followedRes : followRes);
    }

    @Override
    public void onClick(View v) {
        // A click with no bound user or LoaderManager sends no request.
        if (user == null || loaderManager == null) {
            return;
        }
        toggleFollow(getContext(), loaderManager, user, new Runnable() {
            @Override
            public void run() {
                refreshFollowState();
            }
        });
    }

    /**
     * Follows or unfollows the user, whichever it is not; once the server agrees the user's flag
     * flips and done runs. A refusal shows the server's message.
     */
    static void toggleFollow(Context context, LoaderManager loaderManager, final User user, final Runnable done) {
        // The target state is read once, before the request. For example, a followed user gives
        // follow=false, which sends an unfollow request, and success then stores false.
        final boolean follow = !user.getIs_follow();
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            protected void onSuccess(ApiResponse<String> response) {
                // The flag changes only in onSuccess, so a failed request leaves both the user and
                // the image as they were.
                user.setIs_follow(follow);
                done.run();
            }

            @Override
            protected void onRequestFail(ApiResponse<String> response) {
                super.onRequestFail(response);
                ToastUtils.showToast(AppContext.getInstance(), response.getMessage());
            }
        };
        if (follow) {
            // CommonUtils.generateLoaderId is asked for a new loader id on every request, and the
            // same callback serves both branches.
            new FollowRequest(context, loaderManager, CommonUtils.generateLoaderId(), callback).followUser(user.getUid());
        } else {
            new UnfollowRequest(context, loaderManager, CommonUtils.generateLoaderId(), callback).unfollowUser(user.getUid());
        }
    }
}
