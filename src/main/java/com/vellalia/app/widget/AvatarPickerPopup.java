/*
 * Offers a bottom sheet for picking a new avatar, with take-photo, pick-from-gallery and cancel
 * choices. The constructor builds an inner PopupWindow from the inflated layout, binds the three
 * buttons and attaches a PopupDismissListener to that inner popup. show(View) dims the activity
 * window to 0.3 and anchors the inner popup at the bottom center. A click hands photo or gallery
 * work to an AvatarPicker made for the same activity, then dismisses the inner popup.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.app.cache.AvatarPicker;
import com.vellalia.recorder.R;

/**
 * 头像选择器
 */
public class AvatarPickerPopup extends PopupWindow implements View.OnClickListener {

    /* 弹出窗口 */
    private PopupWindow popupWindow;

    private View contentView;
    private LayoutInflater inflater;

    /* 取消 */
    private TextView cancelButton;

    /* 拍照 */
    private LinearLayout photographButton;

    /* 选择 */
    private TextView selectButton;

    /* Activity 对象 */
    private Activity activity;

    /**
     * Built once in initView from the same activity and kept for the popup's lifetime.
     */
    private AvatarPicker avatarPicker;

    public AvatarPickerPopup(Activity activity) {
        this.activity = activity;
        initView();
        setListeners();
    }

    private void initView() {
        // createPopup must run first, because the findViewById calls below search the contentView
        // it inflates.
        createPopup();
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        photographButton = (LinearLayout) contentView.findViewById(R.id.tv_photograph);
        selectButton = (TextView) contentView.findViewById(R.id.tv_select_from_phone);
        avatarPicker = new AvatarPicker(activity);
    }

    private void setListeners() {
        cancelButton.setOnClickListener(this);
        photographButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        // The dismiss listener goes on the inner popup because that is the window show(View)
        // displays, not this PopupWindow itself.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        // The cancel button matches no case and only reaches the dismiss below, so every button
        // closes the popup.
        switch (v.getId()) {
            case R.id.tv_photograph:
                avatarPicker.takePhoto();
                break;

            case R.id.tv_select_from_phone:
                avatarPicker.selectFromGallery();
                break;
        }
        popupWindow.dismiss();
    }

    private void createPopup() {
        inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.popuwindow_camera_view, null);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.anim_popuwindow);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    /**
     * The anchor view only supplies a window token; the position comes from the gravity and the
     * zero offsets.
     */
    public void show(View v) {
        //将PopuWindow的背景变成半透明;
        setWindowAlpha(0.3f);
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /*修改界面透明度*/
    void setWindowAlpha(float alpha) {
        // Package-private, so other classes in this package can call it. It writes the new alpha
        // into the activity window's attributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
