/*
 * Runs a floating overlay window that holds a circular front-camera preview, an avatar, an unread
 * counter and two text switchers for chat lines. show() inflates the window and adds it once per
 * show/hide cycle. The TextureView listener opens the camera when its surface appears, and the
 * camera callback starts the preview. Package-visible fields such as rootView, layoutParams and
 * positionX/Y are shared with the helper listener, handler and animator classes. The drag helper
 * reports positions through onPositionChanged, and the shrink, expand and message code read them
 * from there.
 */
package com.vellalia.recorder.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.RecorderController;
import com.vellalia.util.CameraManager;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.DraggableTouchListener;
import com.vellalia.util.Logger;

public class RecorderView extends View implements
        View.OnClickListener, View.OnTouchListener, ViewSwitcher.ViewFactory,
        DraggableTouchListener.PositionListener {

    private static final String logTag = RecorderView.class.getName();

    /**
     * instance
     */
    private static RecorderView instance;

    /**
     * Overlay window parameters, shared with the drag helper. The shrink and expand updaters
     * rewrite x and y and push them with updateViewLayout.
     */
    LayoutParams layoutParams;
    WindowManager windowManager;
    /**
     * Inflated overlay content. It is null before the first show() and after hide(); show() then
     * rebuilds everything, and isShown() reports false.
     */
    View rootView;
    /**
     * Context taken from the first getInstance call and used for inflation, the window service and
     * receiver registration.
     */
    static Context appContext;
    boolean touchEnabled = true;
    private boolean shown = false;

    private DraggableTouchListener dragHelper;

    boolean previewReady = false;
    private int cameraDisplayRotation = 90;

    TextureView previewTexture;
    boolean surfaceAvailable = false;

    /**
     * Display rotation last applied to the preview. RotationSensorListener compares against it, so
     * each change is applied only once.
     */
    int rotation;
    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private SensorEventListener sensorListener;

    // float view
    private LinearLayout iconContainer;
    private CircleImageView avatarIcon;
    TextSwitcher leftTextSwitcher, rightTextSwitcher;
    private TextView unreadCountView;

    CameraStatusListener cameraStatusListener;

    /**
     * Last overlay position reported by the drag helper. The shrink and expand paths end or start
     * here, and showMessage picks a side from positionX.
     */
    int positionX, positionY;

    private int iconRatio;

    // width for camera
    int viewWidth;

    /**
     * Built by the field initializers, so it uses the looper of the thread that first calls
     * getInstance.
     */
    private Handler handler = new RecorderHandler(this);

    private BroadcastReceiver screenReceiver = new RecorderReceiver(this);

    /**
     * Reads the static appContext during construction, which is why getInstance assigns appContext
     * before calling the constructor.
     */
    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(appContext,
            new GestureListener(this));

    private TextureView.SurfaceTextureListener surfaceListener = new RecorderSurfaceListener(this);

    CameraManager.OpenCallback cameraCallback = new RecorderCameraCallback(this);

    /**
     * Creates the single instance lazily, and later calls ignore their context. A null first
     * context is only logged, and construction goes on with it.
     */
    public static synchronized RecorderView getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                Logger.logError(logTag, "nulll   llll");
            }
            appContext = context;
            instance = new RecorderView(appContext);
        }

        return instance;
    }

    private RecorderView(Context context) {
        super(context);
    }

    private static final int MSG_REMOVE_NOTIF = 4;


    /**
     * Builds the overlay window and adds it, then registers the accelerometer and broadcast
     * listeners. A second call while shown returns at once. After hide(), a call rebuilds every
     * view and listener from scratch.
     */
    public void show() {
        if (shown) {
            Logger.logInfo(logTag, "already show view");
            return;
        }
        if (rootView == null) {

            windowManager = (WindowManager) appContext
                    .getSystemService(Context.WINDOW_SERVICE);
            rootView = LayoutInflater.from(appContext).inflate(R.layout.recorder_view, null);
            // init ui elements
            previewTexture = (TextureView) rootView.findViewById(R.id.textureView);
            setupOutline();
            previewTexture.setSurfaceTextureListener(surfaceListener);

            iconContainer = (LinearLayout) rootView.findViewById(R.id.float_icon_view);
            avatarIcon = (CircleImageView) rootView.findViewById(R.id.recorder_icon);
            avatarIcon.setBorderColor(Color.parseColor("#39FFFFFF"));
            avatarIcon.setBorderWidth(1);

            AppContext.displayCircleImage(PreferenceService.getInstance().loadUser().getAvatar(), avatarIcon);

            leftTextSwitcher = (TextSwitcher) rootView.findViewById(R.id.tv_left_content);
            rightTextSwitcher = (TextSwitcher) rootView.findViewById(R.id.tv_right_content);
            // Both switchers share one in animation object and one out animation object.
            // showMessage keeps only one switcher visible at a time.
            Animation in = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.slide_in_top);
            Animation out = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.slide_out_bottom);
            leftTextSwitcher.setInAnimation(in);
            leftTextSwitcher.setOutAnimation(out);
            leftTextSwitcher.setFactory(this);
            rightTextSwitcher.setInAnimation(in);
            rightTextSwitcher.setOutAnimation(out);
            rightTextSwitcher.setFactory(this);


            unreadCountView = (TextView) rootView.findViewById(R.id.tv_unread_count);
            layoutParams = new LayoutParams();
            dragHelper = new DraggableTouchListener(handler, rootView,
                    windowManager, layoutParams, this);

            rootView.setBackgroundColor(0);
            rootView.setOnTouchListener(this);
            // System-level overlay type. It is not focusable, so key input stays with the app
            // underneath, and not touch-modal, so touches outside the window pass through.
            layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            windowManager.addView(rootView, layoutParams);

            rootView.setKeepScreenOn(true);

            rotation = windowManager.getDefaultDisplay().getRotation();

            sensorManager = (SensorManager) AppContext.getAppContext().getSystemService(Context.SENSOR_SERVICE);
            // The accelerometer serves only as a trigger for polling the rotation. When the device
            // has none, no listener object is created.
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (rotationSensor != null) {
                sensorListener = new RotationSensorListener(this);
            }
            sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);

            registerScreenReceiver();
            shown = true;

            viewWidth = CommonUtils.getDimenPixels(AppContext.getAppContext(), R.dimen.camera_width);
            iconRatio = CommonUtils.getDimenPixels(AppContext.getAppContext(), R.dimen.recorder_icon_width) /
                    CommonUtils.getDimenPixels(AppContext.getAppContext(), R.dimen.camera_width);
        }
    }


    /**
     * Turns a Surface rotation constant into a TextureView rotation, so the preview follows the
     * display orientation.
     */
    void applyRotation(int rotate) {
        int degree = 0;
        switch (rotate) {
            case Surface.ROTATION_0: // This is display orientation
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        // Traced: ROTATION_0 gives 90 then 0, ROTATION_90 gives 0 then 270, ROTATION_180 gives 270
        // then 180, and ROTATION_270 gives 180 then 90. An unknown value keeps degree 0 and yields
        // 270.
        previewTexture.setRotation(((degree - 90) + 360) % 360);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewOutlineProvider provider = new CircleOutlineProvider(this);
            previewTexture.setOutlineProvider(provider);
            previewTexture.setClipToOutline(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return dragHelper.onTouch(v, event);
    }

    /**
     * Undoes show(): it stops sensor updates, drops keep-screen-on, cancels the drag animation,
     * unregisters the receiver and removes the window. An exception in any step skips the steps
     * after it, so shown and rootView then keep their values.
     */
    public void hide() {
        try {
            sensorManager.unregisterListener(sensorListener, rotationSensor);
            rootView.setKeepScreenOn(false);
            dragHelper.cancelAnimation();
            appContext.unregisterReceiver(screenReceiver);
            if (windowManager != null && rootView != null) {
                windowManager.removeView(rootView);
                shown = false;
            }
            rootView = null;

        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        // Blocks clicks on the view for 500 ms through a new Handler on the calling thread, so
        // repeated taps in that time are ignored.
        disableClickBriefly(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void disableClickBriefly(View view) {
        view.setClickable(false);
        Handler unsetClickHandler = new Handler();
        unsetClickHandler.postDelayed(new ClickRestoreRunnable(this, view), 500);

    }

    /**
     * Screen-off and low-storage broadcasts go to RecorderReceiver. hide() unregisters it, so
     * every rebuild in show() registers it again.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        appContext.registerReceiver(screenReceiver, filter);
    }

    /**
     * Called on a single tap. It drops any pending delayed removal, queues an immediate one that
     * hides both message lines, and toggles the controller's panel.
     */
    final void clearNotifications() {
        handler.removeMessages(MSG_REMOVE_NOTIF);
        handler.sendEmptyMessage(MSG_REMOVE_NOTIF);
        RecorderController.getInstance().togglePanel();
    }

    public void shrinkToIcon() {
        // Straight-line distance from the origin to the current position; for (300, 400) it is
        // 500.
        float r = (float) Math.sqrt(Math.abs(positionX * positionX
                + positionY * positionY));
        // Animates that distance down to 0 over 300 ms. ShrinkAnimatorUpdater scales the position
        // by value / r, which slides the window to the top-left corner.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(r, 0);
        mValueAnimator.addUpdateListener(new ShrinkAnimatorUpdater(this, r));

        mValueAnimator.addListener(new AnimationEndListener(this));

        mValueAnimator.setDuration(300);
        mValueAnimator.setTarget(rootView);
        mValueAnimator.start();
    }

    public void concealView() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public void revealView() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of shrinkToIcon: it shows the content, then animates from 0 back to r, so the window
     * returns from the top-left corner to its last dragged position. rootView must already exist.
     */
    public void expandFromIcon() {
        rootView.setVisibility(View.VISIBLE);
        float r = (float) Math.sqrt(Math.abs(positionX * positionX
                + positionY * positionY));
        ValueAnimator animator = ValueAnimator.ofFloat(0, r);
        animator.addUpdateListener(new ExpandAnimatorUpdater(this, r));

        animator.addListener(new ExpandEndListener(this));

        animator.setDuration(300);
        animator.setTarget(rootView);
        animator.start();
    }


    @Override
    public boolean isShown() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onPositionChanged(int x, int y) {
        this.positionX = x;
        this.positionY = y;
    }


    public void setDragEnabled(boolean enable) {
        dragHelper.setDraggable(enable);
    }

    final int getCameraDisplayRotation() {
        return cameraDisplayRotation;
    }

    /**
     * Shows one chat line on the side of the window that faces the screen centre. On a
     * 1080-pixel-wide screen, positionX 600 is over 540, so the right switcher is hidden and the
     * left one is used.
     */
    public void showMessage(ChatMetaInfo info) {
        // Removing the pending removal first restarts the timeout with each new message.
        handler.removeMessages(MSG_REMOVE_NOTIF);
        if (positionX > CommonUtils.getScreenWidth(AppContext.getAppContext()) / 2) {
            rightTextSwitcher.setVisibility(View.GONE);
            showInLeft(info);
        } else {
            leftTextSwitcher.setVisibility(View.GONE);
            showInRight(info);
        }
        // 45 * 2000 is 90000 ms, so the lines disappear 90 seconds after the last message unless a
        // tap clears them sooner.
        handler.sendEmptyMessageDelayed(MSG_REMOVE_NOTIF, 45 * 2000);
    }

    private void showInLeft(ChatMetaInfo info) {
        if (leftTextSwitcher.getVisibility() != View.VISIBLE) {
            leftTextSwitcher.setVisibility(View.VISIBLE);
        }
        setSwitcherMessage(info, leftTextSwitcher);
    }

    /**
     * Builds the line from the username cut to 8 characters, then ':' and the content. If the
     * total is over 21 characters, the message part is cut to 21 minus the name length, then '...'
     * is added. Example: a 9-character name becomes 8; with 20 content characters the total is 29,
     * so 13 message characters remain, giving 24 characters. A null info leaves the switcher
     * unchanged.
     */
    private void setSwitcherMessage(ChatMetaInfo info, TextSwitcher switcher) {
        if (info == null) {
            return;
        }
        String nameText = "" + info.getUsername();
        if (nameText.length() > 8) {
            nameText = nameText.substring(0, 8);
        }
        String msgText = ":" + info.getContent();
        String total = nameText + msgText;
        if (!TextUtils.isEmpty(total)) {
            StringBuilder sb = new StringBuilder();
            int maxLen = 21;
            if (total.length() > maxLen) {
                sb.append(nameText);
                msgText = msgText.substring(0, maxLen - nameText.length()) + "...";

                sb.append(msgText);
            } else {
                sb.append(nameText).append(msgText);
            }

            SpannableString spannableString = new SpannableString(sb.toString());
            // The first span colors the name from index 0 to its length; the second colors from
            // there to the end, including the ellipsis.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc9f40")),
                    0, nameText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")),
                    nameText.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            switcher.setText(spannableString);
        }
    }

    private void showInRight(ChatMetaInfo info) {
        if (rightTextSwitcher.getVisibility() != View.VISIBLE) {
            rightTextSwitcher.setVisibility(View.VISIBLE);
        }
        setSwitcherMessage(info, rightTextSwitcher);
    }

    /**
     * Counts above 99 display as 99. A count of 0 hides the counter, and any other value shows it.
     */
    public void setUnreadCount(int count) {
        unreadCountView.setText(count > 99 ? "99" : "" + count);
        if (count == 0) {
            if (unreadCountView.getVisibility() != View.GONE) {
                unreadCountView.setVisibility(View.GONE);
            }
        } else {
            if (unreadCountView.getVisibility() != View.VISIBLE) {
                unreadCountView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public View makeView() {
        TextView t = new TextView(appContext);
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        t.setSingleLine(true);
        t.setMaxEms(15);
        t.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        t.setLayoutParams(lp);
        return t;
    }

    public void setCameraStatusListener(CameraStatusListener cameraStatusListener) {
        this.cameraStatusListener = cameraStatusListener;
    }

    public int getRecorderViewPositionX() {
        return positionX;
    }

    public int getRecorderViewPositionY() {
        return positionY;
    }

    public int getRecorderViewWidth() {
        if (avatarIcon.getVisibility() == View.VISIBLE) {
            return avatarIcon.getWidth();
        } else {
            return viewWidth;
        }
    }

    /**
     * Notified by RecorderCameraCallback after the camera opens and the preview has started.
     */
    public static interface CameraStatusListener {

        public void onCameraStarted();
    }
}
