/*
 * Shows a user's avatar, name, room id and introduction, with a follow button whose label and
 * colors reflect whether that user is already followed. bindUser stores the user and
 * LoaderManager, fills the views and styles the button. A click on the button sends an
 * UnfollowRequest or a FollowRequest for the user's uid, each with a callback built from this
 * dialog. The close icon dismisses the dialog.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.api.request.FollowRequest;
import com.vellalia.app.api.request.UnfollowRequest;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

/**
 * 关注直播间
 */
public class UserFollowDialog extends BaseDialog implements View.OnClickListener {

    private CircleImageView avatarView;
    private TextView       nameText;
    private TextView       roomIdText;
    private TextView       introText;
    private TextView       followButton;
    private ImageView      closeButton;

    private LoaderManager loaderManager;
    /**
     * Package-visible, so other classes in this package can read the bound user.
     */
    User                  user;

    public UserFollowDialog(Context context) {
        super(context, R.style.LeyoDialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_gav_follow);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_username);
        roomIdText = (TextView) findViewById(R.id.tv_room_id);
        introText = (TextView) findViewById(R.id.tv_introduce);
        followButton = (TextView) findViewById(R.id.tv_follow);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    public void bindUser(User user, LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
        this.user = user;
        // The fields are assigned before this check. A null user or LoaderManager therefore leaves
        // the views unfilled and makes later follow clicks return early.
        if (user == null || loaderManager == null) {
            return;
        }
        avatarView.bindUser(user, avatarView.getRootView());
        nameText.setText(user.getUsername() + "");
        // The room id is inserted into the R.string.room_id format string.
        roomIdText.setText(getContext().getString(R.string.room_id, user.getRoom_id() + ""));
        String intro = user.getIntroduction();
        // A null or empty introduction falls back to the default signature text.
        introText.setText(TextUtils.isEmpty(intro) ? getContext()
                .getString(R.string.individual_signature_default)
                : intro + "");
        refreshFollowState();
    }

    /**
     * Needs a non-null user; bindUser calls this only after its null check.
     */
    final void refreshFollowState() {
        // A followed user gets grey text on a grey background; otherwise the button shows white
        // text on red.
        if (user.getIs_follow()) {
            followButton.setText(R.string.attentioned);
            followButton.setTextColor(Color.parseColor("#333333"));
            followButton.setBackgroundResource(R.drawable.round_corner_bbbbbb_bg);
        } else {
            followButton.setText(R.string.attention);
            followButton.setTextColor(Color.parseColor("#ffffff"));
            followButton.setBackgroundResource(R.drawable.round_corner_red_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                onFollowClicked();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void onFollowClicked() {
        // Ignores clicks until bindUser has received both a user and a LoaderManager.
        if (loaderManager == null || user == null) {
            return;
        }
        // The choice comes from the stored user's flag, so getIs_follow true sends an unfollow
        // request and false sends a follow request.
        if (user.getIs_follow()) {
            // 取消关注
            unfollow();
        } else {
            // 开始关注
            follow();
        }
    }

    private void unfollow() {
        // Each request takes a new loader id from CommonUtils.generateLoaderId, not a fixed one.
        UnfollowRequest request = new UnfollowRequest(getContext(), loaderManager, CommonUtils.generateLoaderId(),
                new UnfollowCallback(this));
        request.unfollowUser(user.getUid());
    }

    /**
     * Mirrors unfollow, with a fresh loader id and a FollowCallback.
     */
    private void follow() {
        FollowRequest request = new FollowRequest(getContext(), loaderManager, CommonUtils.generateLoaderId(),
                new FollowCallback(this));
        request.followUser(user.getUid());
    }
}
