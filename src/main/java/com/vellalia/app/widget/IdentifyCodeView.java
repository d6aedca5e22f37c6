/*
 * A layout that requests an SMS verification code for a phone number and uses its child text view
 * as the request button. A click goes to the shared listener; getIdentifyCode validates the
 * number, and requestCode disables the button and sends the phone, the scene string and any image
 * code through a loader-backed request. A handler drives a countdown from countdownSeconds, and
 * resetButton cancels it and makes the button usable again. setup must supply the LoaderManager
 * before any request is sent.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.VerifyCodeRequest;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

public class IdentifyCodeView extends LinearLayout {
    TextView codeButton;
    /**
     * Seconds left in the countdown; resetButton sets it back to 60 so the next countdown starts
     * from full.
     */
    int countdownSeconds = 60;
    private String tel;
    private EditText phoneInput;
    private String imageCode;
    private LoaderManager loaderManager;

    public IdentifyCodeView(Context context) {
        super(context);
    }

    public IdentifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdentifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Handler timerHandler = new CountdownHandler(this);

    /**
     * Removing pending message 0 first stops the countdown handler, so no queued tick can
     * overwrite the restored label.
     */
    final void resetButton() {
        timerHandler.removeMessages(0);
        countdownSeconds = 60;
        codeButton.setText(R.string.get_identify_code);
        codeButton.setClickable(true);
        codeButton.setBackgroundResource(R.drawable.identify_code_bg);
        codeButton.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Runs from onFinishInflate, so codeButton is null until the layout is inflated and anything
     * touching it must come after that.
     */
    private void bindViews() {
        codeButton = (TextView) findViewById(com.baidu.R.id.content);
        codeButton.setOnClickListener(codeClickListener);
    }


    /**
     * The phone given here is the fallback number when no input field yields one, and the manager
     * is needed by every later request.
     */
    public void setup(LoaderManager manager, String phone) {
        this.tel = phone;
        loaderManager = manager;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public void getIdentifyCode() {
        // A number must come from one of two sources: the field's text when StringUtils.isValid
        // accepts the field, otherwise the stored tel.
        if (phoneInput != null || !TextUtils.isEmpty(tel)) {
            String phone;
            if (StringUtils.isValid(phoneInput)) {
                phone = phoneInput.getText().toString();
            } else {
                phone = tel;
            }

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(AppContext.getAppContext(), getContext().getResources().getString(R.string.tel_cannot_null));
                return;
            } else if (phone.length() != 11 || !phone.startsWith("1")) {
                ToastUtils.showToast(AppContext.getAppContext(), getContext().getResources().getString(R.string.tel_illegal));
                return;
            } else {
                // The accepted number is stored, so the getTel call inside requestCode sends this
                // value.
                tel = phone;
                requestCode();
            }
        }

    }

    private View.OnClickListener codeClickListener = new GetCodeClickListener(this);

    final void startCountdown() {
        // Posts message 0 at once to start the countdown handler; resetButton removes that message
        // to stop it.
        timerHandler.sendEmptyMessage(0);
    }

    public String getTel() {
        return tel;
    }

    private SmsScene scene = SmsScene.SIGN_UP;

    public void setType(SmsScene type) {
        this.scene = type;
    }

    /**
     * Each constant carries the scene string that requestCode sends with the phone number.
     */
    public enum SmsScene {
        SIGN_UP("signup"),
        FIND_PASSWORD("find_password"),
        BIND_PHONE("bind_phone"),
        REBIND_PHONE("rebind_phone");

        public String type;

        SmsScene(String type) {
            this.type = type;
        }
    }


    private void requestCode() {
        // The button is made unclickable before sending, so further taps are not delivered while
        // this request is pending.
        disableButton();
        SendCodeCallback callback = new SendCodeCallback(this);
        // A new id from CommonUtils.generateLoaderId is taken for each request.
        VerifyCodeRequest request = new VerifyCodeRequest(getContext(), loaderManager, CommonUtils.generateLoaderId(), callback);
        request.requestVerifyCode(getTel(), scene.type, imageCode);
    }


    /**
     * Grey text and the unclickable background mark the waiting state; resetButton restores both.
     */
    private void disableButton() {
        codeButton.setClickable(false);
        codeButton.setBackgroundResource(R.drawable.identify_code_unclickable_bg);
        codeButton.setTextColor(Color.parseColor("#999999"));
    }
}
