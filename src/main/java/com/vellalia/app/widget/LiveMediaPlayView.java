/*
 * Hosts a live video player with a danmaku overlay, a hot-comment list, top and bottom control
 * bars, a gift panel, a fullscreen comment input and the end-of-stream and disconnect screens.
 * After inflation it finds its child views, attaches click, touch and animation listeners (helper
 * classes that receive this view), and prepares the danmaku view. The host calls setActivity,
 * setLiveStream, setCallBack and setLoadManager, then startPlayer to open the URL and register
 * this view as the player listener; onResume then starts playback. Player callbacks drive the
 * loading spinner, retries and video sizing. Shared state such as inFullScreen, paused, liveEnded,
 * locked and the tags on controls is read and changed by both this class and the helper listeners.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.HotDanmuAdapter;
import com.vellalia.app.api.request.BalanceRewardRequest;
import com.vellalia.app.api.request.WatchingPingRequest;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.Gift;
import com.vellalia.app.bean.GiftsList;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.CachedImageLoadTask;
import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.Logger;
import com.vellalia.util.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.common.Util;
import com.pili.pldroid.player.widget.VideoView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import master.flame.danmaku.ui.widget.DanmakuView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Receives error, completion, buffering, prepared and size-change events from the player, but only
 * once startPlayer (or onPrepared, for size changes) has registered it.
 */
public class LiveMediaPlayView extends FrameLayout implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Gift panel container; its visibility decides whether hideControls fades the bottom bar and
     * whether leaving full screen must close the panel.
     */
    View giftLayout;
    boolean locked;
    LiveStream liveStream;
    /**
     * Set by showDisconnected and showLiveFinished; afterwards onResume only shows a toast and
     * showDanmaku drops every message.
     */
    boolean liveEnded;
    private int videoWidth;
    private int videoHeight;
    private Runnable retryRunnable;
    private int retryDelay;
    /**
     * Counts automatic restarts in onError: the first three errors each call startPlayer, and the
     * fourth shows a retry dialog.
     */
    int retryCount;
    View playLayout;
    RelativeLayout topBar;
    /**
     * True in the windowed layout and false after setFullScreen(true), so the full-screen-only
     * controls (gift entry and lock icon) act only while it is false.
     */
    boolean inFullScreen = true;
    PlayerCallback callback;
    /**
     * Emoticon edge length in dp, converted to pixels before it is used as drawable bounds.
     */
    private int emoticonSize = 20;
    private boolean playbackCompleted;
    Activity activity;
    private LoaderManager loaderManager;
    PopupWindow inputPopup;
    /**
     * Carries message 0, which showControls schedules 3000 ms ahead, and message 1, which
     * showLockIcon schedules 3000 ms ahead; both are cleared before they are rescheduled.
     */
    Handler handler = new PlayerHandler(this);
    private View disconnectLayout;
    private View.OnClickListener playStopListener = new PlayOrLoadClick(this);
    private View.OnClickListener barrageSwitchListener = new BarrageToggleClick(this);
    private View.OnClickListener fullScreenListener = new ShowTimeClick(this);
    private View.OnClickListener backListener = new ToggleViewClick(this);
    private View.OnClickListener giftEntryListener = new ShowHideClick(this);
    private View.OnClickListener rootClickListener = new ControlsClickListener(this);
    private AdapterView.OnItemClickListener hotItemClickListener = new ItemSelectListener(this);
    private View.OnClickListener lockListener = new PlayerClickListener(this);
    private master.flame.danmaku.danmaku.model.android.DanmakuContext danmakuContext;
    private master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy danmakuCallback = new DanmakuCacheProxy(this);
    private View.OnTouchListener danmakuTouchListener = new ControlsTouchListener(this);
    private master.flame.danmaku.controller.IDanmakuView.OnDanmakuClickListener danmakuClickListener = new DanmakuEventListener(this);
    VideoView videoView;
    private View rootView;
    private master.flame.danmaku.danmaku.parser.BaseDanmakuParser danmakuParser;
    DanmakuView danmakuView;
    ListView hotDanmuListView;
    private HotDanmuAdapter hotDanmuAdapter;
    private FullScreenGiftView giftView;
    private FullScreenGiftView musicGiftView;
    private AlphaAnimation fadeInAnimation;
    private ImageView fullScreenButton;
    ImageView barrageSwitch;
    private TextView commentsText;
    private TextView hotDanmuText;
    private TextView usernameText;

    private ImageView goBackButton;
    private TextView followerCountText;
    private TextView liveCountText;
    private TextView coinText;
    private TextView chargeText;
    ImageView giftEntryIcon;
    private ImageView topbarShareButton;
    private TextView topbarBoardText;
    ImageView playStopButton;
    private ImageView giftCloseButton;
    private LinearLayout inputLayout;
    private View privacyLayout;
    private LinearLayout followButton;
    private TextView followStatusText;
    private ImageView followIcon;
    private CircleImageView userHeader;
    private LinearLayout shareButton;
    private View finishLayout;
    private ImageView finishBackButton;
    private ImageView disconnectBackButton;
    /**
     * A separate handler from handler: message 1 is sent when entering full screen and removed
     * when leaving it, in release and in loadGifts.
     */
    Handler uiHandler = new WatchTimeHandler(this);
    private AnimationDrawable loadingAnimation;
    private ImageView loadingIcon;
    ImageView lockIcon;
    ImageView watchTimeIcon;
    /**
     * Emoticon drawables keyed by resource id, filled from app resources in loadEmoticon so later
     * danmaku reuse the same instance.
     */
    ConcurrentHashMap<String, Drawable> emoticonCache = new ConcurrentHashMap<>();
    /**
     * True while the privacy mask is shown; onResume then does not restart playback and onPause
     * skips the pause.
     */
    private boolean paused = false;
    /**
     * loadGifts shows the recharge dialog instead of pinging only when this is 0; here it starts
     * at -1 and this class never changes it.
     */
    int playState = -1;
    private boolean firstShow = true;

    public LiveMediaPlayView(Context context) {
        super(context);
    }

    public LiveMediaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMediaPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        initDanmaku();
    }

    private void initDanmaku() {
        // Turns on overlap prevention for the danmaku types keyed 1 and 5.
        HashMap<Integer, Boolean> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, true);
        maxLinesPair.put(5, true);

        danmakuContext = master.flame.danmaku.danmaku.model.android.DanmakuContext.create();
        // The context is configured and the parser built before prepare, because prepare receives
        // both and the danmaku view draws with them.
        danmakuContext.setDanmakuStyle(2, new float[]{3.0f}).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f).setCacheStuffer(new master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer(),
                danmakuCallback).preventOverlapping(maxLinesPair);
        danmakuParser = new DanmakuParserFactory(this);

        danmakuView.setCallback(new DanmakuDrawCallback(this));

        danmakuView.prepare(danmakuParser, danmakuContext);
        danmakuView.showFPS(false);
    }

    private final int baseMode = 0;

    final void getRedPacket() {
        // Needs setActivity to have run, since the dialog is built on the stored activity.
        RedEnvelopeResultDialog redPacketDialog = new RedEnvelopeResultDialog(activity);
        redPacketDialog.init();
        redPacketDialog.show();
    }

    private void initViews() {

        // Shared fade-in reused by showControls and showLockIcon, so it must exist before
        // showControls runs at the end of this method.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        fadeInAnimation.setDuration(400);

        rootView = this;

        videoView = (VideoView) findViewById(R.id.videoView);

        initBottomBar();

        danmakuView = (DanmakuView) findViewById(R.id.sv_danmaku);

        hotDanmuListView = (ListView) findViewById(R.id.hot_barrage_lv);

        // Assumes the inflating context is an Activity; any other context fails on this cast.
        hotDanmuAdapter = new HotDanmuAdapter((Activity) getContext());
        hotDanmuListView.setAdapter(hotDanmuAdapter);
        hotDanmuListView.setOnItemClickListener(hotItemClickListener);

        initTopBar();

        privacyLayout = findViewById(R.id.layout_privacy);

        loadingIcon = (ImageView) findViewById(R.id.iv_loading);

        // The spinner is the frame animation set as the icon background; it is started here so
        // loading shows until onPrepared or a buffering-end event hides it.
        loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();

        showLoading();

        setOnClickListener(rootClickListener);

        // The gift, lock and watch-time icons each stand in a group with their word, which shows
        // or hides with them.
        giftEntryIcon = (ImageView) findViewById(R.id.iv_gift);
        giftEntryIcon.setOnClickListener(giftEntryListener);
        giftLayout = findViewById(R.id.layout_gift);

        lockIcon = (ImageView) findViewById(R.id.iv_lock);
        lockIcon.setOnClickListener(lockListener);

        if (AppContext.getInstance() != null && getLayoutParams() != null) {
            //播放窗口大小
            int screenWidth = CommonUtils.getScreenWidth(AppContext.getInstance());
            // Sizes the view so its height relates to the screen width as the screen width does to
            // the screen height. Example: on a 1080 by 1920 screen the height is 1080 / 1920 *
            // 1080 = 607.5, stored as 607.
            int height = (int) (screenWidth / ((CommonUtils.getScreenHeight(AppContext.getInstance()) * 1.0f)) * screenWidth);
            getLayoutParams().height = height;
            getLayoutParams().width = screenWidth;
            setLayoutParams(getLayoutParams());
        }

        watchTimeIcon = (ImageView) findViewById(R.id.iv_watch_time);
        watchTimeIcon.setOnClickListener(new WatchTimeClick(this));

        initDisconnectViews();

        // Runs after both bars and the gift icon are found; it shows the bars and arms their
        // auto-hide.
        showControls();

        initGiftViews();

        initFinishViews();

        setKeepScreenOn(true);

    }

    private void initFinishViews() {
        finishLayout = findViewById(R.id.layout_live_finish);
        finishBackButton = (ImageView) findViewById(R.id.live_finish_back);
        finishBackButton.setOnClickListener(backListener);
    }

    private void initDisconnectViews() {
        disconnectLayout = findViewById(R.id.layout_live_disconnect);
        disconnectBackButton = (ImageView) findViewById(R.id.live_disconnect_back);
        disconnectBackButton.setOnClickListener(backListener);

        userHeader = (CircleImageView) findViewById(R.id.user_header);
        followButton = (LinearLayout) findViewById(R.id.tv_follow);
        followStatusText = (TextView) findViewById(R.id.tv_follow_status);
        followIcon = (ImageView) findViewById(R.id.iv_follow_icon);
        usernameText = (TextView) findViewById(R.id.tv_username);
        followerCountText = (TextView) findViewById(R.id.tv_follower);
        followButton.setOnClickListener(new FollowClickListener(this));

        shareButton = (LinearLayout) findViewById(R.id.tv_share);
        shareButton.setOnClickListener(new ActionClickListener(this));
    }

    private void initTopBar() {
        topBar = (RelativeLayout) findViewById(R.id.player_topbar);
        goBackButton = (ImageView) findViewById(R.id.go_back);
        goBackButton.setOnClickListener(backListener);
        topbarShareButton = (ImageView) findViewById(R.id.topbar_share);
        topbarBoardText = (TextView) findViewById(R.id.tv_topbar_board);
        topbarShareButton.setOnClickListener(new PrimaryActionClick(this));
        topbarBoardText.setOnClickListener(new SecondaryActionClick(this));
        liveCountText = (TextView) findViewById(R.id.tv_live_count);
    }

    private void initBottomBar() {
        // playLayout and its children must be found before initTopBar and showControls, which
        // animate and tag it.
        playLayout = findViewById(R.id.play_layout);
        inputLayout = (LinearLayout) findViewById(R.id.layout_input);
        playStopButton = (ImageView) findViewById(R.id.play_stop_video);
        playStopButton.setOnClickListener(playStopListener);
        commentsText = (TextView) findViewById(R.id.comments);
        commentsText.setOnClickListener(new HideAndPauseClick(this));
        fullScreenButton = (ImageView) findViewById(R.id.full_screen);
        fullScreenButton.setOnClickListener(fullScreenListener);
        barrageSwitch = (ImageView) findViewById(R.id.barrage_switch);
        barrageSwitch.setOnClickListener(barrageSwitchListener);
        hotDanmuText = (TextView) findViewById(R.id.iv_hot_danmu);
        hotDanmuText.setOnClickListener(new ToggleListClick(this));
    }

    final void showInputPopup() {
        View viewLayout = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_fullscreen_input, null);
        // The local EditText below is also named inputLayout and hides the LinearLayout field of
        // that name inside this method.
        inputPopup = new PopupWindow(viewLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        inputPopup.setOutsideTouchable(true);
        inputPopup.setOnDismissListener(new PopupDismissListener(this));
        final EditText inputLayout = (EditText) viewLayout.findViewById(R.id.edit_input);
        // Giving the popup a background drawable lets the outside-touch setting above dismiss it;
        // the drawable is transparent, so nothing shows.
        inputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputPopup.setFocusable(true); // 设置PopupWindow可获得焦点
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputLayout.setOnEditorActionListener(new SendOnEditorActionListener(this, inputLayout));
        TextView sendButton = (TextView) viewLayout.findViewById(R.id.tv_send);
        sendButton.setOnClickListener(new SendClickListener(this, inputLayout));

        inputPopup.setContentView(viewLayout);
        // 设置好参数之后再show
        inputPopup.showAtLocation(playLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Focus is requested once the popup is shown; the keyboard work is then posted 100 ms
        // later, after the popup window is on screen.
        inputLayout.requestFocus();

        inputLayout.postDelayed(new ShowInputRunnable(this, inputLayout), 100);

    }

    void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit text's own context, while hideInput and hideSoftKeyboard use the
        // application context; both work with the window token of the view passed in.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    void hideInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); // 强制隐藏
    }

    private void initGiftViews() {
        giftView = (FullScreenGiftView) findViewById(R.id.gv_gift);
        // Both gift panels get the same value, 11; a gift tap in either panel ends up in
        // onGiftSelected through its listener.
        giftView.setPageColume(11);

        musicGiftView = (FullScreenGiftView) findViewById(R.id.music_gift);
        musicGiftView.setPageColume(11);

        coinText = (TextView) findViewById(R.id.tv_coin);

        chargeText = (TextView) findViewById(R.id.tv_charge);
        giftCloseButton = (ImageView) findViewById(R.id.iv_gift_close);
        giftCloseButton.setOnClickListener(new ShowMenuClick(this));

        updateBalance();
        chargeText.setOnClickListener(new ChargeClickListener(this));

        giftView.setOnItemClickListener(new GiftSelectListener(this));
        musicGiftView.setOnItemClickListener(new GiftSelectForwarder(this));
    }

    void onGiftSelected(Gift gift) {
        // Gift taps are dropped silently when no callback has been set.
        if (callback != null) {
            callback.onGiftSent(gift);
        }
    }

    public void onResume() {
        // After release videoView is null and this method does nothing.
        if (videoView != null) {
            if (liveEnded) {
                ToastUtils.showToast(AppContext.getInstance(), "直播已结束");
                return;
            }

            if (!paused) {
                // A true tag on playStopButton means playing, and null means paused or stopped;
                // every place that changes the icon keeps this pairing.
                playStopButton.setTag(true);
                playStopButton.setImageResource(R.drawable.player_pause);
                videoView.start();
            }
        }

    }

    final void toggleGiftPanel() {
        // A non-null tag on giftEntryIcon marks the gift panel as open; showGiftPanel sets it and
        // hideGiftPanel clears it.
        if (giftEntryIcon.getTag() == null) {
            showGiftPanel();
        } else {
            hideGiftPanel();
        }
    }

    private void showGiftPanel() {
        giftEntryIcon.setTag(true);
        // Refreshes the coin count each time the panel opens; the stored balance is cut to an int,
        // so 12.9 shows as 12.
        coinText.setText("" + (int) PreferenceService
                .getInstance().loadUser().getBalance());

        // The previous animation is cleared first so that a quick open and close do not overlap on
        // the panel.
        giftLayout.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.hot_barrage_list_slide_bottom_enter);
        animation.setAnimationListener(new ShowAnimationListener(this));
        giftLayout.startAnimation(animation);
    }

    final void hideGiftPanel() {
        giftEntryIcon.setTag(null);

        giftLayout.clearAnimation();
        Animation hiddenAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.hot_barrage_list_slide_bottom_exit);
        hiddenAnimation.setAnimationListener(new HideAnimationListener(this));
        giftLayout.startAnimation(hiddenAnimation);
    }

    final void hideControls() {
        // A true tag on both bars marks them as hidden, matching showControls, which sets the tags
        // back to null.
        playLayout.setTag(true);
        topBar.setTag(true);

        // Cancels the pending auto-hide so it cannot fire again during the fade-out.
        handler.removeMessages(0);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(300);
        // The same fade-out instance runs on both bars, so its listener sees the end once per bar.
        fadeOut.setAnimationListener(new HideControlsAnimationListener(this));

        playLayout.clearAnimation();

        // 显示礼物按钮，就别隐藏播放按钮了
        if (giftLayout.getVisibility() != VISIBLE) {
            playLayout.startAnimation(fadeOut);
        }

        topBar.clearAnimation();
        topBar.startAnimation(fadeOut);
    }

    final void showControls() {

        // The gift entry is shown only in the full-screen layout, where inFullScreen is false.
        if (!inFullScreen) {
            giftEntryIcon.clearAnimation();
            ((View) giftEntryIcon.getParent()).setVisibility(VISIBLE);
            giftEntryIcon.startAnimation(fadeInAnimation);
        }

        playLayout.clearAnimation();
        playLayout.setTag(null);
        playLayout.setVisibility(VISIBLE);
        playLayout.startAnimation(fadeInAnimation);

        topBar.setTag(null);
        topBar.clearAnimation();
        topBar.setVisibility(VISIBLE);
        topBar.startAnimation(fadeInAnimation);

        handler.removeMessages(0);
        // 3秒后自动隐藏控制栏
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    public void onBackPressed() {
        // In the full-screen layout back returns to the windowed layout; otherwise it closes the
        // activity.
        if (!inFullScreen) {
            setFullScreen(false);
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void onPause() {
        if (liveStream != null) {
            // Needs liveStream, which setLiveStream keeps only for a non-empty play URL; with no
            // stream nothing is logged.
            AnalyticsEvents.logLivePauseClick(getContext(), liveStream.getUid());
        }

        // Skipped while privacy mode holds paused; the analytics event above is logged either way.
        // Before the stream is prepared the pause holds it, so it does not start once prepared.
        if (!paused && videoView != null) {
            playStopButton.setTag(null);
            playStopButton.setImageResource(R.drawable.player_play);
            videoView.pause();
        }
    }

    public void onInputClick() {
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        // Stays empty unless a branch below sets a message; an empty value later falls back to the
        // generic unknown-error text.
        String error = "";

        // Any error leaves the play button in its paused state, matching the null-tag rule.
        playStopButton.setTag(null);
        playStopButton.setImageResource(R.drawable.player_play);

        // Only framework error -10000 is looked at in detail; impl_err is then mapped to a user
        // message. The -2 branch hides loading, shows a toast and returns at once, without a
        // retry.
        if (framework_err == -10000) {
            // impl_err 为底层播放器返回的错误码
            if (impl_err == -2 || impl_err == -541478725) {
                hideLoading();
                ToastUtils.showToast(AppContext.getInstance(),
                        "INVALID_URI|CODE_EOF ");
                return true;
            } else if (playbackCompleted && impl_err == -541478725) {
                videoView.removeCallbacks(retryRunnable);
                retryRunnable = new VideoPathLoader(this);
                videoView.postDelayed(retryRunnable, retryDelay);
                retryDelay = retryDelay + 200;
            } else if (impl_err == -875574520) {
                hideLoading();
                error = "404_NOT_FOUND";
            } else if (impl_err == -5) {
                hideLoading();
                if (!liveEnded) {
                    error = "网络错误，请检查网络";
                }
            } else if (impl_err == -110) {
                error = "连接超时，请重试";
            } else if (impl_err == -111) {
                error = "连接失败";
            } else if (impl_err == -11) {
                error = "连接已断开";
            }
        }

        // Framework error 200 is handled by a toast and closing the activity, with no retry; that
        // needs setActivity to have run.
        if (framework_err == 200) {
            error = getResources()
                    .getString(
                            R.string.VideoView_error_text_invalid_progressive_playback);
            ToastUtils.showToast(AppContext.getInstance(), error);
            activity.finish();
        } else {
            if (TextUtils.isEmpty(error)) {
                error = getResources().getString(R.string.VideoView_error_text_unknown);
            }
            // Example: retryCount starts at 0, so errors one, two and three call startPlayer and
            // raise the count to 3, and the fourth error shows the dialog.
            if (retryCount < 3) {
                startPlayer();
                retryCount++;
            } else {
                LeyoAlertDialog dialog = new LeyoAlertDialog(getContext());

                dialog.setTitle(error);
                dialog.setButton(R.string.click_retry,
                        new DialogOkClickListener(this, dialog));
                dialog.setCancelable(true);
                dialog.show();
            }
        }
        // Returning true tells the player the error has been handled.
        return true;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Logger.logError("media", "onCompletion");

        // Marks the stream as played through, and pauses the player where it can be paused so the
        // button and the player agree.
        playbackCompleted = true;
        playStopButton.setImageResource(R.drawable.player_play);
        playStopButton.setTag(null);
        if (videoView != null && videoView.canPause()) {
            videoView.pause();
        }
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {

        if (what == 701) {//IMediaPlayer.MEDIA_INFO_BUFFERING_START
            showLoading();
        } else if (what == 702) {//IMediaPlayer.MEDIA_INFO_BUFFERING_END
            hideLoading();
        }
        // Every info event is reported as handled; only the buffering start and end codes change
        // the spinner.
        return true;
    }

    private void showLoading() {
        // Both null checks let this run early in initViews and after views are gone; start only
        // when not already running.
        if (loadingIcon != null) {
            loadingIcon.setVisibility(VISIBLE);
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    private void hideLoading() {
        if (loadingIcon != null) {
            loadingIcon.setVisibility(GONE);
        }
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Logger.logError("media", "onPrepared");
        // 监听视频大小变化
        mp.setOnVideoSizeChangedListener(this);
        hideLoading();
    }

    public void setLiveStream(LiveStream liveStream) {
        // A stream with an empty play URL is ignored, keeping the previous stream and URL; liveUrl
        // stays empty if no stream has been accepted.
        if (!TextUtils.isEmpty(liveStream.getRtmp_play_url())) {
            this.liveStream = liveStream;
            liveUrl = liveStream.getRtmp_play_url();
        }
    }

    String liveUrl = "";

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void toggleOrientation() {
        if (activity != null) {
            // Only flips between explicit landscape and portrait; any other requested orientation
            // is left unchanged.
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (activity
                    .getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }


    public void showPrivacyMask() {
        // Must run before paused is set, because onPause does nothing once paused is true.
        onPause();

        hideLoading();
        privacyLayout.setVisibility(VISIBLE);

        paused = true;
    }

    public void hidePrivacyMask() {
        // startPlayer only opens the path; onResume starts it once paused is cleared.
        startPlayer();
        privacyLayout.setVisibility(GONE);

        paused = false;
        onResume();
    }

    final void toggleFullScreenIcon() {
        // Before onVideoSizeChanged the video sizes are zero, and setFullScreen divides by them,
        // so the toggle is ignored until the first size event.
        if (videoSizeKnown) {
            hideSoftKeyboard();

            // Leaves full screen when in it, otherwise enters it. setFullScreen sets the icon.
            if (!inFullScreen) {
                setFullScreen(false);
            } else {
                setFullScreen(true);
            }
        }
    }

    final void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContext.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    final void hideHotDanmu() {
        // With no hot comments loaded, both hide and show do nothing, leaving the list as it is.
        if (hotDanmuAdapter == null || hotDanmuAdapter.isEmpty()) {
            return;
        }
        hotDanmuListView.setVisibility(GONE);
    }

    final void showHotDanmu() {
        if (hotDanmuAdapter == null || hotDanmuAdapter.isEmpty()) {
            return;
        }
        hotDanmuListView.setVisibility(VISIBLE);
        // 热门弹幕列表显示在最上层
        hotDanmuListView.bringToFront();
    }

    public float getProgress() {
        // Current playback position from the player, as a float; 0 after release.
        return videoView != null ? videoView.getCurrentPosition() : 0.0f;
    }

    public void showDanmaku(ChatMetaInfo chatMetaInfo, float localScale_x, int color,
                            int textSize, float startY) {

        if (!liveEnded) {
            // Messages that arrive before the danmaku view is prepared are posted again 3000 ms
            // later with the same arguments, and again as needed until it is prepared or the live
            // stream ends.
            if (danmakuView.isPrepared()) {

                master.flame.danmaku.danmaku.model.BaseDanmaku danmaku = null;
                // Scroll type 0 is mapped to type 1; any other value is passed to the factory as
                // is.
                if (chatMetaInfo.getScroll_type() == 0) {
                    danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
                } else {
                    try {
                        danmaku = danmakuContext.mDanmakuFactory.createDanmaku(chatMetaInfo.getScroll_type());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
                    }
                }

                if (ChatMessageParser.MessageType.REWARD.type.equals
                        (chatMetaInfo.getType())) {
                    danmaku.textColor = Color.RED;

                    String username = chatMetaInfo.getUsername();
                    // Names longer than 8 characters are cut to their first 7; a 10-character name
                    // keeps 7, while one of exactly 8 is kept whole.
                    if (!TextUtils.isEmpty(username) && username.length() > 8) {
                        username = username.substring(0, 7);
                    }
                    danmaku.textShadowColor = 0;
                    danmaku.padding = 5;
                    danmaku.priority = 1;
                    danmaku.isLive = true;
                    // The message is timed 1200 ms after the current danmaku time, so it enters
                    // shortly after it is added.
                    danmaku.time = danmakuView.getCurrentTime() + 1200;

                    // Size is (density - 0.6) times the scale passed in; with density 3.0 and
                    // scale 10 it is 24.
                    danmaku.textSize = (danmakuParser.getDisplayer().getDensity()
                            - 0.6f) * localScale_x;

                    if (TextUtils.isEmpty(chatMetaInfo.getLocal_id())) {
                        danmaku.text = username + chatMetaInfo.getContent();
                    } else {
                        String resourceID = "" + chatMetaInfo.getLocal_id();

                        // 末尾的占位字符用于放置表情图片
                        danmaku.text = username + chatMetaInfo.getContent() + "a";

                        Drawable drawable = loadEmoticon(resourceID, chatMetaInfo.getPic());
                        if (drawable != null) {
                            danmaku.text = buildImageSpan(drawable,
                                    danmaku.text + "");
                        } else {
                            // When no emoticon is ready yet, the text is rebuilt without the
                            // placeholder so no stray "a" is shown; loadEmoticon has by then
                            // started a download if the resource was not found.
                            danmaku.text = username + chatMetaInfo.getContent();
                        }
                    }
                } else {

                    if (ChatMessageParser.MessageType.REDENVELOP.type.equals(chatMetaInfo.getType
                            ())) {
                        danmaku.textColor = Color.RED;
                    } else {
                        danmaku.textColor = color;
                    }

                    danmaku.text = chatMetaInfo.getContent() + "";
                    danmaku.textShadowColor = Color.BLACK;
                    // Relies on a stored user with a uid; the sender's own messages get a white
                    // border.
                    if (PreferenceService.getInstance()
                            .loadUser().getUid().equals(chatMetaInfo.getUid())) {
                        danmaku.borderColor = Color.WHITE;
                    }
                    danmaku.padding = 5;
                    danmaku.priority = 1;
                    danmaku.isLive = true;
                    danmaku.textSize = (danmakuParser.getDisplayer().getDensity()
                            - 0.6f) * localScale_x;
                    danmaku.time = danmakuView.getCurrentTime() + 1200;
                }
                danmakuView.addDanmaku(danmaku);

            } else {
                // 弹幕控件还没准备好，稍后再显示
                danmakuView.postDelayed(new ChatMessageRunnable(this, chatMetaInfo,
                        localScale_x, color, textSize, startY), 3000);
            }
        }
    }

    /**
     * Looks the emoticon up first in the cache, then as a drawable resource of this app with the
     * id as its name; if neither is found it starts a download and returns null this time.
     */
    private Drawable loadEmoticon(String resourceID, String url) {
        Drawable drawable =
                null;
        if (emoticonCache != null && emoticonCache.containsKey(resourceID)
                && emoticonCache.get(resourceID) != null) {
            drawable = emoticonCache.get(resourceID);
            // The cached drawable is shared, so its bounds are set again on each use to the
            // emoticon size in pixels.
            int emoticonPixel = (int) CommonUtils.dpToPx(
                    AppContext.getInstance(), emoticonSize);
            drawable.setBounds(0, 0, emoticonPixel, emoticonPixel);
        } else {
            int resource =
                    getResources()
                            .getIdentifier(resourceID, "drawable",
                                    AppContext.getInstance().getPackageName());
            if (resource != 0) {
                drawable =
                        getResources()
                                .getDrawable(resource);
                if (drawable != null) {
                    int emoticonPixel =
                            (int) CommonUtils.dpToPx(AppContext.getInstance(), emoticonSize);
                    drawable.setBounds(0, 0,
                            emoticonPixel, emoticonPixel);
                    if (emoticonCache == null) {
                        emoticonCache =
                                new ConcurrentHashMap<String, Drawable>();
                    }
                    // Any old entry for the id is removed before the new drawable is stored.
                    if (emoticonCache
                            .containsKey(resourceID)) {
                        emoticonCache.remove(resourceID);
                    }
                    emoticonCache.put(resourceID,
                            drawable);
                }

            } else {
                downloadEmoticon(resourceID, url);
            }

        }
        return drawable;
    }

    private void downloadEmoticon(String resourceID, String downloadUrl) {
        CachedImageLoadTask cachedImageLoadTask = new CachedImageLoadTask(resourceID, downloadUrl);
        // The listener is given the id and URL so it can act on the loaded image.
        cachedImageLoadTask.setListener(new ImageLoadCallback(this, resourceID, downloadUrl));

        cachedImageLoadTask.execute();
    }

    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            // After this, startPlayer and setFullScreen must not run, because they use videoView
            // without a null check. onResume, onPause and getProgress check for null.
            videoView = null;
        }
        // Stops the message that entering full screen started.
        uiHandler.removeMessages(1);

        if (danmakuView != null) {
            danmakuView.release();
        }

        // 屏幕常亮取消
        setKeepScreenOn(false);
    }

    public void addHotDanmu(List<String> hotDanmuList) {
        if (hotDanmuAdapter != null) {
            hotDanmuAdapter.addAllItem(hotDanmuList);
            hotDanmuAdapter.notifyDataSetChanged();// 更新数据
        }
    }

    public void setGifts(GiftsList gifts) {
        // Each panel gets its own list: regular gifts and sound gifts.
        giftView.setGifts(gifts.getGifts());
        musicGiftView.setGifts(gifts.getSound_gifts());
    }

    public void setFullScreen(boolean fullScreen) {

        ViewGroup.LayoutParams params = getLayoutParams();
        int windowWidth, windowHeigth;
        // Entering: sizes are saved for the way back, and the screen's width and height are
        // swapped so the view fills a landscape screen; controls for full screen are shown and
        // uiHandler message 1 is started.
        if (fullScreen) {
            inFullScreen = false;
            fullScreenButton.setImageResource(R.drawable.full_screen_v);
            // Leaving with false before ever entering would restore these as 0; back and key
            // handling call false only when inFullScreen is false, which means true was applied
            // first.
            savedHeight = params.height;
            savedWidth = params.width;
            // full screen
            windowHeigth = CommonUtils.getScreenWidth(AppContext.getInstance());
            windowWidth = CommonUtils.getScreenHeight(AppContext.getInstance());
            // 更改为全屏，这些view显示
            ((View) giftEntryIcon.getParent()).setVisibility(VISIBLE);

            inputLayout.setVisibility(VISIBLE);
            showLockIcon();

            playLayout.setBackgroundResource(R.drawable.full_screen_control_bg);
            topBar.setBackgroundResource(R.drawable.full_screen_control_bg);

            uiHandler.sendEmptyMessage(1);

            ((View) watchTimeIcon.getParent()).setVisibility(View.VISIBLE);
        } else {

            inFullScreen = true;
            fullScreenButton.setImageResource(R.drawable.full_screen_h);
            windowHeigth = savedHeight;
            windowWidth = savedWidth;

            ((View) giftEntryIcon.getParent()).setVisibility(GONE);

            // 礼物面板显示中则直接隐藏
            if (giftLayout.getVisibility() == VISIBLE) {
                giftEntryIcon.setTag(null);
                giftLayout.clearAnimation();
                giftLayout.setVisibility(GONE);
            }

            inputLayout.setVisibility(View.INVISIBLE);

            ((View) lockIcon.getParent()).setVisibility(View.GONE);

            playLayout.setBackgroundResource(R.drawable.play_control_bg);
            topBar.setBackgroundResource(R.drawable.player_topbar_bg);

            uiHandler.removeMessages(1);

            ((View) watchTimeIcon.getParent()).setVisibility(GONE);
        }

        params.height = windowHeigth;
        params.width = windowWidth;

        // Example: a 640 by 480 video on a 1080 by 1920 screen gives videoRatio 1.33 below
        // screenRatio 1.78, so the height is matched; entering full screen gives height 1080 and
        // width 640 * 1080 / 480 = 1440.
        if (videoRatio < screenRatio) {
            // 比屏幕高，以高为基准
            videoView.getLayoutParams().height = params.height;
            videoView.getLayoutParams().width = (int) (videoHeight * params.height
                    * 1.0f / videoWidth);
        } else {
            // 以宽为基准
            videoView.getLayoutParams().width = params.width;
            videoView.getLayoutParams().height = (int) (videoWidth * params.width
                    * 1.0f / videoHeight);
        }

        setLayoutParams(params);
        videoView.setLayoutParams(videoView.getLayoutParams());

        // Runs last, once both layouts have their new sizes, and flips the requested orientation
        // to match.
        toggleOrientation();
    }

    /**
     * Screen height over screen width, set in onVideoSizeChanged.
     */
    private float screenRatio;
    /**
     * The video's longer side over its shorter side, so it is at least 1 whatever the orientation.
     */
    private float videoRatio;
    private int savedHeight;
    private int savedWidth;

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum,
                                   int sarDen) {
        // videoWidth holds the reported height and videoHeight the reported width; the width
        // formulas below and in setFullScreen rely on this order to keep the aspect ratio.
        videoWidth = height;
        videoHeight = width;
        int screenWidth = CommonUtils.getScreenWidth(getContext());

        screenRatio = CommonUtils.getScreenHeight(getContext()) * 1.0f / screenWidth;
        videoRatio = width > height ? width * 1.0f / height : (height * 1.0f / width);

        // Example: in a 1080 by 607 windowed view, a 640 by 480 video has ratio 1.33 below 1.78,
        // so its height is 607 and its width 640 * 607 / 480, stored as 809.
        if (videoRatio < screenRatio) {
            // 比屏幕高，以高为基准
            videoView.getLayoutParams().height = getLayoutParams().height;
            videoView.getLayoutParams().width = (int) (videoHeight * getLayoutParams().height
                    * 1.0f / videoWidth);
        } else {
            // 以宽为基准
            videoView.getLayoutParams().width = screenWidth;
            videoView.getLayoutParams().height = (int) (videoWidth * screenWidth
                    * 1.0f / videoHeight);
        }

        videoView.setLayoutParams(videoView.getLayoutParams());
        // Fixes the surface buffer to the same size as the view so the frames are scaled to that
        // size.
        videoView.getHolder().setFixedSize(videoView.getLayoutParams().width,
                videoView.getLayoutParams().height);

        // From here toggleFullScreenIcon may run setFullScreen, since the sizes are no longer
        // zero.
        videoSizeKnown = true;
    }

    private boolean videoSizeKnown = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For key code 0 this acts like onBackPressed; the event is always passed on to the
        // superclass as well.
        if (keyCode == 0) {
            if (!inFullScreen) {
                setFullScreen(false);
            } else if (activity != null) {
                activity.finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateBalance() {
        // Balance from the stored user, cut to an int; needs a stored user and runs in
        // initGiftViews.
        coinText.setText("" + (int) PreferenceService
                .getInstance().loadUser().getBalance());
    }

    public void showDisconnected(LiveStream liveStream2, LoaderManager loaderManager2) {
        this.liveStream = liveStream2;
        this.loaderManager = loaderManager2;

        if (playLayout != null && playLayout.getVisibility() != GONE) {
            playLayout.setVisibility(GONE);
        }
        if (topBar != null && topBar.getVisibility() != GONE) {
            topBar.setVisibility(GONE);
        }
        // Tags match hideControls, so other code sees both bars as hidden.
        playLayout.setTag(true);
        topBar.setTag(true);

        // Cancels the pending auto-hide, which could otherwise act on the hidden bars.
        handler.removeMessages(0);

        // From here on, onResume only toasts and showDanmaku drops messages. liveStream2 and
        // its user must be non-null.
        liveEnded = true;
        hideLoading();
        disconnectLayout.setVisibility(VISIBLE);

        // user info
        AppContext.displayImage(liveStream2.getUser().getAvatar(),
                userHeader);
        usernameText.setText("" + liveStream2.getUser().getUsername());
        setFollowStatus(liveStream2);
    }

    /**
     * Same ending as showDisconnected but shows the finish screen, with no user info or follow
     * button.
     */
    public void showLiveFinished() {
        if (playLayout != null && playLayout.getVisibility() != GONE) {
            playLayout.setVisibility(GONE);
        }
        if (topBar != null && topBar.getVisibility() != GONE) {
            topBar.setVisibility(GONE);
        }
        playLayout.setTag(true);
        topBar.setTag(true);

        handler.removeMessages(0);

        liveEnded = true;

        hideLoading();
        finishLayout.setVisibility(VISIBLE);
    }

    public void setFollowStatus(LiveStream liveStream2) {
        if (liveStream2 != null) {
            // The follow button is hidden for the viewer's own stream and keeps its space; the
            // follower count is shown in both cases.
            if (AuthManager.getInstance().isCurrentUser(
                    liveStream2.getUser())) {
                followButton.setVisibility(INVISIBLE);
            } else {
                if (liveStream2.getUser().getIs_follow()) {
                    followButton.setBackgroundResource(R.drawable.live_finish_followed_bg);
                    followStatusText.setText(R.string.followed);
                    followIcon.setImageResource(R.drawable.live_finish_followed);
                } else {
                    followButton.setBackgroundResource(R.drawable.live_finish_unfollow_bg);
                    followStatusText.setText(R.string.follow);
                    followIcon.setImageResource(R.drawable.live_finish_unfollowed_icon);
                }
            }
            followerCountText.setText(liveStream2.getUser()
                    .getFollower_count() + getResources().getString(R.string.follower));
        }
    }

    public void setLiveCount(String s) {
        // The count is shown as given, and the label is made visible only on the first call.
        liveCountText.setText("" + s);
        liveCountText.setVisibility(View.VISIBLE);
    }

    /**
     * Receiver for user actions, set by the host; onGiftSelected skips onGiftSent when none is
     * set.
     */
    public interface PlayerCallback {
        /**
         * The share buttons were tapped.
         */
        void onPrimaryAction();

        void sendMessage(String content, String room, float size,
                         String color, int danmuSign, int scoreSign);

        void onGiftSent(Gift item);

        /**
         * The room board text was tapped.
         */
        void onSecondaryAction();

        void follow();

        void unfollow();
    }

    public void setCallBack(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * 启动播放
     */
    public void startPlayer() {
        // Builds fresh options on each call, so retries from onError reopen the stream with the
        // same settings.
        AVOptions options = new AVOptions();

        // 1 -> hw codec enable, 0 -> disable
        options.setInteger("mediacodec", 0);

        // The low-latency options are added only for URLs that the player library reports as live;
        // others use the defaults.
        if (Util.isLiveStreaming(liveUrl)) {
            options.setInteger("rtmp_buffer", 1000);//ms
            options.setInteger("get-av-frame-timeout", 60000);
            options.setString("fflags", "nobuffer");
            options.setInteger("live-streaming", 1);//是否为直播流1是|0否
        }

        videoView.setAVOptions(options);
        // This only opens the path; playback starts when onResume calls start while paused is
        // false.
        videoView.setVideoPath(liveUrl);

        // Listeners are registered on each call, so every restart reports back to this view.
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
    }

    public void setLoadManager(LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    final void toggleLockIcon() {
        // A null tag on lockIcon means it is showing, so a tap hides it; otherwise the tap shows
        // it again.
        if (lockIcon.getTag() == null) {
            hideLockIcon();
        } else {
            showLockIcon();
        }
    }

    final void showLockIcon() {
        // Only applies in the full-screen layout, where inFullScreen is false; in the windowed
        // layout the lock group stays hidden.
        if (!inFullScreen) {
            lockIcon.setTag(null);
            lockIcon.clearAnimation();
            lockIcon.startAnimation(fadeInAnimation);
            ((View) lockIcon.getParent()).setVisibility(View.VISIBLE);

            // Reschedules message 1 for 3000 ms after each show, dropping any earlier one.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    final void hideLockIcon() {
        if (!inFullScreen) {
            // Cancels the scheduled message 1 before fading the icon out.
            handler.removeMessages(1);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setDuration(300);
            fadeOut.setAnimationListener(new HideLockAnimationListener(this));

            lockIcon.clearAnimation();
            lockIcon.startAnimation(fadeOut);
        }
    }

    final void toggleLock() {
        // Unlocking shows the controls again and arms their auto-hide; locking hides them and
        // cancels it.
        if (locked) {
            locked = false;
            lockIcon.setImageResource(R.drawable.fullscreen_unlock);
            showControls();
        } else {
            locked = true;
            lockIcon.setImageResource(R.drawable.fullscreen_lock);
            hideControls();
        }
    }

    private SpannableStringBuilder buildImageSpan(Drawable drawable, String str) {

        SpannableStringBuilder spannableString = new SpannableStringBuilder(str);

        // Expects a non-empty string; showDanmaku always appends the placeholder, so the last
        // index is valid.
        int index = str.length() - 1;
        ImageSpan span = new ImageSpan(drawable);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ec3d3e"));
        // The red color spans the whole text, name and content alike.
        spannableString.setSpan(redSpan, 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 用表情图片替换最后一个字符
        spannableString.setSpan(span, index, index + 1,
                0x11);
        return spannableString;
    }

    void loadGifts(boolean balanceExist) {
        // When balanceExist is true and playState is 0, the recharge dialog opens and no ping is
        // sent.
        if (balanceExist && playState == 0) {
            showRechargeDialog();

            return;
        }

        uiHandler.removeMessages(1);

        if (loaderManager != null) {
            // Needs liveStream to be set whenever a loader manager is present, because its room id
            // is read here.
            WatchingPingRequest request = new WatchingPingRequest(getContext(),
                    loaderManager, CommonUtils.generateLoaderId(),
                    new WatchingTimeCallback(this, balanceExist));
            request.requestPing(liveStream.getRoom_id());
        }
    }

    final void onGiftsLoaded() {
    }

    final void showRechargeDialog() {
        // Without a loader manager neither the dialog nor the later reward request can run, so
        // nothing is shown.
        if (loaderManager != null) {
            final VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(activity);
            verifyCodeDialog.setLoaderManager(loaderManager);
            verifyCodeDialog.setListener(new TitleSelectCallback(this, verifyCodeDialog));
            verifyCodeDialog.show();
        }
    }

    void sendGift(String balance, final VerifyCodeDialog verifyCodeDialog) {
        if (loaderManager != null) {
            // The reward goes to the current stream's room with the balance as given; the callback
            // receives the dialog that asked for it.
            BalanceRewardRequest reward = new BalanceRewardRequest(getContext(),
                    loaderManager, CommonUtils.generateLoaderId(), new BalanceCallback(this, verifyCodeDialog));
            reward.submitReward(liveStream.getRoom_id(), balance);
        }
    }
}
