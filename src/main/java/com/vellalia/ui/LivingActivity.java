/*
 * Runs a screen-capture live broadcast from setup to stop. The user enters a title of at least six
 * characters and picks a game tag and a cover. The start button then goes through startLiveFlow
 * into a create-live request, a permission check task or direct recorder init, depending on the
 * ilvb switch and the API level. On Lollipop and above, startRecording starts and binds
 * RecorderService and asks for screen-capture consent, and onActivityResult hands the resulting
 * MediaProjection to the service. Later progress arrives as broadcasts to LivingReceiver, which
 * switches layouts, binds and unbinds services, and cancels the init and stop timeouts armed on
 * the shared handler. The receiver is registered only between onResume and onPause, and onPause
 * clears every pending handler message.
 */
package com.vellalia.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.vellalia.app.AppContext;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.request.CreateLiveRequest;
import com.vellalia.app.api.request.LiveInfoRequest;
import com.vellalia.app.api.request.RedEnvelopeFillRequest;
import com.vellalia.app.api.request.RedEnvelopeSendRequest;
import com.vellalia.app.api.request.RedenvelopCountRequest;
import com.vellalia.app.api.request.RedenvelopRequest;
import com.vellalia.app.api.request.RoomCoverRequest;
import com.vellalia.app.api.request.UploadCoverRequest;
import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.bean.LivePrepareInfo;
import com.vellalia.app.bean.LiveTag;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.app.cache.AvatarPicker;
import com.vellalia.app.fragments.LivingSettingFragment;
import com.vellalia.app.fragments.SelectTagFragment;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.service.upload.UploadInitializer;
import com.vellalia.app.util.TimeUtil;
import com.vellalia.app.widget.AvatarChooseDialog;
import com.vellalia.app.widget.GoSettingDialog;
import com.vellalia.app.widget.LeyoActionbar;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.app.widget.RedEnvelopeDialog;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.recorder.services.FloatWindowService;
import com.vellalia.recorder.services.RecorderService;
import com.vellalia.util.AppUtils;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.NetworkUtils;
import com.vellalia.util.OneKeyShare;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.List;

/**
 * Handles clicks for every view passed to bindListeners through one onClick switch on the view id.
 */
public class LivingActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Binder to RecorderService; startProjection shows a retry toast and stops when this is still
     * null when the screen-capture result arrives.
     */
    RecorderService.LocalBinder recorder;
    /**
     * Set right after bindService in startRecording and cleared when ACTION_FINISH_STOP unbinds,
     * so onDestroy and the receiver unbind only a connection that is still bound; unbindService on
     * an unbound connection throws IllegalArgumentException.
     */
    private boolean recorderBound;
    /**
     * Replaced with a new RecorderServiceConnection on each Lollipop-or-above startRecording call,
     * and that same instance is later passed to unbindService.
     */
    private ServiceConnection recorderConnection;
    /**
     * Fetched in startRecording; onActivityResult needs it to turn the consent result into a
     * MediaProjection, and a null here ends in the permission-failure toast.
     */
    private MediaProjectionManager projectionManager;
    private ImageView titleIcon;

    private LinearLayout startLayout;
    private LinearLayout startedLayout;
    private RelativeLayout selectGame;
    private LinearLayout settingLayout;
    private ImageView gameIcon;

    /**
     * Restored from the last saved game in initContentView or set from the tag picker result;
     * requestLiveCreate sends its name as the tag unless the ilvb switch is on, and an empty
     * string when it is null.
     */
    LiveTag selectedTag;
    /**
     * Source of the view URL, the uid and the start config for the current live; shareLive,
     * showLiveView, checkRedEnvelop and sendRedEnvelopTest read it without a null check, and
     * resumeLive refills it from preferences when null.
     */
    LivePrepareInfo prepareInfo;
    ImageView redEnvelopIcon;

    private TextView urlText;
    private TextView gameName;
    private RelativeLayout coverLayout;
    private View liveTypeLayout;
    private Button startButton;
    TextView timeText;
    /**
     * Built once in initContentView and registered only from onResume to onPause, so broadcasts
     * sent while paused are not seen here.
     */
    private BroadcastReceiver receiver;
    private IntentFilter receiverFilter;
    private final String logTag = LivingActivity.class.getSimpleName();
    AvatarChooseDialog coverPicker;
    private ProgressDialog progressDialog;
    /**
     * Regenerated each time the cover picker opens; the crop target, the displayed file and the
     * uploaded file all use this one name, so it must not change between capture and crop result.
     */
    private String coverFileName;
    CheckBox coverCheck;
    EditText titleEdit;
    private TextView coverHint;
    private ImageView coverImage;
    private TextView stopText;
    private TextView roomIdText;
    private TextView redEnvelopTest;
    private final int mode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        inForeground = true;
    }

    @Override
    public void onActionbarBound(LeyoActionbar actionbar) {
        super.onActionbarBound(actionbar);
        actionbar.setText(R.string.living);
        actionbar.getActionbarRightImageView().setImageResource(R.drawable.living_share);
        actionbar.getActionbarRightImageView().setOnClickListener(new ShareMenuClickListener(this, actionbar));
        ((TextView) actionbar.findViewById(R.id.actionbar_right_label)).setText(R.string.share);
    }

    void shareLive(String platform) {
        // A null saved title becomes the text null through the empty-string concatenation before
        // it is formatted into the share title.
        String shareTitle = String.format(getString(R.string.live_share_title),
                "" + PreferenceService.getInstance().getLastLiveTitle());
        String viewUrl = prepareInfo.getView_url();
        OneKeyShare.share(this, platform, shareTitle, viewUrl, shareTitle + " " + viewUrl, viewUrl, "",
                getString(com.baidu.R.string.app_name), getString(R.string.site_url), 4, new ShareResultListener(this));
    }

    /**
     * Shows nothing when the dialog is already up, so a second call keeps the first message on
     * screen.
     */
    private void showProgress(String msg) {
        if (progressDialog != null && !progressDialog.isShowing() && this != null) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    /**
     * Skips the dismissal once the activity is finishing.
     */
    final void dismissProgress() {
        if (progressDialog != null && !this.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * These codes are distinct so onActivityResult can tell the tag picker, screen-capture
     * consent, gallery, camera and crop results apart.
     */
    private static final int REQUEST_SELECT_TAG = 0;
    private static final int REQUEST_MEDIAPROJECTION = 10;
    private static final int REQUEST_GALLERY = 4;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CROP = 7;

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_TAG:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        setSelectedTag((LiveTag) data.getSerializableExtra("select_tag_info"));
                    }

                }

                break;

            default:
                break;
        }
        // getMediaProjection returns null when the user declined, so both a missing manager and a
        // refusal end in the toast, a reset start state and a closed spinner.
        if (requestCode == REQUEST_MEDIAPROJECTION && AppUtils.isLollipopOrAbove()) {
            if (projectionManager != null) {
                MediaProjection projection = projectionManager
                        .getMediaProjection(resultCode, data);
                if (projection != null) {
                    startProjection(resultCode, projection);
                    return;
                }
            }

            ToastUtils.showToast(AppContext.getAppContext(), R.string.unable_to_request_screen_permission);

            setStartState(true);
            dismissProgress();
        }


        // A successful camera capture, like a gallery pick below, goes to a 330 by 200 crop
        // written into the cover folder under coverFileName.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK)
            AvatarPicker.startCrop(this, AvatarPicker.getCaptureUri(), 330, 200, TimeUtil.appDir + "/cover", coverFileName);

        else if (REQUEST_CROP == requestCode)
            switch (resultCode) {
                case RESULT_OK:
                    String coverUrl = TimeUtil.appDir + "/cover" + '/' + coverFileName;
                    if (!coverUrl.startsWith("file://"))
                        coverUrl = "file://" + coverUrl;
                    AppContext.displayImage(coverUrl, coverImage);
                    uploadCover(TimeUtil.appDir + "/cover" + '/' + coverFileName);
                    break;

                // A cancelled crop shows a cancel toast and leaves the current cover unchanged.
                case RESULT_CANCELED:
                    ToastUtils.showToast(this, R.string.app_cancel);
                default:
                    break;
            }
        else if (REQUEST_GALLERY == requestCode && resultCode == RESULT_OK) {
            AvatarPicker.startCrop(this, data.getData(), 330, 200, TimeUtil.appDir + "/cover", coverFileName);
        }
    }

    private void startProjection(int result, MediaProjection projection) {
        // Arms the 15 s init timeout first; the receiver removes it on ACTION_INIT_FINISH,
        // ACTION_START_LIVING or ACTION_LIVING_ERROR.
        handler.sendEmptyMessageDelayed(INIT_SERVER_TIME_OUT, DELAY_TIME_OUT);
        if (recorder == null) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.init_fail_retry);
            return;
        } else{

            showProgress("正在初始化...");
        }

        // The service receives the consent-backed projection together with a start config built
        // from prepareInfo.
        recorder.getService().startRecording(
                LiveRecorder.buildStartConfig(this, prepareInfo), projection);
    }

    /**
     * First of three cover steps: this token request comes first, uploadToQiniu needs the token
     * info it yields, and confirmCover reports the same save key back; the file path travels
     * inside the callback.
     */
    private void uploadCover(String filePath) {
        showProgress(getString(R.string.upload_cover));

        new UploadCoverRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new CoverUploadTokenCallback(this, filePath)).reload();
    }

    /**
     * Uploads the cropped file under the server-chosen save key with the upload token; the
     * trailing null passes no extra upload options, and the completion handler receives the token
     * info for the confirm step.
     */
    void uploadToQiniu(File coverFile, UploadQiniuTokenInfo tokenInfo) {
        UploadManager manager = UploadInitializer.getUploader();
        manager.put(coverFile, tokenInfo.getSaveKey(), tokenInfo.getUpToken(), new QiniuUploadCompletionHandler(this, tokenInfo), null);
    }

    /**
     * Tells the server to use the uploaded object, named by its save key, as the room cover.
     */
    void confirmCover(UploadQiniuTokenInfo tokenInfo) {
        new RoomCoverRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new CoverUploadCallback(this, tokenInfo)).updateCover(tokenInfo.getSaveKey());
    }

    private void setSelectedTag(LiveTag tag) {
        selectedTag = tag;
        if (selectedTag != null) {
            // The empty-string concatenation turns a null name into the text null instead of
            // throwing.
            gameName.setText(tag.getName() + "");
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_living);

        startLayout = (LinearLayout) this.findViewById(R.id.layout_start);
        liveTypeLayout = findViewById(R.id.layout_live_type);
        titleIcon = (ImageView) this.findViewById(R.id.iv_title_icon);
        titleEdit = (EditText) this.findViewById(R.id.et_title);
        gameIcon = (ImageView) this.findViewById(R.id.game_iv);
        gameName = (TextView) this.findViewById(R.id.game_name);
        selectGame = (RelativeLayout) this.findViewById(R.id.select_game);
        coverCheck = (CheckBox) this.findViewById(R.id.cover_select_cb);
        coverHint = (TextView) this.findViewById(R.id.tv_cover_select);
        coverImage = (ImageView) this.findViewById(R.id.iv_cover);
        coverLayout = (RelativeLayout) this.findViewById(R.id.cover_layout);
        settingLayout = (LinearLayout) this.findViewById(R.id.layout_live_setting);
        startButton = (Button) this.findViewById(R.id.start_live);
        roomIdText = (TextView) this.findViewById(R.id.tv_room_id);
        ilvbTip = (TextView) this.findViewById(R.id.tv_ilvb_tip);
        ilvbSwitch = (SwitchButton) this.findViewById(R.id.sb_ilvb);

        startedLayout = (LinearLayout) this.findViewById(R.id.layout_started);
        timeText = (TextView) this.findViewById(R.id.tv_time);
        urlText = (TextView) this.findViewById(R.id.tv_url);
        redEnvelopIcon = (ImageView) this.findViewById(R.id.iv_red_envelop);
        stopText = (TextView) this.findViewById(R.id.tv_stop_live);
        redEnvelopTest = (TextView) this.findViewById(R.id.tv_red_envelop_test);

        // Each action string must match what the recorder side broadcasts, and each one is
        // dispatched in LivingReceiver.
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("living.time.action");
        receiverFilter.addAction("ACTION_START_LIVING");
        receiverFilter.addAction("ACTION_LIVING_ERROR");
        receiverFilter.addAction("ACTION_INIT_FINISH");
        receiverFilter.addAction("ACTION_ALREADY_START");
        receiverFilter.addAction("ACTION_BEGIN_STOP");
        receiverFilter.addAction("ACTION_FINISH_STOP");
        receiver = new LivingReceiver();
        bindListeners();

        // Not cancelable, so the spinner stays until dismissProgress runs from a broadcast, a
        // timeout or a failure path.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        coverPicker = new AvatarChooseDialog(this);
        // Restores the stored room cover, the use-cover choice and the last chosen game from
        // preferences.
        AppContext.displayImage(PreferenceService.getInstance().loadUser().getRoom_cover(), coverImage);
        coverCheck.setChecked(PreferenceService.getInstance().isUseCover());
        LiveTag tag = PreferenceService.getInstance().getLastLiveGame();
        if (tag != null) {
            selectedTag = tag;
            gameName.setText(tag.getName() + "");
        }

        // A room id of 0 is treated as no room, so the label keeps its layout text.
        if (AuthManager.getInstance().currentUser.getRoom_id() != 0) {
            roomIdText.setText(String.format(getString(R.string.room_id), AuthManager.getInstance().currentUser.getRoom_id() + ""));
        }
        // The live type row is shown only when the app config enables miclink.
        liveTypeLayout.setVisibility(AppContext.getConfig().isMiclink() ? View.VISIBLE : View.GONE);
    }

    private void bindListeners() {
        startButton.setOnClickListener(this);
        stopText.setOnClickListener(this);
        selectGame.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        coverCheck.setOnCheckedChangeListener(new CoverCheckedListener(this));
        redEnvelopIcon.setOnClickListener(this);
        urlText.setOnClickListener(this);
        redEnvelopTest.setOnClickListener(this);
        ilvbSwitch.setOnCheckedChangeListener(new LivingSwitchListener(this));
    }

    final void hideTip() {
        ilvbTip.setVisibility(View.GONE);
    }

    final void showTip() {
        ilvbTip.setVisibility(View.VISIBLE);
    }

    /**
     * The game selection and settings rows are shown and hidden together by this method and the
     * next one.
     */
    final void showSettingViews() {
        selectGame.setVisibility(View.VISIBLE);
        settingLayout.setVisibility(View.VISIBLE);
    }

    final void hideSettingViews() {
        selectGame.setVisibility(View.GONE);
        settingLayout.setVisibility(View.GONE);
    }

    private void loadRoomInfo() {
        // Does nothing once roomChecked is true; the room id comes from the stored user and the
        // reply goes to StopLiveRequestCallback.
        if (!roomChecked) {
            new LiveInfoRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                    new StopLiveRequestCallback(this)).loadLiveInfo(PreferenceService.getInstance().loadUser().getRoom_id() + "");
        }
    }

    /**
     * 30 * 1000 = 30000 ms between forced envelope count reloads.
     */
    final static int RED_ENVELOP_CHECK_INTERVAL = 30 * 1000;
    private boolean roomChecked;

    private SwitchButton ilvbSwitch;
    private TextView ilvbTip;

    /**
     * Any queued check is removed first so at most one MSG_TYPE_RED_ENVELOP_CHECK is pending. A
     * forced update with no pending envelopes only loads the envelope count and reschedules the
     * check 30 s later. Every other case asks the server for an envelope.
     */
    void checkRedEnvelop(boolean forceUpdate) {
        handler.removeMessages(MSG_TYPE_RED_ENVELOP_CHECK);
        if (forceUpdate && pendingCount == 0) {
            loadRedEnvelopCount();
            handler.sendEmptyMessageDelayed(MSG_TYPE_RED_ENVELOP_CHECK, RED_ENVELOP_CHECK_INTERVAL);
        } else {
            // The envelope is looked up by the uid of the current prepareInfo, and the callback
            // also receives forceUpdate.
            new RedenvelopRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                    new RedEnvelopCheckCallback(this, forceUpdate)).loadRedenvelop(prepareInfo.getUid());
        }
    }

    private void loadRedEnvelopCount() {
        new RedenvelopCountRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new RedEnvelopCallback(this)).reload();
    }

    int pendingCount;

    void showRedEnvelop(Redenvelop redenvelop) {
        // A new dialog is built for each envelope, and its input listener holds both the dialog
        // and the envelope.
        RedEnvelopeDialog redEnvelopDlg = new RedEnvelopeDialog(this);
        redEnvelopDlg.setRedEnvelope(redenvelop);
        redEnvelopDlg.setListener(new RedEnvelopInputListener(this, redEnvelopDlg, redenvelop));
        redEnvelopDlg.show();
    }

    void sendRedEnvelop(Redenvelop redenvelop, String pathway) {
        // The send is keyed by the envelope id plus the pathway text the caller passes.
        new RedEnvelopeSendRequest(getBaseContext(), getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new RedEnvelopSendCallback(this)).sendRedEnvelope(redenvelop.getId(), pathway);
    }

    /**
     * Codes 3, 1 and 2 (MSG_LIVESTOP_TIMEOUT below) share one handler and must stay distinct,
     * since removeMessages works by code.
     */
    final static int MSG_TYPE_RED_ENVELOP_CHECK = 3;
    final static int INIT_SERVER_TIME_OUT = 1;
    /**
     * 15 * 1000 = 15000 ms for the recorder to report progress before the init timeout message
     * fires.
     */
    private final static int DELAY_TIME_OUT = 15 * 1000;
    /**
     * Every delayed message goes through this handler, so removeCallbacksAndMessages(null) in
     * onPause cancels all pending timeouts and envelope checks at once.
     */
    Handler handler = new LivingHandler(this);
    boolean firstRun = true;
    private boolean inForeground = true;

    private class LivingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("ACTION_INIT_FINISH".equals(intent.getAction())) {
                    // The earlier timeout is replaced by a fresh 15 s one, which now waits for
                    // ACTION_START_LIVING after the recorder is started.
                    handler.removeMessages(INIT_SERVER_TIME_OUT);

                    PreferenceService.getInstance().saveLiveStartTime(0L);//把时间置为0
                    LiveRecorder.getInstance().start(LiveRecorder.buildStartConfig(LivingActivity.this, prepareInfo));
                    handler.sendEmptyMessageDelayed(INIT_SERVER_TIME_OUT, DELAY_TIME_OUT);
                } else if ("ACTION_ALREADY_START".equals("" + intent.getAction())) {
                    // The recorder reports it is already running, so only the live layout is
                    // restored and no timeout is touched.
                    dismissProgress();
                    showLiveView();
                } else if ("ACTION_START_LIVING".equals("" + intent.getAction())) {
                    // Live has begun: cancel the init timeout, switch layouts and fetch the room
                    // info.
                    handler.removeMessages(INIT_SERVER_TIME_OUT);
                    dismissProgress();
                    showLiveView();
                    loadRoomInfo();
                } else if ("ACTION_BEGIN_STOP".equals("" + intent.getAction())) {
                    // Arms the 10 s stop timeout, which ACTION_FINISH_STOP removes.
                    showProgress("正在结束直播...");
                    handler.sendEmptyMessageDelayed(MSG_LIVESTOP_TIMEOUT, TIME_TO_LIVESTOP);
                } else if ("ACTION_LIVING_ERROR".equals("" + intent.getAction())) {
                    // The recorder could not start: the same end as the init timeout, with its reason.
                    handler.removeMessages(INIT_SERVER_TIME_OUT);
                    dismissProgress();
                    ToastUtils.showToast(AppContext.getAppContext(), "" + intent.getStringExtra("err_info"));
                    setStartState(true);
                } else if ("ACTION_FINISH_STOP".equals("" + intent.getAction())) {
                    handler.removeMessages(MSG_LIVESTOP_TIMEOUT);
                    dismissProgress();

                    // Each unbind is guarded by its flag, and the flag is cleared afterwards, so a
                    // repeated stop broadcast does not unbind twice.
                    if (floatBound) {
                        LivingActivity.this.unbindService(floatConnection);
                        floatBound = false;
                    }
                    if (recorderBound) {
                        LivingActivity.this.unbindService(recorderConnection);
                        recorderBound = false;
                    }

                    // Back to the setup layout with the share button hidden.
                    showPrepareView();
                }
            }
        }

    }

    boolean floatBound = false;
    /**
     * One connection instance is reused, so the same object binds in showLiveView and unbinds on
     * stop.
     */
    ServiceConnection floatConnection = new FloatWindowServiceConnection(this);
    /**
     * When true, start needs the cover box checked, and the create request uses live type hudong
     * with the ilvb string as its tag.
     */
    boolean ilvbEnabled = false;

    @SuppressLint("NewApi")
    void startRecording(LivePrepareInfo pinfo) {

        // Stops with a toast when LiveRecorder reports no server.
        if (!LiveRecorder.getInstance().isServerExist()) {
            ToastUtils.showToast(AppContext.getAppContext(), "service not exist");
            return;
        }
        LiveRecorder.getInstance().setHandler();
        if (AppUtils.isLollipopOrAbove()) {//5.0以上
            recorderConnection = new RecorderServiceConnection(this);
            Intent intent = new Intent(LivingActivity.this, RecorderService.class);
            // Calling startService before bindService keeps RecorderService running after the
            // activity unbinds; only the bind delivers the binder.
            startService(intent);

            bindService(intent, recorderConnection, BIND_AUTO_CREATE);
            recorderBound = true;

            projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent permissionIntent = projectionManager.createScreenCaptureIntent();
            PackageManager manager = getPackageManager();
            List<ResolveInfo> info = manager
                    .queryIntentActivities(permissionIntent, 0x1);
            // Launches the consent screen only when some activity resolves the capture intent; its
            // result comes back through onActivityResult under REQUEST_MEDIAPROJECTION.
            if (info.size() > 0) {
                startActivityForResult(permissionIntent, REQUEST_MEDIAPROJECTION);
            } else {
                ToastUtils.showToast(AppContext.getAppContext(), R.string.unable_to_request_screen_permission);
                dismissProgress();
            }

        } else {//5.0以下
            // Below Lollipop the recorder is initialised directly and its return code is only
            // logged; progress is then awaited through broadcasts under the 15 s timeout.
            int ret = LiveRecorder.getInstance().init();
            Log.e(logTag, "init: init4=" + ret);
            handler.sendEmptyMessageDelayed(INIT_SERVER_TIME_OUT, DELAY_TIME_OUT);
            showProgress("正在初始化...");
        }
    }

    public void showPermissionDialog() {
        // Any exception while building or showing the dialog is printed and swallowed, so a
        // failure leaves no dialog on screen.
        try {
            LeyoAlertDialog permissionDialog = new LeyoAlertDialog(this);
            permissionDialog.setTitle(R.string.app_need_obtain_permission_root);
            permissionDialog.setCancelable(false);
            permissionDialog.setButtons(R.string.app_need_downd_king,
                    R.string.app_return, new LivingDialogClickListener(this, permissionDialog));

            permissionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showPrivilegeDeniedDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_previlege_denied, null);
        // The content fills the screen; the OK button dismisses it through DismissOnClickListener,
        // and touching outside also cancels it.
        Dialog dialog = new Dialog(this, R.style.previlege_denied_dialog);
        ((Button) view.findViewById(R.id.btn_ok)).setOnClickListener(new DismissOnClickListener(this, dialog));
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 10 * 1000 = 10000 ms for ACTION_FINISH_STOP to arrive after ACTION_BEGIN_STOP.
     */
    final static int TIME_TO_LIVESTOP = 10 * 1000; // 10 seconds
    final static int MSG_LIVESTOP_TIMEOUT = 2;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, but the notice dialog appears only on the first entry.
        checkPendingNotice();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        inForeground = false;
        (new ServiceUnbindThread(this)).start();
        // Drops all pending handler messages, so no timeout or envelope check fires while the
        // screen is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checks the recorder state on a background thread each time the screen returns, then
        // listens for broadcasts again.
        checkServerStatus();
        registerReceiver(receiver, receiverFilter);
    }

    private void checkServerStatus() {
        (new LivingStatusThread(this)).start();
    }

    private void checkPendingNotice() {
        if (PreferenceService.getInstance().isFirstEnterLiving()) {
            // The flag is cleared before the dialog is built, so the notice shows at most once
            // even when building or showing it throws.
            PreferenceService.getInstance().setFirstEnterLiving(false);
            try {
                GoSettingDialog dialog = new GoSettingDialog(this);
                dialog.setListener(new ConfirmDialogListener(this, dialog));
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_game:
                // The tag picker result returns through onActivityResult with REQUEST_SELECT_TAG.
                FragmentLauncher.startFragmentForResult(this, new SelectTagFragment(), null, REQUEST_SELECT_TAG);
                break;

            case R.id.cover_layout:
                // A fresh file name is made before the picker opens, so each capture or pick
                // writes its own cover file.
                generateCoverName();
                coverPicker.show();
                break;

            case R.id.iv_cover:
                generateCoverName();
                coverPicker.show();
                break;

            case R.id.layout_live_setting:
                FragmentLauncher.startFragment(this, LivingSettingFragment.class, null);
                break;

            case R.id.start_live:
                // The network is checked before the start state changes, so an offline tap leaves
                // the screen as it was.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils.showLongToast(AppContext.getAppContext(), "网络不稳定,请检查网络连接");
                    return;
                }
                setStartState(false);
                startLiveFlow();
                break;

            case R.id.tv_url:
                StringUtils.copyToClipboard(AppContext.getAppContext(), urlText.getText().toString());
                break;

            case R.id.iv_red_envelop:
                // Passes forceUpdate as true; checkRedEnvelop then decides from pendingCount
                // whether to reload the count or request an envelope.
                checkRedEnvelop(true);
                break;

            case R.id.tv_stop_live:
                showStopDialog();
                break;

            case R.id.tv_red_envelop_test:
                // This button is visible only when ApiConfig.isDebug() is true, as set in
                // showLiveView.
                sendRedEnvelopTest();
                break;

            default:
                break;
        }
    }

    private void sendRedEnvelopTest() {
        // Asks the server to fill an envelope for the current uid, passed as a string.
        new RedEnvelopeFillRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                new LivingStringCallback(this)).fillRedEnvelope(prepareInfo.getUid() + "");
    }

    private void generateCoverName() {
        // Names come from the millisecond clock: at time 12345 the name is cover-12345.png, so two
        // opens in the same millisecond get the same name.
        coverFileName = "cover-" + System.currentTimeMillis() + ".png";
    }

    private void showStopDialog() {
        LeyoAlertDialog dialog = new LeyoAlertDialog(this);
        dialog.setTitle(R.string.exit_live);
        // The confirm and cancel buttons both go to LivingStopDialogClickListener, which also
        // holds the dialog.
        dialog.setButtons(R.string.ok, R.string.cancel, new LivingStopDialogClickListener(this, dialog));
        dialog.show();
    }

    private void startLiveFlow() {
        // The title is trimmed before both checks: blank input asks for a title, and fewer than 6
        // characters hits the length limit, e.g. "  abcde " trims to 5 characters and is rejected.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtils.showToast(
                    AppContext.getAppContext(),
                    R.string.app_gave_him_name);
            setStartState(true);
        } else if (titleEdit.getText().toString().trim().length() < 6) {
            ToastUtils.showToast(
                    AppContext.getAppContext(),
                    R.string.title_limit);
            setStartState(true);
        } else {
            showProgress("直播准备中...");
            hideKeyboard();
            // With ilvb on, create-live is requested directly once a cover is chosen; otherwise
            // the route depends on the API level.
            if (ilvbEnabled) {
                // interactive live requires a cover
                if (!coverCheck.isChecked()) {
                    ToastUtils.showToast(AppContext.getAppContext(), R.string.ilvb_need_cover);
                    dismissProgress();
                } else
                    requestLiveCreate();
            } else {
                if (AppUtils.isLollipopOrAbove()) {
                    loadLiveInfo();
                } else {
                    initRecorder();
                }
            }
        }
    }

    FloatWindowService floatWindow;

    final void loadLiveInfo() {
        // Runs on the thread pool executor, so it is not queued behind other AsyncTasks on the
        // default serial executor.
        new PermissionCheckTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void initRecorder() {
        // Screen capture is requested through LiveRecorder, and the outcome goes to
        // RecorderStateListener.
        LiveRecorder.getInstance().requestScreenCapture(new RecorderStateListener(this), this);
    }

    final void resumeLive() {
        // An already-running recorder is resumed only when prepare info is found in memory or in
        // preferences; without it the recorder is stopped and a new live is created.
        if (LiveRecorder.getInstance().isStarted()) {
            if (prepareInfo == null) {
                prepareInfo = PreferenceService.getInstance().getLivePrepareInfo();
            }
            if (prepareInfo != null) {
                showLiveView();
                return;
            }
            Log.e("serverstatus", " java  PrepareLiveFragment checkLollipopServer  stop  ");
            LiveRecorder.getInstance().getRecorder().stop();
        }
        requestLiveCreate();
    }

    void setStartState(boolean start) {
    }

    final void requestLiveCreate() {
        if (this == null) {
            setStartState(true);
            dismissProgress();
            ToastUtils.showToast(this, R.string.request_public_url);
        } else {
            CreateLiveRequest request = new CreateLiveRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(),
                    new LivePrepareCallback(this));
            // The tag is the ilvb string in interactive mode; otherwise it is the selected game
            // name, or an empty string when none is selected.
            String tag;
            if (ilvbEnabled) {
                request.setLiveType("hudong");
                tag = getString(R.string.ilvb);
            } else
                tag = selectedTag != null ? (selectedTag.getName() + "") : "";

            // Sends the trimmed title, an empty second field, the device model, the tag and
            // whether the cover is used.
            request.createLive(titleEdit.getText().toString().trim(),
                    "", AppUtils.getDeviceModel(), tag, coverCheck.isChecked());
        }
    }

    final void showPrepareView() {
        // Share is hidden while not live; showLiveView shows it again.
        getActionbar().getActionbarRightImageView().setVisibility(View.GONE);
        startLayout.setVisibility(View.VISIBLE);
        startedLayout.setVisibility(View.GONE);
        // Refills the title with the last saved one only when the field is blank, so text the user
        // typed is kept.
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            String lastTitle = PreferenceService.getInstance().getLastLiveTitle();
            titleEdit.setText(TextUtils.isEmpty(lastTitle) ? "" : lastTitle);
        }
    }

    final void showLiveView() {
        // Starts the float window service and then binds it; floatBound lets ACTION_FINISH_STOP
        // unbind it later.
        FloatWindowService.start(AppContext.getAppContext());
        startLayout.setVisibility(View.GONE);
        startedLayout.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, FloatWindowService.class);
        bindService(intent, floatConnection, BIND_AUTO_CREATE);
        floatBound = true;
        urlText.setText(prepareInfo.getView_url() + "");
        // An immediate check message starts envelope checking as soon as the live layout appears.
        handler.sendEmptyMessage(MSG_TYPE_RED_ENVELOP_CHECK);
        getActionbar().getActionbarRightImageView().setVisibility(View.VISIBLE);

        /// for debug function
        if (ApiConfig.isDebug()) {
            redEnvelopTest.setVisibility(View.VISIBLE);
        } else {
            redEnvelopTest.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the recorder only if no stop broadcast has already done so.
        if (recorderConnection != null && recorderBound)
            unbindService(recorderConnection);
    }
}
