/*
 * Centered popup for editing one profile value, such as a nickname, phone number, QQ number or
 * email. setEditItem picks the title, hint and input type from the type label, and show(View) dims
 * the activity window to 0.3. The confirm button validates a nickname and sends an
 * EditProfileRequest; its EditProfileCallback saves the result, notifies the EditSuccessListener
 * and dismisses the popup. Dismissal runs EditDismissListener, which restores alpha 1, and
 * EditTouchListener clears the field when its right icon is tapped. The package-private fields
 * valueHint, valueEdit and listener are shared with these helper classes.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.LoaderManager;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.app.api.request.EditProfileRequest;
import com.vellalia.app.bean.User;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;
import com.vellalia.recorder.R;

/**
 * 功能描述：修改昵称，手机号，邮箱等
 */
public class EditValuePopupWindow extends PopupWindow implements View.OnClickListener {

    /* hint 提示语 */
    String valueHint;

    private TextView nameText; // 名称
    private TextView cancelButton; // 取消
    private TextView retryButton; // 重试
    /**
     * Package-private so that EditTouchListener can clear it and reset its hint.
     */
    EditText valueEdit; // 内容
    private LoaderManager loaderManager;

    private View contentView; // 根布局
    private Activity activity;

    /**
     * Localized strings loaded once in bindViews. setEditItem matches types against the two
     * labels, and onClick matches the title against editNicknameTitle.
     */
    private String nicknameLabel, editNicknameTitle, phoneLabel, editPhoneTitle, editTitle;

    /**
     * Read by EditProfileCallback after a successful save; while it is null, nobody is notified.
     */
    EditSuccessListener listener;

    public EditValuePopupWindow(Activity activity, LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.edit_dlog_view, null);
        setContentView(contentView);
        initWindow();
        // bindViews must run before setListeners, which attaches handlers to the views that
        // bindViews finds.
        bindViews();
        setListeners();
    }

    /**
     * 初始化PopupWindow
     */
    private void initWindow() {
        // 设置可以获取焦点
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the EditText take keyboard input, and ADJUST_RESIZE lets the window resize
        // when the keyboard opens.
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // With a background drawable set, outside touchability lets a tap outside the popup
        // dismiss it, which then restores the window alpha through EditDismissListener.
        setOutsideTouchable(true);
        setBackgroundDrawable(dw);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        nameText = (TextView) contentView.findViewById(R.id.tv_edit_name);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        retryButton = (TextView) contentView.findViewById(R.id.tv_retry);
        valueEdit = (EditText) contentView.findViewById(R.id.et_edit_value);
        nicknameLabel = activity.getString(R.string.app_user_nickname);
        editNicknameTitle = activity.getString(R.string.app_edit_nickname);
        phoneLabel = activity.getString(R.string.app_phone);
        editPhoneTitle = activity.getString(R.string.app_edit_phone);
        editTitle = activity.getString(R.string.app_edit);
    }

    /**
     * 根据类型设置
     */
    public void setEditItem(String type, String content, boolean isHint) {
        // type must not be null. Types equal to the nickname or phone label get their own titles;
        // any other type gets editTitle followed by the type, so "QQ" gives editTitle + "QQ".
        if (type.equals(nicknameLabel)) {
            nameText.setText(editNicknameTitle);
            valueHint = activity.getString(R.string.app_user_nickname_hint);
        } else if (type.equals(phoneLabel)) {
            nameText.setText(editPhoneTitle);
            valueHint = activity.getString(R.string.app_phone_hint);
            // Single-line mode and input type are never reset, so a popup reused for another type
            // keeps whatever an earlier call set.
            valueEdit.setSingleLine();
            valueEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            nameText.setText(editTitle + type);
            // Only "QQ" and "邮箱" set a hint in this branch; for any other type valueHint keeps the
            // value from an earlier call, or null.
            if (type.equals("QQ")) {
                valueHint = activity.getString(R.string.app_qq_hint);
                valueEdit.setSingleLine();
            } else if (type.equals("邮箱")) {
                valueHint = activity.getString(R.string.app_email_hint);
                valueEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                valueEdit.setSingleLine();
            }
        }

        // The text is cleared first so that a hint-only call does not leave an older value in the
        // field.
        valueEdit.setText("");
        // With isHint, the content shows only as a hint and the field stays empty; otherwise the
        // content becomes editable text.
        if (isHint) {
            valueEdit.setHint(content);
        } else {
            valueEdit.setText(content);
        }
        // 将文字移至未端
        valueEdit.setSelection(valueEdit.length());
    }

    /**
     * 显示弹窗
     */
    public void show(View v) {
        // CENTER with zero offsets places the popup in the middle of the anchor's window.
        showAtLocation(v, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.3f);
    }

    /**
     * 设置事件监听
     */
    private void setListeners() {
        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setOnDismissListener(new EditDismissListener(this));
        valueEdit.setOnTouchListener(new EditTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Clearing before dismiss means the next showing starts empty unless setEditItem
                // fills it.
                valueEdit.setText("");
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.tv_retry:
                String content = valueEdit.getText().toString();
                // The title that setEditItem set decides the action; only the nickname title is
                // handled, so for other titles this button does nothing.
                String title = nameText.getText().toString();
                if (title.equals(editNicknameTitle)) {
                    // A nickname must pass StringUtils.isValid and have 2 to 30 characters inclusive;
                    // e.g. 1 or 31 characters fail.
                    if (StringUtils.isValid(content)
                            && !(content.length() < 2 || content.length() > 30)) {
                        // The avatar is sent as an empty string, so EditProfileCallback stores
                        // only the name; the stored gender is reloaded from preferences and passed
                        // along.
                        updateProfile(content, "", PreferenceService.getInstance().loadUser().getNew_gender());
                        break;
                    }
                    // Reached only when validation fails, for example with a one-character name,
                    // and the popup stays open.
                    ToastUtils.showToast(activity, activity.getString(R.string.app_user_nickname_hint));
                }
                break;
        }
    }

    /**
     * 请求修改个人信息
     */
    private void updateProfile(final String name, final String avatar, String gender) {
        // The stored gender code is sent as it is ("0" unknown, "1" male, "2" female); anything
        // else, including null, maps to 2.
        int genderId = 1;
        // Example: "0" gives 0 and "2" gives 2, while "male" or "12" fail the one-digit pattern
        // and give 2.
        if (gender != null && gender.matches("[012]")) {
            genderId = Integer.parseInt(gender);
        } else {
            genderId = 2;
        }
        // The callback receives this popup along with the name and avatar being sent, and it saves
        // those values on success.
        new EditProfileRequest(activity, loaderManager, CommonUtils.generateLoaderId(),
                new EditProfileCallback(this, name, avatar)).editProfile(name, avatar, genderId);
    }

    /**
     * 编辑成功回调接口
     */
    public interface EditSuccessListener {
        void onEditSuccess(User user);
    }

    /**
     * 设置回调事件
     */
    public void setListener(EditSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * 修改界面透明度
     *
     * @param alpha 透明度
     */
    void setWindowAlpha(float alpha) {
        // Package-private so that EditDismissListener can restore alpha 1. It reads, edits and
        // writes back the activity window's attributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

}
