/*
 * A video player layout built around a VideoView that manages its controls, loading spinner,
 * full-screen switching, a screen lock and error recovery. setLiveStream supplies the video path,
 * and setupPlayer applies player options and registers this view for error, completion, info and
 * prepared events; once prepared, progress is polled every 300 ms. Showing the control bars queues
 * handler message 0 for 3 seconds later, and in full screen the lock button uses message 1 the
 * same way. Full screen resizes this view and the video to the swapped screen size and flips the
 * activity orientation, and leaving it restores the saved size.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.Logger;
import com.vellalia.util.ToastUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.common.Util;
import com.pili.pldroid.player.widget.VideoView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayView extends FrameLayout implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    private final int initialState = 0;
    /**
     * True until setFullScreen(true); onBack and the lock methods branch on it.
     */
    private boolean isNormalScreen = true;
    private long duration;

    public MediaPlayView(Context context) {
        super(context);
    }

    public MediaPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    View playLayout;
    /**
     * Stays empty until setLiveStream receives a stream with a non-empty URL, so setupPlayer
     * should run after that.
     */
    String videoPath = "";
    long playPosition;
    ImageView playStopButton;
    private ImageView fullScreenButton;
    private SeekBar seekBar;
    private TextView startTime, endTime;
    RelativeLayout topBar;
    ImageView goBackButton;
    private TextView liveCount;
    private LiveStream liveStream;
    VideoView videoView;
    private ImageView loadingImage;
    private Activity activity;
    private AnimationDrawable loadingAnimation;
    private AlphaAnimation fadeInAnimation;
    private boolean playbackCompleted = false;
    /**
     * Delay in ms before the next reload after an error at the end of playback; it starts at 0 and
     * grows by 200 with each retry.
     */
    private int retryDelay;
    /**
     * Screen long side over short side, set in onVideoSizeChanged and compared with videoAspect to
     * decide which video dimension fills the view.
     */
    private float screenAspect;
    private float videoAspect;
    private Runnable retryRunnable;
    Handler controlsHandler = new MediaPlayHandler(this);

    /**
     * Set once the video size arrives; toggleFullScreen does nothing before that, because
     * setFullScreen divides by the video dimensions.
     */
    private boolean videoSizeKnown = false;
    /**
     * The normal-screen size, saved on entering full screen and restored on leaving it.
     */
    private int savedHeight;
    private int savedWidth;
    private View rootView;
    boolean screenLocked = Boolean.FALSE;

    ImageView lockButton;// 锁屏按钮
    private int videoHeight;
    private int videoWidth;
    private boolean showProgress = true;
    /**
     * Formats positions as clock text; bindViews fixes its time zone to GMT+8, and every shown
     * value adds the same constant before formatting.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        fadeInAnimation = new AlphaAnimation(0f, 1.0f);
        fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        fadeInAnimation.setDuration(400);

        rootView = this;

        videoView = (VideoView) findViewById(R.id.videoView);

        bindControlViews();
        bindTopViews();

        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();

        setOnClickListener(rootClickListener);

        // The lock stands in a group with its word, which shows or hides with it.
        lockButton = (ImageView) findViewById(R.id.iv_lock);
        lockButton.setOnClickListener(lockClickListener);

        if (AppContext.getAppContext() != null && getLayoutParams() != null) {
            int width = CommonUtils.getScreenWidth(AppContext.getAppContext());
            // Height is width squared over screen height, so the view's width-to-height ratio
            // matches the screen's height-to-width ratio; a 1080 by 1920 screen gives 1080 / 1920
            // * 1080 = 607 px.
            int height = (int) (width / (CommonUtils.getScreenHeight(AppContext.getAppContext()) * 1.0f) * width);
            getLayoutParams().height = height;
            getLayoutParams().width = width;
            setLayoutParams(getLayoutParams());
        }

        // Controls start visible with message 0 queued; keep-screen-on stays set until
        // pausePlayback clears it.
        showControls();
        setKeepScreenOn(true);
    }

    private void bindTopViews() {
        topBar = (RelativeLayout) findViewById(R.id.player_topbar);
        goBackButton = (ImageView) findViewById(R.id.go_back);
        goBackButton.setOnClickListener(backClickListener);

        liveCount = (TextView) findViewById(R.id.tv_live_count);
    }

    private void bindControlViews() {
        playLayout = findViewById(R.id.play_layout);
        playStopButton = (ImageView) findViewById(R.id.play_stop_video);
        playStopButton.setOnClickListener(playClickListener);

        fullScreenButton = (ImageView) findViewById(R.id.full_screen);
        fullScreenButton.setOnClickListener(fullScreenClickListener);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        startTime = (TextView) findViewById(R.id.tv_start);
        endTime = (TextView) findViewById(R.id.tv_end);
    }

    private View.OnClickListener playClickListener = new PlayClickListener(this);
    private View.OnClickListener fullScreenClickListener = new FullScreenClickListener(this);

    /**
     * The play button's tag is true while playing and null while paused or stopped, and its icon
     * follows the same state.
     */
    final void startPlayback() {
        if (videoView != null) {
            playStopButton.setTag(true);
            playStopButton.setImageResource(R.drawable.player_pause);
            videoView.start();
        }
    }

    final void hideControls() {
        // The tags are set before the fade so other code reads the controls as hiding; only the
        // top bar is animated here.
        playLayout.setTag(true);
        topBar.setTag(true);

        // Cancels any pending message 0 so it does not fire during this fade.
        controlsHandler.removeMessages(0);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setAnimationListener(new HideControlsAnimationListener(this));
        playLayout.clearAnimation();
        topBar.clearAnimation();
        topBar.startAnimation(fadeOutAnimation);
    }

    final void showControls() {
        playLayout.clearAnimation();
        playLayout.setTag(null);
        playLayout.setVisibility(View.VISIBLE);
        playLayout.startAnimation(fadeInAnimation);

        topBar.setTag(null);
        topBar.clearAnimation();
        topBar.setVisibility(View.VISIBLE);
        topBar.startAnimation(fadeInAnimation);

        // Replacing the pending message restarts its 3-second delay, so every showControls call
        // pushes it back.
        controlsHandler.removeMessages(0);
        controlsHandler.sendEmptyMessageDelayed(0, 3000);
    }


    private View.OnClickListener backClickListener = new BackClickListener(this);

    /**
     * In full screen, back first leaves full screen; only in normal screen does it finish the
     * activity, if one was set.
     */
    public void onBack() {
        if (!isNormalScreen) {
            setFullScreen(false);
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void pausePlayback() {
        if (videoView != null) {
            // Only a playing, pausable video is paused, but keep-screen-on is cleared in every
            // case.
            if (videoView.isPlaying() && videoView.canPause()) {
                playStopButton.setTag(null);
                playStopButton.setImageResource(R.drawable.player_play);
                videoView.pause();
            }
        }

        setKeepScreenOn(false);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        String message = "";

        // Any error resets the play button to its paused state before the codes are examined.
        playStopButton.setTag(null);
        playStopButton.setImageResource(R.drawable.player_play);

        if (what == -10000) {

            // In this error group, extra -2, or -541478725 before playback has completed, is
            // reported as a missing video and ends the activity.
            if (extra == -2 || (!playbackCompleted && extra == -541478725)) {
                hideLoading();
                ToastUtils.showToast(AppContext.getAppContext(), "视频不存在");
                if (activity != null) {
                    activity.finish();
                }
                return true;
            }
            // After playback has completed, the same code schedules a reload instead: the previous
            // retry is dropped so only one is pending, and each retry waits 200 ms longer than the
            // last, e.g. 0, 200, 400 ms.
            if (playbackCompleted && extra == -541478725) {
                videoView.removeCallbacks(retryRunnable);
                retryRunnable = new VideoPathRunnable(this);
                videoView.postDelayed(retryRunnable, retryDelay);
                retryDelay += 200;
            } else if (extra == -875574520) {
                hideLoading();
                message = "404_NOT_FOUND";
            } else if (extra == -5) {
                hideLoading();
            } else if (extra == -110) {
                message = "连接超时，请重试";
            } else if (extra == -111) {
                message = "连接失败";
            } else if (extra == -11) {
                message = "连接已断开";
            }
        }


        // what 200 finishes the activity. Every other error shows a retry dialog, using the
        // unknown-error text when no message matched.
        if (what == 200) {
            message = getResources().getString(R.string.VideoView_error_text_invalid_progressive_playback);
            ToastUtils.showToast(AppContext.getAppContext(), message);
            activity.finish();
        } else {

            if (TextUtils.isEmpty(message)) {
                message = getResources().getString(R.string.VideoView_error_text_unknown);
            }
            LeyoAlertDialog dialog = new LeyoAlertDialog(getContext());
            dialog.setTitle(message);
            dialog.setButton(R.string.click_retry, new MediaDialogOkClickListener(this, dialog));
            dialog.setCancelable(true);
            dialog.show();
        }

        // Returns true in every case, marking the error as handled by this view.
        return true;
    }

    /**
     * Both loading helpers check whether the animation is running, so repeated calls neither
     * restart it nor stop it twice.
     */
    private void hideLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.GONE);
        }
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
    }

    private void showLoading() {
        if (loadingImage != null) {
            loadingImage.setVisibility(View.VISIBLE);
        }
        if (loadingAnimation != null && !loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger.logError("media", "onCompletion");
        // Marks completion, so a later end-of-stream error is retried instead of closing the
        // activity.
        playbackCompleted = true;

        playStopButton.setImageResource(R.drawable.player_play);
        playStopButton.setTag(null);
        if (videoView != null) {
            // Pauses only when the view allows it, then rewinds the seek bar and shows the same
            // start text updateProgress would show for position 0.
            if (videoView.canPause() == false) {
            } else {
                videoView.pause();
            }
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        startTime.setText(timeFormat.format(57600000L));
    }


    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Buffering start and end events toggle the spinner; every info event is reported as
        // handled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showLoading();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            hideLoading();
        }

        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Video size callbacks are registered only now, after preparation, and their first call
        // enables full screen.
        iMediaPlayer.setOnVideoSizeChangedListener(this);

        hideLoading();
        playStopButton.setImageResource(R.drawable.player_pause);
        playStopButton.setTag(true);

        // The duration in ms becomes the seek bar maximum, so progress and seek positions are both
        // in milliseconds.
        duration = iMediaPlayer.getDuration();
        seekBar.setMax((int) duration);
        endTime.setText("" + timeFormat.format(duration + 57600000L));
        // Starts the progress poll, which keeps reposting itself.
        updateProgress();
    }

    final void updateProgress() {
        long currentProgress = videoView.getCurrentPosition();

        // Positions of zero or less leave the bar and label unchanged, keeping the last shown
        // value.
        if (currentProgress > 0) {
            seekBar.setProgress((int) currentProgress);
            playPosition = currentProgress;
            startTime.setText("" + timeFormat.format(57600000L + currentProgress));
        }

        // Polling stops only for a live stream within 400 ms of the end, after the finish is
        // logged; e.g. duration 60000 and position 59700 give 60100 > 60000. Otherwise it reposts
        // every 300 ms.
        if (liveStream != null && currentProgress + 400 > duration) {
            AnalyticsEvents.logLiveVideoPlayFinished(getContext(), liveStream.getUser().getUid());
        } else {
            postDelayed(new PrepareRunnable(this), 300);
        }
    }

    public void setLiveStream(LiveStream stream) {
        // A stream with an empty video URL is ignored, and the previous path and stream are kept.
        if (TextUtils.isEmpty(stream.getVideo_url()) == false) {
            liveStream = stream;
            videoPath = stream.getVideo_url();
        }
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only swaps between landscape and portrait; any other requested orientation stays unchanged.
     */
    private void toggleOrientation() {
        if (activity != null) {
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }


    private View.OnClickListener rootClickListener = new PlayPauseClick(this);

    /**
     * Hides the soft keyboard before resizing, then flips according to isNormalScreen.
     */
    final void toggleFullScreen() {
        if (!videoSizeKnown) {
            return;
        }

        hideKeyboard();

        if (!isNormalScreen) {
            setFullScreen(false);
        } else {
            setFullScreen(true);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContext.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Current position in ms, or 0 when there is no video view.
     */
    public float getProgress() {
        float progress = 0;
        if (videoView != null) {
            progress = videoView.getCurrentPosition();
        }
        return progress;
    }

    /**
     * Entering full screen saves the current size and uses the screen's width as height and its
     * height as width, because the orientation is flipped to landscape at the end. Leaving
     * restores the saved size and hides the lock group.
     */
    public void setFullScreen(boolean fullscreen) {
        ViewGroup.LayoutParams parameters = getLayoutParams();
        int targetHeight, targetWidth;
        if (fullscreen) {
            isNormalScreen = false;
            fullScreenButton.setImageResource(R.drawable.full_screen_v);
            savedHeight = parameters.height;
            savedWidth = parameters.width;
            targetHeight = CommonUtils.getScreenWidth(AppContext.getAppContext());
            targetWidth = CommonUtils.getScreenHeight(AppContext.getAppContext());
            showLockButton();

            playLayout.setBackgroundResource(R.drawable.full_screen_control_bg);
            topBar.setBackgroundResource(R.drawable.full_screen_control_bg);
        } else {
            isNormalScreen = true;
            fullScreenButton.setImageResource(R.drawable.full_screen_h);
            targetHeight = savedHeight;
            targetWidth = savedWidth;
            ((View) lockButton.getParent()).setVisibility(GONE);

            playLayout.setBackgroundResource(R.drawable.play_control_bg);
            topBar.setBackgroundResource(R.drawable.player_topbar_bg);
        }

        parameters.height = targetHeight;
        parameters.width = targetWidth;

        // When the video is not wider than the screen ratio, it fills the height and its width is
        // scaled, otherwise it fills the width. E.g. a 1280 by 720 video in a 1920 by 1080 target
        // fills height 1080 and gets width 1280 * 1080 / 720 = 1920.
        if (videoAspect <= screenAspect) {
            videoView.getLayoutParams().height = parameters.height;
            videoView.getLayoutParams().width = (int) (videoWidth * parameters.height * 1.0f / videoHeight);
        } else {
            videoView.getLayoutParams().width = parameters.width;
            videoView.getLayoutParams().height = (int) (videoHeight * parameters.width * 1.0f / videoWidth);
        }

        setLayoutParams(parameters);
        videoView.setLayoutParams(videoView.getLayoutParams());

        toggleOrientation();
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        videoHeight = height;
        videoWidth = width;
        int screenWidth = CommonUtils.getScreenWidth(getContext());
        // Both ratios are long side over short side, so portrait and landscape sources compare the
        // same way.
        screenAspect = CommonUtils.getScreenHeight(getContext()) * 1.0f / screenWidth;
        if (width > height) {
            videoAspect = width * 1.0f / height;
        } else {
            videoAspect = height * 1.0f / width;
        }
        // Same fit rule as setFullScreen, using this view's current height or the screen width.
        if (videoAspect <= screenAspect) {
            videoView.getLayoutParams().height = getLayoutParams().height;
            videoView.getLayoutParams().width = (int) (videoWidth * getLayoutParams().height * 1.0f / videoHeight);
        } else {
            videoView.getLayoutParams().width = screenWidth;
            videoView.getLayoutParams().height = (int) (screenWidth * videoHeight * 1.0f / videoWidth);
        }

        videoView.setLayoutParams(videoView.getLayoutParams());
        // Fixes the surface buffer to the computed size so it matches the new layout.
        videoView.getHolder().setFixedSize(videoView.getLayoutParams().width, videoView.getLayoutParams().height);

        // From the first size report on, toggleFullScreen takes effect.
        videoSizeKnown = true;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is routed to onBack and consumed there. Other keys are passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setupPlayer() {
        AVOptions options = new AVOptions();
        // mediacodec is set to 0 for every source; the options below apply only when the path is a
        // live stream.
        options.setInteger("mediacodec", 0);
        if (Util.isLiveStreaming(videoPath)) {
            options.setInteger("rtmp_buffer", 1000);
            options.setInteger("get-av-frame-timeout", 30 * 1000);
            options.setString("fflags", "nobuffer");
            options.setInteger("live-streaming", 1);
        }
        videoView.setAVOptions(options);

        // videoPath is read here, so setLiveStream must be called first.
        videoView.setVideoPath(videoPath);
        //设置相应的监听
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnPreparedListener(this);
    }

    final void toggleLockButton() {
        // A null tag is read as the lock being shown, since showLockButton clears it; a tap
        // therefore hides a shown lock and shows a hidden one.
        if (lockButton.getTag() == null) {
            hideLockButton();
        } else {
            showLockButton();
        }
    }

    final void showLockButton() {
        // The lock is used only in full screen; both show and hide do nothing in normal screen.
        if (isNormalScreen) {
            return;
        }

        lockButton.setTag(null);
        lockButton.clearAnimation();
        lockButton.startAnimation(fadeInAnimation);
        ((View) lockButton.getParent()).setVisibility(VISIBLE);

        // Message 1 is the lock's own timer, separate from message 0 used for the control bars;
        // replacing it restarts its 3-second delay.
        controlsHandler.removeMessages(1);
        controlsHandler.sendEmptyMessageDelayed(1, 3000);
    }

    final void hideLockButton() {
        if (isNormalScreen) {
            return;
        }

        controlsHandler.removeMessages(1);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setAnimationListener(new HideLockAnimationListener(this));
        lockButton.clearAnimation();
        lockButton.startAnimation(fadeOutAnimation);
    }

    private View.OnClickListener lockClickListener = new ShowControlsClick(this);

    final void toggleLock() {
        // Locking hides the control bars and unlocking shows them, with the lock icon switched to
        // match.
        if (screenLocked) {
            screenLocked = false;
            lockButton.setImageResource(R.drawable.fullscreen_unlock);
            showControls();
        } else {
            screenLocked = true;
            lockButton.setImageResource(R.drawable.fullscreen_lock);
            hideControls();
        }

    }
}
