/*
 * Shows the detail panel of a live room: the anchor's avatar, name, signature, device and gender,
 * the room board, a follow button, a share entry and, for super managers, a button that blocks or
 * unblocks the anchor. onCreate reads the LiveStream from the arguments. onCreateView inflates the
 * layout, fills it through initViews and showLiveInfo, and then wires the clicks. A click opens
 * the profile, shows the block or unblock confirm dialog, opens the share popup or sends a follow
 * or unfollow request, each request carrying a callback object built with this fragment. Several
 * package-private final methods, such as requestUserStatus and requestUserDetail, are not called
 * inside this class, so they run only when other classes in the package call them. A receiver for
 * shareBroadcastAction is registered only between onResume and onPause.
 */
package com.vellalia.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.FollowRequest;
import com.vellalia.app.api.request.RoomBlockRequest;
import com.vellalia.app.api.request.RoomUnblockRequest;
import com.vellalia.app.api.request.TaskOnceRequest;
import com.vellalia.app.api.request.UnfollowRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.app.widget.SingleContentDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.OneKeyShare;
import com.vellalia.util.UserViewBinder;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class LiveViewingDetailFragment extends LeyoFragment implements View.OnClickListener {
    /**
     * Action string that onResume registers shareReceiver for; it is public static so a sender can
     * use the same value, and it is not final, so reassigning it changes which broadcasts later
     * registrations match.
     */
    public static String shareBroadcastAction = "action_broadcast_share";
    private CircleImageView userIcon;
    private TextView userName;
    private TextView userDesc;
    private TextView followText;
    private TextView boardText;
    private TextView shutdownText;
    private LinearLayout followLayout;
    private View rootView;
    LiveStream liveStream;
    private IntentFilter shareFilter;
    private View followShareLayout;
    private RelativeLayout personLayout;
    private RelativeLayout headIconLayout;
    private View personClickArea;
    private LinearLayout shareLayout;
    private TextView deviceText;
    private ImageView genderIcon;
    /**
     * Built with a reference to this fragment, the same way as the listener and callback objects
     * below.
     */
    Handler handler = new ShareHandler(this);
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments holding a LiveStream under "extra_live_stream", the key
        // LiveViewingFragment also uses; missing arguments throw here, and a missing entry leaves
        // liveStream null.
        liveStream = (LiveStream) this.getArguments().getSerializable("extra_live_stream");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // until the fragment manager attaches the view.
        rootView = inflater.inflate(R.layout.fragment_live_detail, null);
        // initViews must run before setClickListeners, because that method uses the view fields
        // that initViews assigns.
        initViews(rootView);
        setClickListeners();
        return rootView;
    }

    private void setClickListeners() {
        followLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        shutdownText.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    private void initViews(View rootView) {

        userIcon = (CircleImageView) rootView.findViewById(R.id.user_icon);
        headIconLayout = (RelativeLayout) rootView.findViewById(R.id.rl_head_icon);
        userName = (TextView) rootView.findViewById(R.id.user_name);
        userDesc = (TextView) rootView.findViewById(R.id.tv_head_user_desc);
        followText = (TextView) rootView.findViewById(R.id.tv_follow);
        personLayout = (RelativeLayout) rootView.findViewById(R.id.rl_persion);
        boardText = (TextView) rootView.findViewById(R.id.tv_board);
        shutdownText = (TextView) rootView.findViewById(R.id.tv_shutdown);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_share);
        deviceText = (TextView) rootView.findViewById(R.id.tv_device);
        followLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow);
        genderIcon = (ImageView) rootView.findViewById(R.id.iv_gender);
        // The Weibo AuthInfo is created with the view; authorizeWeibo reads it, so calling
        // authorizeWeibo before onCreateView would pass a null AuthInfo to SsoHandler.
        authInfo = new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "http://live-app.example/account/wb_callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Uses the same view id as personLayout, so both fields point to one view.
        personClickArea = rootView.findViewById(R.id.rl_persion);
        followShareLayout = rootView.findViewById(R.id.rl_follow_share);
        shareFilter = new IntentFilter();
        shareFilter.addAction(shareBroadcastAction);

        if (liveStream != null) {
            showLiveInfo(liveStream);
        }

        // Runs even when liveStream is null, and updateShutdownButton reads liveStream without a
        // null check.
        updateShutdownButton();
    }

    /**
     * The button shows only for super managers, and its label follows the anchor's status: a
     * blocked anchor gets "open room", any other status gets "shut down room".
     */
    final void updateShutdownButton() {
        boolean superManager = UserViewBinder.isSuperManager(liveStream.getIs_manage());

        if (superManager) {
            shutdownText.setVisibility(View.VISIBLE);

            if (UserViewBinder.isBlockType(liveStream.getUser().getStatus())) {
                shutdownText.setText(R.string.open_room);

            } else {
                shutdownText.setText(R.string.shut_down_room);
            }

        } else {
            shutdownText.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the panel from the stream. The board text falls back to a default string when empty.
     * For any status other than "connected" the person and follow/share areas are hidden and none
     * of the anchor fields are filled.
     */
    private void showLiveInfo(LiveStream stream) {
        if (!TextUtils.isEmpty(stream.getUser().getBoard())) {
            boardText.setText("" + liveStream.getUser().getBoard());

        } else {
            boardText.setText(R.string.room_info_default);
        }

        // The constant comes first, so a null status counts as not connected instead of throwing.
        if (!"connected".equals(stream.getStatus())) {
            personClickArea.setVisibility(View.GONE);
            followShareLayout.setVisibility(View.GONE);

        } else {
            userName.setText(liveStream.getUser().getUsername());
            userIcon.setBorderWidth(1);
            userIcon.setBorderColor(Color.parseColor("#c9caca"));
            // bindUser receives rootView as well as the user; what it does with the view is
            // defined in CircleImageView.
            userIcon.bindUser(liveStream.getUser(), rootView);
            if (TextUtils.isEmpty(liveStream.getPhone_model())) {
                deviceText.setVisibility(View.GONE);
            } else {
                // Prefixing "" turns the model into a String before setText.
                deviceText.setText("" + liveStream.getPhone_model());
                deviceText.setVisibility(View.VISIBLE);
            }

            // The follow button is refreshed only on the connected path, because the layout that
            // holds it is hidden otherwise.
            updateFollowButton();
            // Only the exact string "1" selects the male icon; any other value, null included,
            // gets the female icon.
            genderIcon.setImageResource("1".equals(liveStream.getUser().getNew_gender()) ? R.drawable.live_detail_male
                    : R.drawable.live_detail_female);
            // Only a null introduction falls back to the default signature; an empty string is
            // shown as it is.
            userDesc.setText(liveStream.getUser().getIntroduction() != null ? liveStream.getUser()
                    .getIntroduction() : getString(R.string.individual_signature_default));
        }

    }

    /**
     * The share listener and the dismiss listener both get this fragment, and the dismiss listener
     * also gets the popup. The popup is placed at the bottom centre of the activity view with id
     * root, so the host layout must contain that id.
     */
    final void showSharePopup() {
        SharePopupWindow popup = new SharePopupWindow(getActivity());
        popup.setListener(new LiveDetailShareListener(this));
        popup.setOnDismissListener(new LiveDetailPopupDismissListener(this, popup));
        popup.setCopyUrlItem(0, 0);
        popup.showPopup();
        popup.showAtLocation((View) getActivity().findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Logs two analytics events and builds one share text: title prefix, stream title, "anchor"
     * and the anchor's name, then the room id between two fixed strings. Weibo goes through
     * OneKeyShare.shareToWeibo with a callback holding that text. Every other platform name goes
     * through OneKeyShare.share with the room URL built from the room id.
     */
    public void shareTo(String name) {
        AnalyticsEvents.logLiveShareClick(getContext(), liveStream.getUser().getUid());
        AnalyticsEvents.logLiveShareItemClick(getContext(), name);
        String msg = getString(R.string.share_before_title) + liveStream.getTitle() + " "
                + getString(R.string.anchor) + " " + liveStream.getUser().getUsername() + "  "
                + getString(R.string.share_live_after_title) + liveStream.getUser().getRoom_id()
                + getString(R.string.share_after_link);

        if (name.equals(getString(R.string.sinaweibo))) {
            OneKeyShare.shareToWeibo(getActivity(), msg, liveStream.getSnapshot(), new LiveDetailShareCallback(this, msg));
            // The share task is reported as soon as the Weibo share is started, without waiting
            // for its callback; the other branch does not report it here.
            sendShareRequest();

        } else {
            OneKeyShare.getInstance();
			OneKeyShare.share(getActivity(),
					name,
					liveStream.getTitle(),
					String.format(getString(R.string.share_live_url),
							liveStream.getUser().getRoom_id()), msg,
					"http://live-app.example/room/" + liveStream.getUser().getRoom_id(),
					liveStream.getSnapshot(),
					getString(R.string.app_name),
					getString(R.string.site_url), 6, new LiveDetailPlatformListener(this));
        }
    }

    /**
     * Keeps the SsoHandler in a field so onActivityResult can pass the login result back to it;
     * the code and token are passed on to the auth listener.
     */
    public void authorizeWeibo(String code, String access_token) {
        ssoHandler = new SsoHandler(getActivity(), authInfo);
        ssoHandler.authorize(new LiveDetailWeiboAuthListener(this, code, access_token));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Before authorizeWeibo has run the handler is null, so activity results are ignored here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Reports FragmentConstants.SHARE_TASK through the loader manager under an id from
     * CommonUtils.generateLoaderId; the result goes to LiveDetailTaskCallback.
     */
    final void sendShareRequest() {
        TaskOnceRequest request = new TaskOnceRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new LiveDetailTaskCallback(this));
        request.reportTask(FragmentConstants.SHARE_TASK, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_persion:
            ProfileFragment.launch(AppContext.getAppContext(), liveStream.getUser());
            break;

        case R.id.tv_shutdown:
            showShutdownDialog();
            break;

        case R.id.ll_share:
            showSharePopup();
            break;

        case R.id.ll_follow:
            // The click only sends the request and does not change the button itself; the button
            // changes only when updateFollowButton runs again.
            if (liveStream.getUser().getIs_follow()) {
                requestUnfollow();

            } else {
                requestFollow();
            }

            break;

        default:
            break;

        }
    }

    /**
     * Uses the same block test as updateShutdownButton, so the prompt matches the button label:
     * the unblock hint for a blocked anchor, otherwise the shut-down hint.
     */
    private void showShutdownDialog() {

        final String content = UserViewBinder.isBlockType(liveStream.getUser().getStatus()) ? getString(R.string.hint_unclock_room)
                : getString(R.string.hint_shut_down_room);
        SingleContentDialog dialog = new SingleContentDialog(getActivity());
        dialog.setContent(content);
        dialog.setCallback(new LiveDetailFollowConfirm(this));
        dialog.show();
    }

    /**
     * Sends an unblock request for the anchor's uid; the result goes to LiveDetailOpenCallback.
     */
    final void requestUserStatus() {
        RoomUnblockRequest request = new RoomUnblockRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new LiveDetailOpenCallback(this));

        request.unblockUser(liveStream.getUser().getUid());
    }

    /**
     * Sends a block request for the anchor's uid; the result goes to ShutUpRequestCallback.
     */
    final void requestUserDetail() {
        RoomBlockRequest request = new RoomBlockRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new ShutUpRequestCallback(this));

        request.blockUser(liveStream.getUser().getUid());
    }

    private void requestFollow() {
        FollowRequest request = new FollowRequest(getContext(), getLoaderManager(), CommonUtils.generateLoaderId(), new FollowRequestCallback(this));
        request.followUser(liveStream.getUser().getUid());
    }

    private void requestUnfollow() {
        UnfollowRequest request = new UnfollowRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new UnfollowRequestCallback(this));

        request.unfollowUser(liveStream.getUser().getUid());
    }

    /**
     * Hides the button when the stream belongs to the signed-in user. Otherwise the text, icon and
     * background follow getIs_follow, and the follower count is formatted into the matching string
     * resource.
     */
    final void updateFollowButton() {
        if (AuthManager.getInstance().isCurrentUser(liveStream.getUser())) {
            followLayout.setVisibility(View.GONE);

        } else {
            followLayout.setVisibility(View.VISIBLE);

            Drawable cover = null;
            int backgroundId;

            if (liveStream.getUser().getIs_follow()) {
                followText.setText(String.format(getString(R.string.live_follow_count), liveStream
                        .getUser().getFollower_count()));
                backgroundId = R.drawable.live_follow_bg;
                cover = getResources().getDrawable(R.drawable.live_followed);

            } else {
                followText.setText(String.format(getString(R.string.live_follow_count_unfollow),
                        liveStream.getUser().getFollower_count()));
                backgroundId = R.drawable.live_unfollow_selector;
                cover = getResources().getDrawable(R.drawable.live_unfollow);
            }

            // setCompoundDrawables draws a drawable at its own bounds, so without this line the
            // icon would have zero size; the minimum width and height serve as its size.
            cover.setBounds(0, 0, cover.getMinimumWidth(), cover.getMinimumHeight());
            followText.setCompoundDrawables(cover, null, null, null);
            followLayout.setBackgroundResource(backgroundId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration in onResume must stay paired with onPause, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        getActivity().registerReceiver(shareReceiver, shareFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(shareReceiver);
    }

    /**
     * Created with the fragment, so the receiver already exists when onResume first registers it.
     */
    private BroadcastReceiver shareReceiver = new RoomInfoReceiver(this);
}
