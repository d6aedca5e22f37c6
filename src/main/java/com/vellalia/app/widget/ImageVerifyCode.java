/*
 * A layout that shows an image captcha in its child image view and reloads it on demand. setup
 * stores the LoaderManager and Context and loads the first image right away, and refresh loads
 * another the same way. Each load builds a captcha request with a new loader id and a callback
 * tied to this view.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellalia.app.api.request.CaptchaUrl2Request;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class ImageVerifyCode extends LinearLayout {
    ImageView verifyImage;
    private LoaderManager loaderManager;
    private Context context;

    public ImageVerifyCode(Context context) {
        super(context);
    }

    public ImageVerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageVerifyCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Called from onFinishInflate, so verifyImage exists only after inflation.
     */
    private void bindViews() {
        verifyImage = (ImageView) findViewById(R.id.iv_verify);
    }

    public void setup(LoaderManager loaderManager, Context context) {
        this.loaderManager = loaderManager;
        this.context = context;
        getVerifyCodeImage();
    }

    public void refresh() {
        getVerifyCodeImage();
    }

    /**
     * Fails at once with IllegalArgumentException when setup has not supplied a manager, for
     * example if refresh is called before setup.
     */
    private void getVerifyCodeImage() {
        if (loaderManager == null) {
            throw new IllegalArgumentException("mloadermanager can't be null");
        }
        CaptchaUrl2Request request = new CaptchaUrl2Request(context,
                loaderManager, CommonUtils.generateLoaderId(), new CaptchaCallback(this));
        request.reload();
    }

    /**
     * Each constant holds its scene string in value.
     */
    public enum ImageCodeScene {
        SIGN_UP("signup"),
        FIND_PASSWORD("find_password"),
        BIND_PHONE("bind_phone"),
        REBIND_PHONE("rebind_phone");

        public String value;

        ImageCodeScene(String value) {
            this.value = value;
        }
    }
}
