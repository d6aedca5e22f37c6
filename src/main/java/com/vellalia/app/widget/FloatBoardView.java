/*
 * Displays a draggable announcement panel as a system-level window added directly to the
 * WindowManager, kept as one process-wide instance. getInstance stores the first context it
 * receives and creates the view. show inflates the panel, sets its window parameters and attaches
 * it, but only while no panel is attached. removeBoard detaches the panel and clears boardView so
 * that a later show rebuilds it. Touches on the panel go first to a gesture detector and then to a
 * DraggableTouchListener. toggleControls shows or hides the close button and spacer, with a
 * delayed handler message hiding them again.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.vellalia.app.AppContext;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.DraggableTouchListener;

/**
 * 直播页公告浮层
 */
public class FloatBoardView extends View implements View.OnClickListener, View.OnTouchListener,
        DraggableTouchListener.PositionListener {

    /**
     * appContext is set only by the first getInstance call; later calls return the same view
     * whatever context they pass.
     */
    private static FloatBoardView  instance;
    private static Context         appContext;

    private View                   boardView;
    /**
     * Package-visible so FloatBoardHandler can hide it.
     */
    ImageView                      closeButton;
    private JustifyTextView        contentText;

    View                    spaceView;

    private WindowManager          windowManager;
    private WindowManager.LayoutParams layoutParams;
    private DraggableTouchListener      dragHelper;

    /**
     * Receives the delayed MSG_HIDE_CONTROLS that toggleControls schedules.
     */
    private Handler                hideHandler  = new FloatBoardHandler(this);
    // 可以隐藏
    boolean                 canHide      = true;
    private GestureDetectorCompat  gestureDetector;

    public FloatBoardView(Context context) {
        super(context);
        // The detector uses the static appContext, which getInstance assigns just before calling
        // this constructor.
        gestureDetector = new GestureDetectorCompat(appContext, new FloatBoardGestureListener(this));
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static  FloatBoardView getInstance(Context context){
    	if(instance== null){
    		appContext = context;
    		instance = new FloatBoardView(context);
    	}
    	return instance;
    } 

    public void show() {
    	// While a panel is attached, this returns early, so repeated calls add only one window.
    	if(boardView  != null){
    		return;
    	}
        // 首先要获取到WindowManager
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        boardView = LayoutInflater.from(appContext).inflate(R.layout.layout_float_board_view, null);
        contentText = (JustifyTextView) boardView.findViewById(R.id.tv_content);
        spaceView = boardView.findViewById(R.id.view_space);
        // Limits the content to 80% of screen width and 50% of screen height; on a 1080×1920
        // screen, that is 864 by 960 px.
        contentText.setMaxWidth((int) (CommonUtils.getScreenWidth(AppContext.getAppContext()) * 0.8f));
        contentText.setMaxHeight((int) (CommonUtils.getScreenHeight(AppContext.getAppContext()) * 0.5f));
        closeButton = (ImageView) boardView.findViewById(R.id.iv_close);
        // 设置LayoutParams(全局变量）相关参数
        layoutParams = new WindowManager.LayoutParams();
        boardView.setBackgroundColor(0x0);
        // A system window type draws the panel outside any activity window. The flags below keep
        // key focus with the windows behind and let touches outside the panel pass through to
        // them.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // 设置flag
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, converted from dp
        // to pixels.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.y = (int)CommonUtils.dpToPx(appContext, 20);
        // 并不是所有的距离都为像素px，有些需要根据密度转换,设置距离手机左上角位置距离
        layoutParams.x = (int) CommonUtils.dpToPx(appContext, 45);

        // 下面的宽高设置要设置，要不然宽高将不固定，不利于居中居下等设置。
        // 设置弹出框的大小
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置弹出框的格式 默认是不透明的，PixelFormat.RGBA_8888
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // The drag helper receives the same window manager and layoutParams object that addView
        // uses below.
        dragHelper = new DraggableTouchListener(null, boardView, windowManager, layoutParams, this);

        setListeners();

        // The window is added last, once the views, parameters and listeners are all in place.
        windowManager.addView(boardView, layoutParams);
    }

    private void setListeners() {
        closeButton.setOnClickListener(this);
        boardView.setOnTouchListener(this);
    }

    /**
     * This and the other setters do nothing until show has created contentText.
     */
    public void setContent(String content) {
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    public void setTextSize(int newSize) {
        if (contentText != null) {
            contentText.setTextSize(newSize);
        }
    }

    public void setTextColor(String color) {
        if (contentText != null) {
            // Color.parseColor accepts strings such as "#ff0000" and throws
            // IllegalArgumentException on an unknown color.
            contentText.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Position changes reported by the drag helper are ignored.
     */
    @Override
    public void onPositionChanged(int newX, int newY) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                removeBoard();
                break;
        }
    }

    /**
     * Showing the controls schedules a hide after 3000 ms. Hiding them by hand removes that
     * pending message so it cannot fire later.
     */
    final void toggleControls() {
        if (closeButton.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            hideHandler.removeMessages(FloatBoardHandler.MSG_HIDE_CONTROLS);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            hideHandler.sendEmptyMessageDelayed(FloatBoardHandler.MSG_HIDE_CONTROLS,
                    3000L);
        }
    }

    /**
     * The drag animation is cancelled before the window is removed. Any exception is swallowed,
     * and boardView is cleared only when both steps complete.
     */
    private void removeBoard() {
        try {
            dragHelper.cancelAnimation();
            if (windowManager != null && boardView != null) {
                windowManager.removeView(boardView);
            }
            boardView = null;
        } catch (Exception ex) {

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the gesture detector first, and its result is ignored. The drag
        // helper's return value decides whether the event is consumed.
        gestureDetector.onTouchEvent(event);
        return dragHelper.onTouch(v, event);
    }
}
