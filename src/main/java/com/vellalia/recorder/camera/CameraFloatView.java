/*
 * Floats a draggable, resizable camera preview in a system window over other apps. show inflates
 * the view when none exists and sizes it for the current rotation. It then opens the camera and
 * adds the window only if the preview starts with result 0. stopCamera removes the window and
 * clears floatView, so the next show rebuilds everything. onResult(int) resizes on rotation and
 * onResult() toggles size on double click; both write the same pair of params, for the content
 * frame and for the window. Positions reported by dragging are kept and reapplied on the next
 * show.
 */
package com.vellalia.recorder.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.vellalia.app.widget.ResizeFrameLayout;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.DraggableTouchListener;
import com.vellalia.util.Logger;
import com.vellalia.util.ResultCallback;
import com.vellalia.util.ToastUtils;
import com.vellalia.recorder.R;

public class CameraFloatView extends View implements View.OnTouchListener, ResultCallback, DraggableTouchListener.PositionListener,IntCallback{

    private static final String TAG = CameraFloatView.class.getName();
	private Context context;
	private ResizeFrameLayout floatView;

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	/**
	 * This is set from openCamera's result. It gates both rotation handling and stopCamera.
	 */
	private boolean cameraOpened = false;
	private CameraController capture;
	private FrameLayout contentLayout;
	/**
	 * Read from dimension resources in initView. Upright screens use width by height, and sideways
	 * screens swap the two.
	 */
	private int cameraHeight, cameraWidth;
	private DraggableTouchListener touchHandler;

	private static CameraFloatView instance;
	/**
	 * This is the window position used by the next show. It starts at 100, 160 and is updated by
	 * the drag handler.
	 */
	private int posX = 100, posY = 160; 
	/**
	 * Toggled by each double click through onResult().
	 */
	private PanelSize size = PanelSize.SMALL;
	private Animation animation = null;
	
	private enum PanelSize{
		SMALL,BIG
	}
	
	private CameraFloatView(Context context){
		super(context);
		this.context = context;
	}

	/**
	 * Only the first call's context is kept, and later contexts are ignored. A null context is
	 * logged but the instance is still created.
	 */
	public synchronized static CameraFloatView getInstance(Context context) {
		if(instance == null){
            if (context == null) Logger.logError(TAG, "context is null");
            instance = new CameraFloatView(context);
        }
		return instance;
	}
    
    @Override
    public void onResult(int result) {
        	// Rotation changes are ignored until the camera has opened successfully.
        	if (this.cameraOpened) {
            Logger.logInfo(TAG, "mIsCameraOpened:" + cameraOpened);
            capture.setRotation(result);
            ViewGroup.LayoutParams layoutParams1 = contentLayout.getLayoutParams();
            // Rotations 0 and 2 use width by height, while 1 and 3 swap them. Any other value
            // leaves the sizes unchanged.
            if (result != 1 && result != 3) {
                if (result == 0 || result == 2) {
                    layoutParams1.height = cameraHeight;
                    layoutParams1.width = cameraWidth;
                    layoutParams.height = cameraHeight;
                    layoutParams.width = cameraWidth;
                }
            } else {
                layoutParams1.height = cameraWidth;
                layoutParams1.width = cameraHeight;
                layoutParams.height = cameraWidth;
                layoutParams.width = cameraHeight;
            }
            // BIG overrides the rotation size: with camera_width 120 it is 240 x 240. SMALL keeps
            // the rotation size.
            if(size == PanelSize.BIG){
            	WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        	    Display display = windowManager.getDefaultDisplay();
        	    DisplayMetrics outMetrics = new DisplayMetrics();
        	    display.getMetrics(outMetrics);
            	layoutParams1.height = 2 * cameraWidth;
                layoutParams1.width = 2 * cameraWidth;
                layoutParams.height = 2 * cameraWidth;
                layoutParams.width = 2 * cameraWidth;
            }else if (result == 1 || result == 3){
            	layoutParams1.height = cameraWidth;
                layoutParams1.width = cameraHeight;
                layoutParams.height = cameraWidth;
                layoutParams.width = cameraHeight;
            }
            // Both the inner frame and the window are resized. The window only changes once
            // updateViewLayout is called on the already added view.
            contentLayout.setLayoutParams(layoutParams1);
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
        // Dragging is delegated to the touch handler. Returning false leaves the event unconsumed.
        touchHandler.onTouch(v,event);
		return false;
	}

	/**
	 * This must run before startCamera, because it creates capture, windowManager, touchHandler
	 * and the layout params that the other methods use.
	 */
	private void initView(boolean portrait) {
        Logger.logInfo(TAG,"init");
        layoutParams = new WindowManager.LayoutParams();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View floatView = layoutInflater.inflate(R.layout.recorder_camera_view, null);
        this.floatView = (ResizeFrameLayout) floatView;
        
        this.floatView.setOnDoubleClickListener(this);
        
        // 获取相机控制器
        this.contentLayout = ((FrameLayout) floatView.findViewById(R.id.frameLayout));
        GLSurfaceView mGLSurfaceView = (GLSurfaceView) floatView.findViewById(R.id.camera);
        this.capture = new CameraController(this.context, mGLSurfaceView);
        this.cameraHeight = CommonUtils.getDimenPixels(this.context, R.dimen.camera_height);
        this.cameraWidth = CommonUtils.getDimenPixels(this.context, R.dimen.camera_width);
        ViewGroup.LayoutParams layoutParams1 = this.contentLayout.getLayoutParams();

        // Portrait gives a tall preview of cameraWidth by cameraHeight; landscape swaps the two.
        if (portrait) {
        	layoutParams1.height = cameraHeight;
            layoutParams1.width = cameraWidth;
            layoutParams.height = cameraHeight;
            layoutParams.width = cameraWidth;
        } else {
        	layoutParams1.height = cameraWidth;
            layoutParams1.width = cameraHeight;
            layoutParams.height = cameraWidth;
            layoutParams.width = cameraHeight;
        }

        this.contentLayout.setLayoutParams(layoutParams1);
        
        this.floatView.setOnTouchListener(this);

        this.layoutParams.type = 2003;
        this.layoutParams.flags = 65832;
        this.layoutParams.gravity = 51;
        this.layoutParams.format = -3;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // The touch handler moves the window through these shared layout params and reports each
        // new position back through onPositionChanged.
        this.touchHandler = new DraggableTouchListener(new Handler(), this.floatView, windowManager, layoutParams, this);
	}
	
	private void startCamera(final int camId) {
        Logger.logInfo(TAG,"start camera");
		// A failed open shows a toast and never adds the window.
		this.cameraOpened = this.capture.openCamera(camId);
        if (!this.cameraOpened) {
            ToastUtils.showToast(this.context,"open front camera failed");
        } else {
            Logger.logInfo(TAG,"start camera ok");
            // PreviewParams is an inner class, so it must be created through a controller
            // instance.
            CameraController.PreviewParams params = this.capture.new PreviewParams();
            params.ratioWidth = cameraWidth;
            params.ratioHeight = cameraHeight;
            params.rotation = this.windowManager.getDefaultDisplay().getRotation();
            // With any result other than 0, the window is not added, although cameraOpened is
            // already true.
            if (this.capture.startPreview(params) == 0) {
            	this.windowManager.addView(this.floatView, layoutParams);
            }
        }
	}

	public void show(int xPos, int yPos, int cam) {
		// floatView is null on the first show and after every stopCamera, so the view and the
		// camera controller are rebuilt at that moment. ROTATION_0 and ROTATION_180 count as
		// portrait.
		if (this.floatView == null) {
            int rotation = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getRotation();
            initView(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180);
        }
		// Restores the last dragged position.
		layoutParams.x =  posX;
		layoutParams.y = posY;
		startCamera(cam);
	}
	
	public void hide(){
		stopCamera();
	}

	public void stopCamera() {
        Logger.logInfo(TAG,"stopCamera");
        if (cameraOpened) {
	        try {
	        	touchHandler.cancelAnimation();
	        	// The window is removed only if the view is attached, because startCamera may have
	        	// opened the camera without adding the window.
	        	if (this.floatView.getParent() != null) {
	        		((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).removeView(this.floatView);
	        	}
	            // Clearing this forces the next show to inflate a new view.
	            this.floatView = null;
	            this.capture.stopCamera();
	        } catch (Exception e) {
	            e.printStackTrace();
				return;
	        }
	        this.cameraOpened = false;
        }
    }

    /**
     * Changes only visibility; the window and the camera stay as they are.
     */
    public void hideView(){
    	if(this.floatView != null){
    		this.floatView.setVisibility(View.GONE);
    	}
    }

    public void showView(){
    	if(this.floatView != null){
    		this.floatView.setVisibility(View.VISIBLE);
    	}
    }
    
	@Override
	public void onPositionChanged(int nx, int ny) {
		posX = nx;
		posY = ny;
	}
	/**
	 * Runs on a double click of the floating view. SMALL grows to a square with sides of twice
	 * cameraWidth. BIG returns to cameraWidth tall and cameraHeight wide, whatever the current
	 * rotation. This needs initView to have run, because it uses contentLayout and the layout
	 * params.
	 */
	@Override
	public void onResult() {
		Logger.logInfo(TAG,"onDoubleClick");
		ViewGroup.LayoutParams layoutParams1 = contentLayout.getLayoutParams();
		if(size == PanelSize.SMALL){
			WindowManager windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
    	    Display display = windowManager.getDefaultDisplay();
    	    DisplayMetrics outMetrics = new DisplayMetrics();
    	    display.getMetrics(outMetrics);
			layoutParams1.height = 2 * cameraWidth;
            layoutParams1.width = 2 * cameraWidth;
            layoutParams.height = 2 * cameraWidth;
            layoutParams.width = 2 * cameraWidth;
            size = PanelSize.BIG;
        } else {
            layoutParams1.height = cameraWidth;
            layoutParams1.width = cameraHeight;
            layoutParams.height = cameraWidth;
            layoutParams.width = cameraHeight;
            size = PanelSize.SMALL;
        }
        contentLayout.setLayoutParams(layoutParams1);
        windowManager.updateViewLayout(floatView, layoutParams);
	}

    public boolean isCameraOpened() {
        return this.cameraOpened;
    }
}
