package com.vellalia.app.manager;

import android.app.Activity;
import android.support.v4.app.LoaderManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.R;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Video;
import com.vellalia.app.service.AuthManager;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.ToastUtils;

/**
 * Likes published videos and takes likes back, for the video rows' heart buttons.
 */
public class LikeManager {

    private static final LikeManager instance = new LikeManager();

    public static LikeManager getInstance() {
        return instance;
    }

    /**
     * Likes the video, or takes the like back when it is liked already. The video, its count text
     * and its heart change at once; when the server refuses, they are put back and its message is
     * shown. Signed-out users only get a toast.
     */
    public void toggleLike(final Video video, final TextView countView, final ImageView heartView,
                           LoaderManager loaderManager, final Activity activity) {
        if (!AuthManager.getInstance().isLoggedIn()) {
            ToastUtils.showToast(activity, R.string.toast_unsigned);
            return;
        }
        final boolean like = !video.isIs_like();
        show(video, like, countView, heartView);
        new VideoLikeRequest(activity, loaderManager, CommonUtils.generateLoaderId(), new ApiCallback<String>() {
            @Override
            protected void onRequestFail(ApiResponse<String> response) {
                show(video, !like, countView, heartView);
                ToastUtils.showToast(activity, response.getMessage() + "");
            }
        }).send(video.getId(), like);
    }

    /**
     * Sets the like state on the video, counts it up or down (never below 0) and shows both.
     */
    private void show(Video video, boolean like, TextView countView, ImageView heartView) {
        video.setIs_like(like);
        video.setLike_count(Math.max(0, video.getLike_count() + (like ? 1 : -1)));
        countView.setText(video.getLike_count() + "");
        heartView.setImageResource(like ? R.drawable.livelike : R.drawable.unlivelike);
    }
}
