/*
 * Captcha entry dialog: each show and each tap on the refresh icon starts a new request, and
 * DialogCaptchaCallback loads the returned image into captchaImage. Confirm passes the trimmed
 * code to the CodeConfirmListener, or shows a toast asking for the code when the input check
 * fails. setLoaderManager must be called before show, because loadCaptcha throws without a loader
 * manager.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.CaptchaUrlRequest;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;

public class VerifyCodeDialog extends BaseDialog implements OnClickListener{
    private TextView confirmButton;
    /**
     * Package-private so DialogCaptchaCallback can load the image into it.
     */
    ImageView captchaImage;
    private ImageView refreshIcon;

    private EditText codeInput;

    private CodeConfirmListener listener;
    private LoaderManager loaderManager;

    public VerifyCodeDialog(Context context) {
        super(context, R.style.LeyoDialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_vertify_code);

        captchaImage = (ImageView) findViewById(R.id.iv_code);
        refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
        codeInput = (EditText) findViewById(R.id.edit);
        confirmButton = (TextView) findViewById(R.id.tv_ok);

        refreshIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        
        // Cancelable, so the back key can close it without a confirm.
        setCancelable(true);
    }
    
    public void setLoaderManager(LoaderManager loaderManager){
        this.loaderManager = loaderManager;
    }
    
    @Override
    public void show() {
        // super.show runs first, so a missing loader manager throws only after the dialog is
        // already on screen.
        super.show();
        loadCaptcha();
    }

    private void loadCaptcha(){
        //request captcha url
        //loadermanager cant't be null
        if(loaderManager==null){
            throw new IllegalArgumentException("mloadermanager can't be null");
        }
        // Each request gets its own loader id.
        int nonce=CommonUtils.generateLoaderId();
        CaptchaUrlRequest request=new CaptchaUrlRequest(context,loaderManager,nonce,new DialogCaptchaCallback(this));
        request.reload();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_ok:
            // Confirm never dismisses the dialog here; a failed check just shows the toast and
            // leaves the dialog open for another try.
            if (StringUtils.isValid(codeInput)) {
                if (listener != null) {
                    // With no listener set, a valid code is dropped silently.
                    listener.onConfirm(StringUtils.getText(codeInput).trim());
                }
            } else {
                ToastUtils.showToast(AppContext.getAppContext(), getContext().getString(R.string.input_identify_code));
            }
            break;
        case R.id.iv_refresh:
            loadCaptcha();
            break;
        }
    }

    public void setListener(CodeConfirmListener listener) {
        this.listener = listener;
    }

    public static interface CodeConfirmListener {
        public void onConfirm(String code);
    }
}
