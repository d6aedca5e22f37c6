/*
 * Runs a live-video room screen in one of two roles. When a prepare-info extra is present the user
 * is the broadcaster; when only a stream extra is present the user is a viewer. initContentView
 * reads the extras, binds the views, registers three broadcast receivers, and then either enters
 * the room at once or loads the stream first. Helper listener, receiver and callback classes call
 * back into package-private methods here, such as onRoomCreated, onChatEvent, onMicLinkAction and
 * the red-envelope methods. Mic-link state is held in micLinkActive, onMic, currentMicLink and the
 * micLinkViews map. Timed work goes through numbered messages on handler, which checkRedenvelop
 * and stopMicLink also cancel.
 */
package com.vellalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.AVLiveCommentsAdapter;
import com.vellalia.app.api.request.AcceptMicLinkRequest;
import com.vellalia.app.api.request.AnchorStatusRequest;
import com.vellalia.app.api.request.DidJoinMicLinkRequest;
import com.vellalia.app.api.request.DidLeaveMicLinkRequest;
import com.vellalia.app.api.request.DismissMicLinkRequest;
import com.vellalia.app.api.request.FollowListRequest;
import com.vellalia.app.api.request.GiftRewardRequest;
import com.vellalia.app.api.request.LeaveMicLinkRequest;
import com.vellalia.app.api.request.LiveInfoRequest;
import com.vellalia.app.api.request.RedenvelopInfoRequest;
import com.vellalia.app.api.request.RoomStreamRequest;
import com.vellalia.app.api.request.NewMicLinkRequest;
import com.vellalia.app.api.request.QuitMicLinkRequest;
import com.vellalia.app.api.request.RedEnvelopeSendRequest;
import com.vellalia.app.api.request.RedenvelopCountRequest;
import com.vellalia.app.api.request.RedenvelopRequest;
import com.vellalia.app.api.request.RedenvelopGrabRequest;
import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.Gift;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.MicLink;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.ChargeFragment;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.ChatService;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.ActionDialog;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.app.widget.ConfirmDialog;
import com.vellalia.app.widget.GiftDialog;
import com.vellalia.app.widget.GiftView;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.app.widget.MicLinkDialog;
import com.vellalia.app.widget.MicLinkView;
import com.vellalia.app.widget.RedEnvelopeDialog;
import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.app.widget.UserFollowDialog;
import com.vellalia.avsdk.AvWorker;
import com.vellalia.live.room.RoomManager;
import com.vellalia.recorder.R;
import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.OneKeyShare;
import com.vellalia.util.SoundPlayer;
import com.vellalia.util.ToastUtils;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class AVActivity extends BaseFragmentActivity implements View.OnClickListener {

    static final String TAG = AVActivity.class.getSimpleName();

    /**
     * Either argument may be null, but at least one must be given, because initContentView()
     * closes the screen when both extras are missing.
     */
    public static void launch(Context context, LivePrepareInfo liveInfo, LiveStream liveStream) {
        Intent intent = new Intent(context, AVActivity.class);
        if (liveInfo != null) {
            intent.putExtra("extra_live_prepare_info", liveInfo);
        }
        if (liveStream != null) {
            intent.putExtra("extra_live_stream", liveStream);
        }
        context.startActivity(intent);

    }

    View topLayout;
    private RecyclerView commentsView;

    private CircleImageView avatarView;
    private TextView usernameView;
    TextView liveCountView;
    TextView coinView;
    private TextView chargeView;

    //user control
    private LinearLayout anchorLayout;
    private View bottomLayout, giftLayout;
    private ImageView closeButton, shareButton, msgButton, cameraSwitchButton;
    ImageView micLinkButton, giftButton;
    LinearLayout micLinkLayout;
    GiftView giftView, musicGiftView;

    //livecomments
    private AVLiveCommentsAdapter commentsAdapter;

    /**
     * Signed-in user, taken from AuthManager in initContentView. The username, uid and avatar
     * shown and sent by this screen come from it.
     */
    private User user;
    LiveStream liveStream;
    String anchorId;
    /**
     * Set to true only in initContentView, and only when a prepare-info extra exists. Most UI and
     * request methods branch on it to choose broadcaster or viewer behaviour.
     */
    boolean isAnchor = false;
    AvWorker avWorker;
    RoomManager roomManager;
    /**
     * selfUid is the signed-in user's uid. anchorUid is compared with incoming ids in
     * requestRemoteView and onChatEvent to detect the broadcaster's video or departure.
     */
    String selfUid, extraId, anchorUid;
    /**
     * roomId is stored by enterRoom and used in share text and mic-link requests. cameraState
     * holds the room manager's state after a camera switch. A redenvelopCount of zero sends
     * checkRedenvelop down its count-loading path.
     */
    int roomId, lastError, lastVersion, cameraState, redenvelopCount;
    /**
     * Set to false in onResume and to true in onPause, so it tracks whether the activity is in the
     * foreground.
     */
    boolean paused;

    private LivePrepareInfo prepareInfo;
    Handler handler;
    Handler timerHandler;


    //network broadcast
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    private BroadcastReceiver chatReceiver = new ChatBroadcastReceiver(this);
    //chat
    ArrayList<Gift> gifts = new ArrayList<>();
    //roomevents
    int retryCount = 0;
    /**
     * Becomes true only in onRoomCreated, and only when an AV context exists. onResume, onPause
     * and onDestroy call resume, pause and release on the room manager only while it is true.
     */
    private boolean roomJoined = false;
    private BroadcastReceiver roomReceiver = new AVEventReceiver(this);

    //miclink
    private ConcurrentHashMap<String, MicLinkView> micLinkViews = new ConcurrentHashMap<>();
    /**
     * Together with onMic, this picks what the mic-link button does: request a link, stop a live
     * link, or dismiss a pending request. stopMicLink resets both to false.
     */
    boolean micLinkActive = false;
    MicLink currentMicLink = null;
    private boolean onMic = false;
    /**
     * Stays empty unless the user is the broadcaster, in which case it comes from the prepare
     * info. The same value is added to ChatService in enterRoom and removed in onDestroy.
     */
    String chatServer = "";

    /**
     * Both handlers are built here, so they already exist before initContentView() and the
     * receivers can post to them.
     */
    public AVActivity() {
        handler = new Handler(new AVActivityHandler(this));
        timerHandler = new AVHandler(this);
    }

    /**
     * Only viewers react to a red-envelope chat message, by fetching that envelope's details. The
     * broadcaster ignores it.
     */
    void showRedenvelopIfNeeded(ChatMetaInfo info) {
        if (!isAnchor) {
            loadRedenvelopInfo(info.getRedenvelop_id());
        }
    }

    /**
     * Every chat message is added to the list. A sound reward also plays its local sound, but only
     * on the broadcaster's device, which loaded the sounds in initContentView.
     */
    void addChatComment(ChatMetaInfo info) {
        //主播端播放带音效的消息
        if (isAnchor && ChatMessageParser.isSoundReward(info)) {
            SoundPlayer.getInstance(AppContext.getAppContext()).playSound(info.getSound_local_id());
        }
        commentsAdapter.addItem(info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Order matters here. isAnchor must be set before initViews, because initViews picks which
     * buttons to show from it. The early finish runs before any view or receiver is set up, so a
     * launch with no extras leaves nothing registered.
     */
    @Override
    protected void initContentView() {
        // 直播时保持屏幕常亮
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        user = AuthManager.getInstance().currentUser;
        selfUid = user.getUid();
        liveStream = (LiveStream) getIntent().getSerializableExtra("extra_live_stream");
        prepareInfo = (LivePrepareInfo) getIntent().getSerializableExtra("extra_live_prepare_info");
        if (liveStream == null && prepareInfo == null) {
            finish();
            return;
        }

        // Only the broadcaster path sets chatServer and anchorUid here. The viewer path leaves
        // both at their initial values.
        if (prepareInfo != null) {
            isAnchor = true;
            chatServer = prepareInfo.getChat_server();
            anchorUid = user.getUid();
        }

        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_av);
        initViews();
        setListeners();

        // The receivers are registered before enterRoom or loadLiveStream start any room or server
        // work.
        registerReceivers();


        // The broadcaster joins the room given in the prepare info straight away. A viewer first
        // requests the room's stream through loadLiveStream, and the result goes to
        // LiveStreamCallback.
        if (isAnchor) {
            anchorId = prepareInfo.getUid();
            SoundPlayer.getInstance(AppContext.getAppContext()).loadSounds();
            enterRoom(prepareInfo.getRoom_id());
            showUser(user);
        } else {
            loadLiveStream();
        }
    }


    /**
     * Three receivers with separate filters: room SDK actions, network connectivity changes, and
     * chat actions. An action missing from its filter is never delivered to that receiver.
     */
    private void registerReceivers() {
        IntentFilter roomFilter = new IntentFilter();
        roomFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_SURFACE_CREATED");
        roomFilter.addAction("com.tencent.avsdk.ACTION_VIDEO_SHOW");
        roomFilter.addAction("com.tencent.avsdk.ACTION_VIDEO_CLOSE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_ENABLE_EXTERNAL_CAPTURE_COMPLETE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_MEMBER_CHANGE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_OUTPUT_MODE_CHANGE");
        roomFilter.addAction("com.tencent.avsdk.ACTION_CONFIRM_CANCEL_MIC_LINK");
        this.registerReceiver(roomReceiver, roomFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, filter);

        IntentFilter chatFilter = new IntentFilter();
        chatFilter.addAction("broadcast_new_msg");
        chatFilter.addAction("broadcast_room_info");
        chatFilter.addAction("broadcast_live_end");
        chatFilter.addAction("broadcast_privacy");
        chatFilter.addAction("broadcast_mic_link");
        chatFilter.addAction("broadcast_red_envelop");
        this.registerReceiver(chatReceiver, chatFilter);
    }

    private void initViews() {
        setupAutoHideKeyBoard(findViewById(R.id.layout_func));
        commentsView = (RecyclerView) findViewById(R.id.comments);
        commentsAdapter = new AVLiveCommentsAdapter(this);
        // The third argument sets reverseLayout to true, which lays out adapter position 0 at the
        // bottom of the list and stacks later positions above it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, true);
        commentsView.setLayoutManager(linearLayoutManager);
        commentsView.setAdapter(commentsAdapter);

        bottomLayout = findViewById(R.id.layout_bottom);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        micLinkButton = (ImageView) findViewById(R.id.iv_mic_link);
        giftButton = (ImageView) findViewById(R.id.iv_gift);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        msgButton = (ImageView) findViewById(R.id.iv_msg);

        //gift
        giftLayout = findViewById(R.id.gift_layout);
        giftView = (GiftView) findViewById(R.id.giftView);
        // Both gift grids page at 6 columns. Only the main grid gets left and right arrow views.
        giftView.setPageColume(6);
        giftView.setArrowViews(findViewById(R.id.iv_gift_left), findViewById(R.id.iv_gift_right));
        musicGiftView = (GiftView) findViewById(R.id.music_giftView);
        musicGiftView.setPageColume(6);
        coinView = (TextView) findViewById(R.id.tv_coin);
        chargeView = (TextView) findViewById(R.id.tv_charge);
        // coinView has just been bound, so the balance can be shown now. onResume refreshes it
        // again later.
        updateBalance();

        //anchor info
        anchorLayout = (LinearLayout) findViewById(R.id.layout_anchor);
        topLayout = findViewById(R.id.layout_top);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        usernameView = (TextView) findViewById(R.id.tv_username);
        liveCountView = (TextView) findViewById(R.id.tv_live_count);
        cameraSwitchButton = (ImageView) findViewById(R.id.iv_camera_switch);

        //miclink
        micLinkLayout = (LinearLayout) findViewById(R.id.layout_mic_link);

        //anchor change layout user info
        // Each of these buttons stands in a group with its word, which shows or hides with it.
        TextView giftLabel = (TextView) findViewById(R.id.tv_gift_label);
        // The broadcaster's gift button becomes a send-red-envelope button and the camera switch
        // is shown. A viewer gets the gift button and the mic-link button instead. onClick makes
        // the same split for iv_gift.
        if (isAnchor) {
            ((View) micLinkButton.getParent()).setVisibility(View.GONE);
            giftButton.setImageResource(R.drawable.gav_red_envelop);
            giftLabel.setText(R.string.send_red_envelope);
            ((View) cameraSwitchButton.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) micLinkButton.getParent()).setVisibility(View.VISIBLE);
            giftButton.setImageResource(R.drawable.gav_gift_icon);
            giftLabel.setText(R.string.gift);
            ((View) cameraSwitchButton.getParent()).setVisibility(View.GONE);
        }

        // This view gets its own listener object and does not go through onClick.
        findViewById(R.id.iv_camera_test).setOnClickListener(new AVCloseClickListener(this));
    }

    /**
     * The buttons and anchorLayout all share onClick, which tells them apart by view id. The two
     * gift grids each get their own item listener.
     */
    private void setListeners() {
        closeButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        micLinkButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        chargeView.setOnClickListener(this);
        giftView.setOnItemClickListener(new GiftSelectListener(this));
        musicGiftView.setOnItemClickListener(new GiftItemClickListener(this));

        anchorLayout.setOnClickListener(this);
    }

    /**
     * If the room manager has no AV context, the screen shows a toast and closes, and no room is
     * entered. Otherwise the audio service starts before enterRoom, message 1 is queued for 5
     * seconds later, and the chat server is registered with ChatService.
     */
    void enterRoom(int roomId) {
        this.roomId = roomId;
        roomManager = AppContext.getServiceManager();
        if (roomManager.getAvContext() == null) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.ilvb_init_finish);
            this.finish();
        } else {
            if (roomManager != null && roomManager.getAvContext() != null && roomManager.getAvContext().getAudioCtrl() != null) {
                roomManager.getAvContext().getAudioCtrl().startTRAEService();
            }

            roomManager.enterRoom(roomId, user.getUid(), isAnchor);
            handler.sendEmptyMessageDelayed(1, 5000L);
            ChatService.addLivestream(AppContext.getAppContext(), chatServer);
        }
    }


    /**
     * Room playback resumes only after onRoomCreated has set roomJoined. The balance is reloaded
     * from preferences, so a balance that changed while another screen, such as the charge screen,
     * was on top is shown here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (roomJoined) {
            roomManager.resume();
        }
        updateBalance();

        if (lastError != 0) {
        }
    }

    /**
     * coinView is null until initViews binds it. The stored balance is cast to int, so 12.7 is
     * shown as "12".
     */
    private void updateBalance() {
        if (coinView != null) {
            coinView.setText("" + (int) PreferenceService.getInstance().loadUser().getBalance());
        }
    }

    /**
     * Mirrors onResume: the room is paused only once it has been joined.
     */
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (roomJoined) {
            roomManager.pause();
        }
        if (lastError != 0) {
        }

    }

    /**
     * Teardown runs in this order: sound release, chat server removal, room release (only if
     * joined), receiver unregistration, and finally clearing the worker's running flag before
     * dropping the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        SoundPlayer.getInstance(AppContext.getAppContext()).release();

        ChatService.removeLivestream(AppContext.getAppContext(), chatServer);
        if (roomJoined) {
            roomManager.release();
        }

        // Each receiver is unregistered inside a try, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        try {
            if (roomReceiver != null)
                unregisterReceiver(roomReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (chatReceiver != null) {
                unregisterReceiver(chatReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (avWorker != null) {
            avWorker.running = false;
            avWorker = null;
        }
    }


    /**
     * Every click on the listened views comes here. The broadcaster must confirm before closing,
     * while a viewer leaves at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (isAnchor) {
                    showExitDialog();
                } else {
                    exitRoom();
                }
                break;
            case R.id.iv_msg:
                showInputWindow();
                break;
            case R.id.iv_mic_link:
                // Three outcomes: with no link active, ask for one; with a live link, get off the
                // mic; with a request still pending, withdraw it.
                if (!micLinkActive) {
                    requestMicLink();
                } else {
                    if (onMic) {
                        stopMicLink();
                    } else {
                        dismissMicLink();
                    }
                }
                break;
            case R.id.iv_gift:
                if (isAnchor) {
                    checkRedenvelop(true);
                } else {
                    toggleGiftLayout();
                }
                break;
            case R.id.iv_share:
                showShareWindow();
                break;
            case R.id.layout_anchor://点击显示关注界面
                showAnchorInfo();
                break;
            case R.id.iv_camera_switch:
                // The camera is switched to the side opposite the current one. If the room manager
                // then reports a nonzero camera state, the camera is turned off.
                boolean frontCamera = !roomManager.isFrontCamera();
                roomManager.switchCamera(frontCamera, selfUid);
                cameraState = roomManager.getCameraState();
                if (cameraState != 0) {
                    roomManager.enableCamera(false);
                }
                break;

            case R.id.tv_charge:
                FragmentLauncher.startFragmentWithTransition(this, ChargeFragment.class, null, v);

                break;
            default:
                break;
        }
    }

    /**
     * Only viewers open the follow dialog, and it is filled from the stream's broadcaster.
     */
    private void showAnchorInfo() {
        if (!isAnchor) {
            UserFollowDialog followDialog = new UserFollowDialog(this);
            followDialog.bindUser(liveStream.getUser(), getSupportLoaderManager());
            followDialog.show();
        }
    }

    /**
     * The OK button goes to DialogOkClickListener. Cancel only closes the dialog.
     */
    private void showExitDialog() {
        LeyoAlertDialog dialog = new LeyoAlertDialog(this);
        dialog.setTitle(R.string.exit_live);
        dialog.setButtons(R.string.ok, R.string.cancel, new DialogOkClickListener(this, dialog));
        dialog.show();
    }

    private void showShareWindow() {
        final SharePopupWindow popupWindow = new SharePopupWindow(this);
        popupWindow.setListener(new ShareDialogListener(this));
        popupWindow.setOnDismissListener(new PopupDismissAlphaListener(this, popupWindow));
        popupWindow.setCopyUrlItem(0, 0);
        popupWindow.showPopup();
        popupWindow.showAtLocation(shareButton.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Both branches build the share text from the same template and differ only in their sources.
     * The broadcaster uses the last saved live title, the prepare-info snapshot and its own name;
     * a viewer uses the stream's title, snapshot and broadcaster name.
     */
    public void shareLive(String platform) {
        String sub, imgUrl, title;
        String sharedContent = "";
        if (isAnchor) {
            sub = "" + PreferenceService.getInstance().getLastLiveTitle();
            imgUrl = prepareInfo.getSnapshot();
            String name = "" + user.getUsername();
            sharedContent = getString(R.string.share_before_title) + sub + " " + getString(R.string.anchor) + " " + name + "  " + getString(R.string.share_live_after_title) + roomId + getString(R.string.share_after_link);

        } else {
            sub = "" + liveStream.getTitle();
            imgUrl = liveStream.getSnapshot();
            String name = "" + liveStream.getUser().getUsername();
            sharedContent = getString(R.string.share_before_title) + sub + " " + getString(R.string.anchor) + " " + name + "  " + getString(R.string.share_live_after_title) + roomId + getString(R.string.share_after_link);

        }
        OneKeyShare.getInstance();
        // roomId goes into the share_live_url format string and is also appended to a fixed base
        // address to form the link. The result goes to AVShareResultListener.
        OneKeyShare.share(this, platform, sub, String.format(getString(R.string.share_live_url), "" + roomId), sharedContent, "http://live.example/room/" + roomId, imgUrl, getString(com.baidu.R.string.app_name), getString(R.string.site_url), 6, new AVShareResultListener(AVActivity.this));
    }

    /**
     * The popup is focusable and uses SOFT_INPUT_ADJUST_RESIZE, so it can take typing and move
     * with the keyboard. The send button gets the EditText and the popup so it can read the text
     * and close the window.
     */
    private void showInputWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.layout_input_method, null);
        PopupWindow mPopupWindow = new PopupWindow(popupView, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupDismissListener(this));
        final EditText et_input = (EditText) popupView.findViewById(R.id.et_input);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView tv_send = (TextView) popupView.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new SendMessageClickListener(this, et_input, mPopupWindow));

        mPopupWindow.setContentView(popupView);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.showAtLocation(msgButton.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        et_input.requestFocus();
        // Posted 100 ms after requestFocus, so it runs after the popup has been shown.
        et_input.postDelayed(new SendTextRunnable(this, et_input), 100);
    }

    /**
     * The keyboard and gift panel are hidden even when the text is empty. Non-empty text is sent
     * on a separate ChatSendThread, away from the UI thread.
     */
    void sendChatMessage(String text) {
        hideKeyboard();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new ChatSendThread(this, text).start();
    }


    void showKeyboard(View input) {
        InputMethodManager imm = (InputMethodManager) input.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even without an explicit user request.
        imm.showSoftInput(input, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Also closes the gift panel and brings back the bottom bar, undoing what toggleGiftLayout
     * does when it opens the panel.
     */
    @Override
    protected void hideKeyboard() {
        super.hideKeyboard();
        if (giftLayout != null) {
            giftLayout.setVisibility(View.GONE);
        }
        if (bottomLayout.getVisibility() != View.VISIBLE)
            bottomLayout.setVisibility(View.VISIBLE);
    }


    /* miclink */
    //观众下麦
    private void stopMicLink() {
        // Removing pending message 2 first means no queued message 2 is handled after the link has
        // ended.
        handler.removeMessages(2);
        //停止 miclink
        roomManager.getMicLinkManager().stopMicLink(anchorUid, user.getUid());

        //关闭视频与音频
        if (!roomManager.getAvContext().getAudioCtrl().enableMic(false)) {
            roomManager.getAvContext().getAudioCtrl().enableMic(false);
        }
        // toggleCamera flips the camera state. It reverses the toggle made when this viewer went
        // on the mic in onMicLinkAccepted.
        roomManager.toggleCamera();

        //update mic icon
        micLinkButton.setImageResource(R.drawable.gav_mic_link);

        onMic = false;
        micLinkActive = false;


    }

    /**
     * Sends the leave request for the current user. The outcome goes to MicLinkCallback.
     */
    final void leaveMicLink() {
        LeaveMicLinkRequest request = new LeaveMicLinkRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new MicLinkCallback(this));
        request.leaveMicLink(user.getUid());
    }

    /**
     * Opening the panel hides the bottom bar. Gifts are fetched only while the list is empty, so
     * later openings reuse the list already loaded.
     */
    final void toggleGiftLayout() {
        if (giftLayout.getVisibility() == View.VISIBLE) {
            giftLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.VISIBLE);
            if (CollectionUtils.isEmpty(gifts)) {
                loadGifts();
            }
        }
    }

    final void loadGifts() {
        // The result of this request is handed to GiftsListCallback.
        FollowListRequest request = new FollowListRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new GiftsListCallback(this));
        request.reload();
    }

    /**
     * roomManager is fetched again rather than reused, because it is assigned only in enterRoom
     * and this method can run for a viewer before that.
     */
    final void exitRoom() {
        roomManager = AppContext.getServiceManager();
        roomManager.exitRoom();
        finish();
    }

    /**
     * Back presses do nothing, so leaving goes only through the close button, the exit dialog or
     * the exit paths in code.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    //观众申请连麦
    public void requestMicLink() {
        // Sends this viewer's request for the current room. The result goes to
        // MicLinkRequestCallback.
        NewMicLinkRequest micLinkRequest = new NewMicLinkRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new MicLinkRequestCallback(this));
        micLinkRequest.createMicLink("" + roomId);
    }

    //观众取消连麦
    public void dismissMicLink() {
        DismissMicLinkRequest request = new DismissMicLinkRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new MicLinkCancelCallback(this));
        request.dismissMicLink("" + roomId);
    }

    //主播接受连麦
    public void requestAcceptMicLink(MicLink micLink) {
        // Accepts the request by the requesting user's uid. The callback is given the link so it
        // can act on that request.
        AcceptMicLinkRequest request = new AcceptMicLinkRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new MicLinkAcceptCallback(this, micLink));
        request.acceptMicLink(micLink.getUser().getUid());
    }

    public void requestAnchorStatus() {
        AnchorStatusRequest request = new AnchorStatusRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new EmptyRequestCallback(this));
        request.loadAnchorStatus("" + anchorId);
    }

    //trigger connect video for UI
    public void onMicLinkAction(MicLink link) {
        switch ("" + link.getAction()) {
            case "miclink_new":
                addMicLinkView(link);
                break;
            case "miclink_dismiss":
                removeMicLinkView(link);
                break;
            case "miclink_accept":
                onMicLinkAccepted(link);
                break;
            case "miclink_quit":
                if (onMic) {
                    onMicLinkQuit(link);
                }
                break;
            case "miclink_leave":
                onAnchorExit();
                break;
            case "miclink_didjoin":
                onMicLinkDidJoin(link);
                break;

            case "miclink_didleave":
                // The pending-request panel hidden on accept becomes visible again once the linked
                // user has left.
                micLinkLayout.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    private void onMicLinkDidJoin(MicLink link) {
        // A user never requests their own video as a remote view.
        if (!selfUid.equals(link.getUser().getUid())) {
            requestRemoteView(link.getUser().getUid());
        }
    }

    private void onMicLinkAccepted(MicLink link) {
        // The broadcaster records the accepted link, used later by onChatEvent and
        // confirmCancelMicLink, and hides the pending panel. A viewer acts only when the accepted
        // uid is its own: beauty on at level 5.0, mic on, camera toggled.
        if (isAnchor) {
            //dismiss all miclinkviews
            currentMicLink = link;
            micLinkLayout.setVisibility(View.INVISIBLE);
        } else {
            if (link.getUser().getUid().equals(user.getUid())) {
                //允许音视频上麦
                onMic = true;
                roomManager.getAvContext().getVideoCtrl().enableBeauty(true);//美颜
                roomManager.getAvContext().getVideoCtrl().inputBeautyParam(5.0f);
                roomManager.getAvContext().getAudioCtrl().enableMic(true);
                roomManager.toggleCamera();
            }
        }
    }

    private void onMicLinkQuit(MicLink link) {
        // Quit messages about other users are ignored.
        if (!link.getUser().getUid().equals(user.getUid())) {
            return;
        }
        stopMicLink();
    }

    private void addMicLinkView(MicLink link) {
        // Panels are shown only to the broadcaster, and a second request from the same uid is
        // ignored. Each new panel goes in at index 0, so the newest request is at the top, with a
        // 5 dp top margin.
        if (isAnchor && !micLinkViews.containsKey(link.getUser().getUid())) {
            MicLinkView micLinkView = new MicLinkView(this);
            micLinkView.setMicLink(link);
            micLinkView.setMicLinkCallBack(new MicLinkPanelListener(this, micLinkView));


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) CommonUtils.dpToPx(AppContext.getAppContext(), 5);
            micLinkView.setLayoutParams(layoutParams);
            micLinkLayout.addView(micLinkView, 0, layoutParams);//连麦取消不重新刷新
            micLinkViews.put("" + link.getUser().getUid(), micLinkView);
        }
    }

    void removeMicLinkView(MicLink link) {
        // Drops both the view and its map entry, so a later request from that uid can add a new
        // panel.
        if (isAnchor && micLinkViews.containsKey(link.getUser().getUid())) {
            micLinkLayout.removeView(micLinkViews.get(link.getUser().getUid()));
            micLinkViews.remove(link.getUser().getUid());
        }
    }

    void showAcceptDialog(MicLink micLink, MicLinkView micLinkView) {
        MicLinkDialog dialog = new MicLinkDialog(this);
        String prefix = getString(R.string.whether_accept);
        String name = micLink.getUser().getUsername();
        // Names are cut to 8 characters. The span colours only the name, between prefix and suffix.
        // For example, a prefix of length 6 and the name "abcdefghij" become "abcdefgh" with a span
        // over characters 6 to 14.
        if (!TextUtils.isEmpty(name) && name.length() > 8) {
            name = name.substring(0, 8);
        }
        String suffix = getString(R.string.ones_mic_link);
        SpannableString msp = new SpannableString(prefix + name + suffix);
        ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.parseColor("#fbbe00"));
        msp.setSpan(fgSpan, prefix.length(), prefix.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog.setMessage(msp);
        dialog.setOnConfirmListener(new MicLinkConfirmListener(this, micLink));
        dialog.show();
    }

    /* RedEnvelop */
    //主播申请红包
    void checkRedenvelop(boolean showResult) {
        handler.removeMessages(3);
        if (showResult && redenvelopCount == 0) {//firstcome
            loadRedenvelopCount();
            handler.sendEmptyMessageDelayed(3, 30000);
        } else {
            RedenvelopRequest request = new RedenvelopRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                    new AVRedEnvelopCheckCallback(this, showResult));
            request.loadRedenvelop(prepareInfo.getUid());
        }
    }

    //查询红包数量
    private void loadRedenvelopCount() {
        // The count result goes to AVRedEnvelopCallback.
        RedenvelopCountRequest request = new RedenvelopCountRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new AVRedEnvelopCallback(this));
        request.reload();
    }


    void showRedenvelopPopup(Redenvelop redenvelop) {
        // The dialog's listener gets both the dialog and the envelope, so a choice made in it can
        // refer to that envelope.
        RedEnvelopeDialog dialog = new RedEnvelopeDialog(this);
        dialog.setRedEnvelope(redenvelop);
        dialog.setListener(new RedEnvelopShareListener(this, dialog, redenvelop));
        dialog.show();
    }

    //主播发红包
    void sendRedEnvelope(Redenvelop redenvelop, String channelName) {
        // Sends the envelope by id with the chosen channel name. The result goes to
        // SendRedEnvelopeCallback.
        RedEnvelopeSendRequest request = new RedEnvelopeSendRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new SendRedEnvelopeCallback(this));
        request.sendRedEnvelope(redenvelop.getId(), channelName);
    }

    //抢红包
    public void showGrabRedenvelopDialog(Redenvelop redenvelop) {
        // Reads the broadcaster from liveStream, so it is meant for the viewer path.
        ActionDialog dialog = new ActionDialog(this);
        dialog.setListener(new RedenvelopDialogListener(this, redenvelop, dialog));
        dialog.setUser(liveStream.getUser());
        dialog.setRedenvelop(redenvelop);
        dialog.show();
    }

    void requestOpenRedenvelop(Redenvelop redenvelop) {
        // The grab uses the stream's room id and the envelope id. The result goes to
        // GrabRedenvelopCallback.
        RedenvelopGrabRequest request = new RedenvelopGrabRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new GrabRedenvelopCallback(this));
        request.openRedenvelop(liveStream.getRoom_id(), redenvelop.getId());
    }

    private void queryDidJoin(String uid) {
        // Reports to the server that uid joined the link. This and queryDidLeave differ only in
        // endpoint and callback class.
        DidJoinMicLinkRequest request = new DidJoinMicLinkRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new NoOpResultCallback(this));
        request.queryDidJoin(uid);
    }

    private void queryDidLeave(String uid) {
        DidLeaveMicLinkRequest request = new DidLeaveMicLinkRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new SilentResultCallback(this));
        request.queryDidLeave(uid);
    }

    void kickUser(String uid) {
        // Removes uid from the mic link in this room. ResetViewCallback handles the result.
        QuitMicLinkRequest request = new QuitMicLinkRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new ResetViewCallback(this));
        request.quitMicLink(uid, roomId);
    }

    private void loadLiveStream() {
        RoomStreamRequest request = new RoomStreamRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new LiveStreamCallback(this));
        // The room is requested by the room id of the stream's user, not by the stream's own room
        // id.
        request.loadRoom("" + liveStream.getUser().getRoom_id());
    }


    /**
     * Retry loop for one user's video. If the room already has an endpoint for uid, the view is
     * requested by its openId and the retry count resets. If not, DelayedMessageRunnable is posted
     * 300 ms later. Once the count is above 3 a failure toast appears, and if uid is the
     * broadcaster's the viewer leaves the room.
     */
    void requestRemoteView(String uid) {
        if (retryCount > 3) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.get_video_fail);
            if (anchorUid.equals(uid)) {
                //回到直播列表页面
                ToastUtils.showToast(AppContext.getAppContext(), R.string.get_anchor_view_fail);
                exitRoom();
            }
        } else {
            AVRoomMulti room = (AVRoomMulti) roomManager.getAvContext().getRoom();
            if (room != null && room.getEndpointById(uid) != null) {
                AVEndpoint avEndpoint = room.getEndpointById(uid);
                roomManager.getViewRequester().requestView(avEndpoint.getInfo().openId);
                retryCount = 0;
            } else {
                handler.postDelayed(new DelayedMessageRunnable(this, uid), 300);
            }
        }
    }

    void showUser(User user) {
        // The text is prefixed with "", so a null username is still converted to text before
        // setText.
        AppContext.displayCircleImage(user.getAvatar(), avatarView);
        usernameView.setText("" + user.getUsername());
    }

    /**
     * Extras with no identifier, or with an eventId of 0, are ignored.
     */
    void onChatEvent(Bundle extras) {
        String identifier = extras.getString("identifier", "");
        if (!TextUtils.isEmpty(identifier)) {
            int eventId = extras.getInt("eventId", 0);

            if (eventId != 0) {
                switch (eventId) {
                    case 2:
                    // Events 2 and 4 are treated the same way. If the broadcaster left, the room
                    // is closed. If the user on the current mic link left, the pending panel is
                    // shown again and the departure is reported.
                    case 4:
                        if (identifier.equals(anchorUid)) {
                            onAnchorExit();
                        }

                        if (currentMicLink != null && (identifier.equals("" + currentMicLink.getUser().getUid()))) {
                            micLinkLayout.setVisibility(View.VISIBLE);
                            queryDidLeave(identifier);
                        }
                        break;
                    case 3:
                        // For the broadcaster, event 3 from a user with a pending panel removes
                        // that panel, requests the user's video and reports the join.
                        if (isAnchor && micLinkViews.containsKey(identifier)) {
                            micLinkLayout.removeView(micLinkViews.get(identifier));
                            micLinkViews.remove("" + identifier);
                            requestRemoteView(identifier);
                            queryDidJoin(identifier);

                        }


                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Both roles leave the room, but only a viewer is told that the broadcaster ended the live.
     */
    final void onAnchorExit() {
        if (!isAnchor) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.anchor_exit_live);
        }
        exitRoom();
    }

    /**
     * Beauty is turned on at level 5.0 before the camera. A nonzero result from toggleCamera opens
     * the camera-failure dialog. If the mic fails to start, AVDelayedRunnable is scheduled 300 ms
     * later.
     */
    final void enableAvDevices() {
        roomManager.getAvContext().getVideoCtrl().enableBeauty(true);//美颜
        roomManager.getAvContext().getVideoCtrl().inputBeautyParam(5.0f);

        if (roomManager.toggleCamera() != 0) {
            showOpenCameraFailDialog();
        }
        //now turn on audio
        if (!roomManager.getAvContext().getAudioCtrl().enableMic(true)) {
            handler.postDelayed(new AVDelayedRunnable(this), 300);
        }
    }

    final void enableMicOrPrompt() {
        // Makes one try to turn on the mic and asks the user only if it fails.
        if (!roomManager.getAvContext().getAudioCtrl().enableMic(true)) {
            showOpenMicFailDialog();
        }
    }

    final void showOpenCameraFailDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(getString(R.string.open_camera_fail_reopen));
        dialog.setOnConfirmListener(new AVConfirmListener(this));
        dialog.show();
    }

    private void showOpenMicFailDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(getString(R.string.open_mic_fail_reopen));
        dialog.setOnConfirmListener(new MicEnableConfirmListener(this));
        dialog.show();
    }

    final void confirmCancelMicLink() {
        // Only the broadcaster with an accepted link gets this prompt. Confirming goes to
        // KickConfirmListener.
        if (isAnchor && currentMicLink != null) {

            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(String.format(getString(R.string.confirm_cancel_mic_link), "" + currentMicLink.getUser().getUsername()));
            dialog.setOnConfirmListener(new KickConfirmListener(this));
            dialog.show();

        }
    }

    /**
     * roomJoined is set only when an AV context exists, but the role branch below runs in either
     * case. The broadcaster loads live info and sends message 2 at once. A viewer requests the
     * broadcaster's video, and if the stream already has a link with someone else, MicLinkRunnable
     * runs 1 second later.
     */
    final void onRoomCreated() {
        if (roomManager.getAvContext() != null) {
            roomManager.initVideoView((AppContext) getApplication(), findViewById(android.R.id.content));
            roomJoined = true;
        }


        if (isAnchor) {
            loadLiveInfo();
            handler.sendEmptyMessage(2);
        } else {
            //观众
            requestRemoteView(anchorUid);
            MicLink tempLink = liveStream.getMicLink();
            if (tempLink != null && !selfUid.equals(tempLink.getUser().getUid())) {
                handler.postDelayed(new MicLinkRunnable(this, tempLink), 1000);
            }
        }
    }


    private void loadLiveInfo() {
        LiveInfoRequest request = new LiveInfoRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new LogResultCallback(this));
        request.loadLiveInfo("" + roomId);
    }

    private void loadRedenvelopInfo(int redenvelopId) {
        // The envelope details go to AVRedenvelopInfoCallback.
        RedenvelopInfoRequest request = new RedenvelopInfoRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new AVRedenvelopInfoCallback(this));
        request.loadRedenvelop(redenvelopId);
    }

    //礼物
    void showGrabResult(String num) {
        //显示
        SpannableString content = new SpannableString(String.format(getString(R.string.gift_dialog_title), num));
        // The span assumes num starts at index 2 of the formatted title. For a num of "15",
        // characters 2 to 4 are coloured.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#f9bd2c")), 2, num.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        GiftDialog dialog = new GiftDialog(this);
        dialog.setIcon(R.drawable.dialog_gift_close);
        dialog.setTitle(content);
        dialog.setContent(getString(R.string.gift_dialog_content));
        dialog.setButtonText(getString(R.string.gift_dialog_button));
        // AVDismissListener handles the dialog's button.
        dialog.setListener(new AVDismissListener(this));
        dialog.show();
    }

    void sendGift(int giftId) {
        //reward gift
        if (liveStream != null) {
            GiftRewardRequest request = new GiftRewardRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new UserBalanceCallback(this));
            request.rewardGift(giftId, "" + liveStream.getUser().getUid());
        }
    }

}
