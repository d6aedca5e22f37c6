/*
 * Plays a live room and surrounds the player with the anchor header, a pager of room pages,
 * following, private chat, sharing and a shutdown action for super managers. onCreate reads the
 * LiveStream and keeps the screen on. initViews looks up the views, starts the room request and
 * shows the anchor header. setupPager, setupPlayer and other package-private final methods are not
 * called inside this class, so they run only when other classes in the package call them, such as
 * the callbacks and listeners that are given this fragment. Player lifecycle, the message
 * broadcast receiver and the chat-server registration follow the fragment's resume, pause and
 * destroy.
 */
package com.vellalia.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.LiveViewingViewPagerAdapter;
import com.vellalia.app.api.request.DanmusRequest;
import com.vellalia.app.api.request.ChatSendRequest;
import com.vellalia.app.api.request.FollowListRequest;
import com.vellalia.app.api.request.FollowRequest;
import com.vellalia.app.api.request.GiftRewardRequest;
import com.vellalia.app.api.request.RoomStreamRequest;
import com.vellalia.app.api.request.RoomBlockRequest;
import com.vellalia.app.api.request.TaskOnceRequest;
import com.vellalia.app.api.request.UnfollowRequest;
import com.vellalia.app.base.ConditionCheck;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.Gift;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.ChatService;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.app.widget.LiveMediaPlayView;
import com.vellalia.app.widget.RoomBoardDialog;
import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.app.widget.SingleContentDialog;
import com.vellalia.recorder.R;
import com.vellalia.ui.AVActivity;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.ChatManager;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.NumberFormatUtils;
import com.vellalia.util.OneKeyShare;
import com.vellalia.util.UserViewBinder;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

public class LiveViewingFragment extends LeyoFragment implements View.OnClickListener, ConditionCheck,
        View.OnLongClickListener {
    ViewPager viewPager;
    private View viewPagerIndicator;
    LiveMediaPlayView mediaPlayView;
    private LiveViewingViewPagerAdapter pagerAdapter;
    private CircleImageView userIcon;
    private TextView userName;
    private TextView userDesc;
    private LinearLayout privateMsgLayout;
    private LinearLayout followLayout;
    private View rootView;
    private View contentView;
    /**
     * Static, so every instance shares it, and it keeps the id of whichever instance ran onCreate
     * last.
     */
    public static String liveStreamId;
    LiveStream liveStream;
    private TextView followText;
    private ImageView followIcon;
    private IntentFilter messageFilter;
    private int screenWidth;
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    View indicatorIcon;

    /**
     * Stores the stream under "extra_live_stream", the key onCreate reads back, and starts this
     * fragment through FragmentLauncher.
     */
    public static void launch(Context context, LiveStream stream, View fromView) {
        Bundle args = new Bundle();
        args.putSerializable("extra_live_stream", stream);
        FragmentLauncher.startFragment(context, LiveViewingFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, liveStream and liveStreamId keep their old values, and the code that
        // follows reads liveStream without a null check.
        if (getArguments() != null) {
            liveStream = (LiveStream) getArguments().getSerializable(
                    "extra_live_stream");
            liveStreamId = "" + liveStream.getId();
        }

        // The keep-screen-on flag is set on the host window, and this class never clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_live_viewing, null);

        initViews(contentView);

        return contentView;
    }

    /**
     * Order matters. The views and the player are looked up first, then the listeners are bound,
     * then the room request starts, then the header is drawn from the stream passed in. The
     * message filter only has to exist before onResume, which runs after onCreateView.
     */
    protected void initViews(View rootView) {
        screenWidth = CommonUtils.getScreenWidth(getActivity());
        this.rootView = rootView;

        viewPagerIndicator = contentView.findViewById(R.id.viewpager_indictor);
        // The tab indicator stays hidden until setupPager has sized it.
        viewPagerIndicator.setVisibility(View.GONE);
        indicatorIcon = rootView.findViewById(R.id.iv_indicator);

        userIcon = (CircleImageView) contentView.findViewById(R.id.user_icon);
        userName = (TextView) contentView.findViewById(R.id.user_name);
        userDesc = (TextView) contentView.findViewById(R.id.tv_head_user_desc);
        privateMsgLayout = (LinearLayout) contentView.findViewById(R.id.layout_private_msg);
        followText = (TextView) contentView.findViewById(R.id.tv_anchor_follow);
        followLayout = (LinearLayout) contentView.findViewById(R.id.layout_anchor_follow);
        followIcon = (ImageView) contentView.findViewById(R.id.iv_anchor_follow);
        mediaPlayView = (LiveMediaPlayView) rootView.findViewById(R.id.meida_play_view);
        mediaPlayView.setActivity(getActivity());
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        // setupPager adds at most two pages, so a limit of 4 keeps every page alive when the user
        // swipes.
        viewPager.setOffscreenPageLimit(4);
        authInfo = new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY", "http://live-app.example/account/wb_callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        bindClickListeners();
        requestRoomDetail();
        showAnchorInfo(liveStream);

        messageFilter = new IntentFilter();
        // LiveMessageReceiver handles these four actions once onResume has registered it.
        messageFilter.addAction("broadcast_new_msg");
        messageFilter.addAction("broadcast_room_info");
        messageFilter.addAction("broadcast_live_end");
        messageFilter.addAction("broadcast_privacy");
    }

    /**
     * Does nothing unless the stream, its user and a non-empty uid are present. For the signed-in
     * user's own stream the follow and private-message buttons are hidden; otherwise
     * updateFollowView draws the follow state.
     */
    void showAnchorInfo(LiveStream stream) {
        if (stream != null && stream.getUser() != null
                && !TextUtils.isEmpty(stream.getUser().getUid())) {
            User anchor = stream.getUser();
            userIcon.bindUser(anchor, contentView);
            userName.setText("" + anchor.getUsername());

            String introduction = anchor.getIntroduction();
            userDesc.setText(TextUtils.isEmpty(introduction) ? getString(R.string.individual_signature_default)
                    : ("" + introduction));

            User current = PreferenceService.getInstance().loadUser();
            // Compares uids against the user loaded from PreferenceService, so that call must
            // return a non-null user.
            if (anchor.getUid().equals(current.getUid())) {
                followLayout.setVisibility(View.GONE);
                privateMsgLayout.setVisibility(View.GONE);

            } else {
                updateFollowView();
            }
        }
    }

    /**
     * A connected "hudong" room hands off to AVActivity, finishes this activity and returns before
     * any adapter is set. Any other connected room gets the danmu page first. The gift-rank page
     * is always added. All pages get the same arguments bundle with the stream.
     */
    final void setupPager() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("extra_live_stream", liveStream);
        pagerAdapter = new LiveViewingViewPagerAdapter(getChildFragmentManager());
        List<Fragment> fragments = new ArrayList<Fragment>();
        Fragment fragmentBase;

        if ("connected".equals(liveStream.getStatus())) {
            // Interactive rooms are handled by a separate activity
            if ("hudong".equals(liveStream.getType())) {
                AVActivity.launch(getActivity(), null, liveStream);
                getActivity().finish();
                return;
            }

            fragmentBase = new LiveViewingDanmuFragment();
            fragmentBase.setArguments(arguments);
            fragments.add(fragmentBase);
        }

        fragmentBase = new NewLiveViewingGiftRankFragment();
        fragmentBase.setArguments(arguments);
        fragments.add(fragmentBase);

        // One tab's width is the screen width divided by the page count, rounded: 1080 px with two
        // pages gives (int)(540 + 0.5) = 540, and with one page gives 1080.
        pageWidth = (int) (CommonUtils.getScreenWidth(AppContext.getAppContext()) * 1.0f / fragments.size() + 0.5f);
        indicatorIcon.getLayoutParams().width = (int) (pageWidth);
        viewPagerIndicator.setVisibility(View.VISIBLE);

        pagerAdapter.addFragments(fragments);
        pagerAdapter.setArguments(liveStream);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new LiveViewingPageListener(this));

        // When connected, the danmu page at index 0 is selected; otherwise the adapter's default
        // current item is left as it is.
        if ("connected".equals(liveStream.getStatus())) {
            viewPager.setCurrentItem(0);
        }
    }

    float touchStartX;
    float touchStartY;
    boolean dragging;
    int touchOffset;
    /**
     * Width of one indicator tab in pixels, written by setupPager.
     */
    float pageWidth;

    private void bindClickListeners() {
        followLayout.setOnClickListener(this);
        privateMsgLayout.setOnClickListener(this);

        userIcon.setOnLongClickListener(this);
    }

    /**
     * Off Wi-Fi with Wi-Fi-only playback on: the stream still opens, but waits for the play button.
     */
    final void onSwipeIdle() {
        mediaPlayView.onPause();
    }

    /**
     * A stream that is "disconnected" or has id 0 gets only the disconnected view. Any other
     * stream starts the two side requests, hands the stream and loader manager to the player, and
     * starts playback unless the room is private, which shows the privacy mask instead.
     */
    final void setupPlayer() {
        mediaPlayView.setCallBack(new LiveViewingPlayCallback(this));

        if ("disconnected".equals(liveStream.getStatus())
                || liveStream.getId() == 0) {
            mediaPlayView.showDisconnected(liveStream, getLoaderManager());

        } else {
            requestLiveInfo();
            requestAnchorStatus();
            mediaPlayView.setLiveStream(liveStream);
            mediaPlayView.setLoadManager(getLoaderManager());

            if (liveStream.isPrivacy()) {
                mediaPlayView.showPrivacyMask();

            } else {
                mediaPlayView.startPlayer();
            }

            mediaPlayView.setLiveCount(NumberFormatUtils.formatCount(liveStream.getLive_user_count()));
            mediaPlayView.updateBalance();

            // Viewers of someone else's stream register its chat server with ChatService;
            // onDestroy removes it under the same own-stream test.
            if (!AuthManager.getInstance().isCurrentUser(liveStream.getUser())) {
                ChatService.addLivestream(AppContext.getAppContext(), liveStream.getChat_server());
            }
        }

    }

    final void showBoardDialog() {
        if (liveStream == null || liveStream.getUser() == null)
            return;

        RoomBoardDialog dialog = new RoomBoardDialog(getActivity());
        // String concatenation turns a null board into the text "null".
        dialog.setSignature("" + liveStream.getUser().getBoard());
        dialog.show();
    }

    /**
     * Reloads a FollowListRequest; the result goes to LiveViewingGiftsCallback.
     */
    private void requestLiveInfo() {
        FollowListRequest request = new FollowListRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new LiveViewingGiftsCallback(this));
        request.reload();
    }

    /**
     * Loads danmu for the anchor's uid; the result goes to LiveViewingDanmuCallback.
     */
    private void requestAnchorStatus() {
        DanmusRequest request = new DanmusRequest(getActivity(),
                getLoaderManager(), CommonUtils.generateLoaderId(), new LiveViewingDanmuCallback(this));

        request.loadDanmus(liveStream.getUser().getUid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_private_msg:
            openPrivateChat();
            break;

        case R.id.layout_anchor_follow:
            toggleFollow();
            break;

        default:
            break;
        }
    }

    /**
     * Needs a non-empty anchor uid. A false return from startPrivateChat offers the reconnect
     * dialog instead.
     */
    private void openPrivateChat() {
        if (liveStream == null || liveStream.getUser() == null
                || TextUtils.isEmpty(liveStream.getUser().getUid())) {
            return;
        }

        boolean isReady = ChatManager.getInstance().startPrivateChat(getActivity(),
                        liveStream.getUser().getUid(),
                "" + liveStream.getUser().getUsername());

        if (!isReady) {
            showReconnectDialog();
        }
    }

    private void showReconnectDialog() {
        LeyoAlertDialog dialog = new LeyoAlertDialog(getActivity());
        dialog.setTitle(R.string.rong_cloud_connect_err);
        dialog.setMessage(R.string.rong_cloud_connect_err_need_reconnect);
        // The click listener receives both this fragment and the dialog.
        dialog.setButtons(R.string.ok, R.string.cancel, new LiveViewingDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Ignores the tap when no anchor uid is known. Otherwise the current follow flag picks the
     * request, and the view changes only when updateFollowView runs again.
     */
    private void toggleFollow() {
        if (liveStream == null || liveStream.getUser() == null
                || TextUtils.isEmpty(liveStream.getUser().getUid()))
            return;

        if (liveStream.getUser().getIs_follow()) {
            requestUnfollow();

        } else {
            requestFollow();
        }
    }

    final void requestFollow() {
        FollowRequest request = new FollowRequest(getContext(), getLoaderManager(), CommonUtils.generateLoaderId(), new LiveViewingFollowCallback(this));
        request.followUser(liveStream.getUser().getUid());
    }

    /**
     * Draws one of two states, followed (grey filled heart) or not followed (red outline heart),
     * and passes the same stream to the player so its own follow control matches.
     */
    final void updateFollowView() {
        if (liveStream == null || liveStream.getUser() == null) {
            return;
        }

        if (liveStream.getUser().getIs_follow()) {
            followText.setText(R.string.attentioned);
            followText.setTextColor(Color.parseColor("#999999"));
            followIcon.setImageResource(R.drawable.grey_filled_heart);
            followLayout.setBackgroundResource(R.drawable.round_corner_transparent_bfbfbf_stroke_bg);

        } else {
            followText.setText(R.string.attention);
            followText.setTextColor(Color.parseColor("#ec3e3e"));
            followIcon.setImageResource(R.drawable.red_stroke_heart);
            followLayout.setBackgroundResource(R.drawable.red_round_corner_transparent_bg);
        }

        if (mediaPlayView != null) {
            mediaPlayView.setFollowStatus(liveStream);
        }
    }

    final void requestUnfollow() {
        UnfollowRequest request = new UnfollowRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new LiveViewingUnfollowCallback(this));

        request.unfollowUser(liveStream.getUser().getUid());
    }

    // Fullscreen in landscape, normal window in portrait
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Back handling goes to the player when it exists, and the activity is finished only when it
     * does not; returning true reports the back press as handled in every case.
     */
    @Override
    public boolean check() {
        if (mediaPlayView != null) {
            mediaPlayView.onBackPressed();

        } else {
            getActivity().finish();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the Weibo login result to the handler created by authorizeWeibo, and ignores it
        // before that method has run.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mediaPlayView != null) {
            mediaPlayView.onResume();
        }

        // Registered here and unregistered in onPause; the two calls must stay paired, because
        // unregistering an unregistered receiver throws.
        getActivity().registerReceiver(messageReceiver, messageFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mediaPlayView != null) {
            mediaPlayView.onPause();
        }

        getActivity().unregisterReceiver(messageReceiver);

    }

    /**
     * Releases the player before super.onDestroy, then removes the chat server under the same
     * own-stream test that setupPlayer used to add it.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayView != null) {
            mediaPlayView.release();
        }

        if (liveStream != null && liveStream.getUser() != null
                && !AuthManager.getInstance().isCurrentUser(liveStream.getUser())) {
            ChatService.removeLivestream(AppContext.getAppContext(), liveStream.getChat_server());
        }

        super.onDestroy();
    }

    private void requestRoomDetail() {
        RoomStreamRequest request = new RoomStreamRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new LiveViewingStreamCallback(this));

        // Requests room details by the anchor's room id, converted to a string; initViews calls
        // this, so liveStream and its user must already be set.
        request.loadRoom("" + liveStream.getUser().getRoom_id());
    }

    /**
     * Shows the board dialog only when the stream is non-null and asks for the board to be shown.
     */
    void showBoardIfNeeded(LiveStream stream) {
        if (stream == null || !stream.isShow_board())
            return;

        showBoardDialog();
    }

    /**
     * Does nothing when liveStream is null; otherwise posts the message to the anchor's room id,
     * with the result going to LiveViewingCloseCallback.
     */
    public void sendChatMessage(String msg, float destX, String backgroundUrl, int textColor, float fontSize) {
        if (liveStream != null) {
            ChatSendRequest request = new ChatSendRequest(getActivity(), getLoaderManager(),
                    CommonUtils.generateLoaderId(), new LiveViewingCloseCallback(this));
            request.sendMessage("" + liveStream.getUser().getRoom_id(), msg,
                    "");
        }
    }

    void sendGift(Gift gift) {
        GiftRewardRequest request = new GiftRewardRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), new LiveViewingGiftCallback(this));
        // Rewards the gift's id to the anchor's uid, converted to a string; the result goes to
        // LiveViewingGiftCallback.
        request.rewardGift(gift.getId(), "" + liveStream.getUser().getUid());
    }

    /**
     * Same popup setup as the detail panel: the listeners get this fragment, and the popup is
     * placed at the bottom centre of the activity view with id root.
     */
    final void showSharePopup() {
        SharePopupWindow popup = new SharePopupWindow(getActivity());
        popup.setListener(new LiveViewingShareListener(this));
        popup.setOnDismissListener(new LiveViewingPopupDismissListener(this, popup));
        popup.setCopyUrlItem(0, 0);
        popup.showPopup();
        popup.showAtLocation((View) getActivity().findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds the same share text as the detail panel from the title, anchor name and room id.
     * Weibo shares through shareToWeibo and reports the share task right away; every other
     * platform name goes through OneKeyShare.share with the room URL.
     */
    public void shareTo(String name) {
        AnalyticsEvents.logLiveShareClick(getContext(), liveStream.getUser().getUid());
        AnalyticsEvents.logLiveShareItemClick(getContext(), name);
        String msg = getString(R.string.share_before_title) + liveStream.getTitle() + " " + getString(R.string.anchor) + " "
                + liveStream.getUser().getUsername() + "  " + getString(R.string.share_live_after_title) + liveStream.getUser().getRoom_id()
                + getString(R.string.share_after_link);

        if (name.equals(getString(R.string.sinaweibo))) {
            OneKeyShare.shareToWeibo(getActivity(),
                    msg,
                    liveStream.getSnapshot(), new LiveViewingShareCallback(this, msg));

            sendShareRequest();

        } else {
            OneKeyShare.getInstance();
            OneKeyShare.share(getActivity(),
                    name,
                    liveStream.getTitle(),
                    String.format(getString(R.string.share_live_url),
                            liveStream.getUser().getRoom_id()), msg, "http://live-app.example/room/"
                            + liveStream.getUser().getRoom_id(), liveStream.getSnapshot(),
                    getString(R.string.app_name), getString(R.string.site_url), 6,
                    new LiveViewingPlatformListener(this));
        }
    }

    /**
     * Keeps the SsoHandler so onActivityResult can complete the login; the code and token go to
     * the auth listener.
     */
    public void authorizeWeibo(String code, String access_token) {
        ssoHandler = new SsoHandler(getActivity(), authInfo);
        ssoHandler.authorize(new LiveViewingWeiboAuthListener(this, code, access_token));
    }

    /**
     * Reports the share task under an id from CommonUtils.generateLoaderId; the result goes to
     * LiveViewingTaskCallback.
     */
    final void sendShareRequest() {
        TaskOnceRequest request = new TaskOnceRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new LiveViewingTaskCallback(this));
        request.reportTask(FragmentConstants.SHARE_TASK, true);
    }

    /**
     * Always uses the shut-down prompt and does not check whether the anchor is already blocked;
     * confirming goes to LiveViewingStopConfirm.
     */
    private void showShutdownDialog() {
        final String content = getString(R.string.hint_shut_down_room);

        SingleContentDialog dialog = new SingleContentDialog(getActivity());
        dialog.setContent(content);
        dialog.setCallback(new LiveViewingStopConfirm(this));
        dialog.show();
    }

    /**
     * Sends a block request for the anchor's uid; the result goes to LiveViewingShutdownCallback.
     */
    final void requestShutdown() {
        RoomBlockRequest request = new RoomBlockRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new LiveViewingShutdownCallback(this));
        request.blockUser(liveStream.getUser().getUid());
    }

    /**
     * Created with the fragment, so it already exists when onResume registers it with
     * messageFilter.
     */
    private BroadcastReceiver messageReceiver = new LiveMessageReceiver(this);

    Handler handler = new LiveViewingMessageHandler(this);

    /**
     * Only a long press on the avatar by a super manager opens the shutdown dialog. Returning
     * false in every case reports the long press as not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
        case R.id.user_icon:
            if (UserViewBinder.isSuperManager(liveStream.getIs_manage())) {
                showShutdownDialog();
            }
            break;

        default:
            break;
        }

        return false;
    }
}
