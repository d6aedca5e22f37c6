/*
 * Handles the response to a captcha request for an ImageVerifyCode. On success, it loads the
 * returned captcha URL into the owner's verifyImage; on failure, it shows the response message as
 * a toast.
 */
package com.vellalia.app.widget;


import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.CaptchaUrlRep;
import com.vellalia.util.ToastUtils;

class CaptchaCallback extends ApiCallback<CaptchaUrlRep> {

    final ImageVerifyCode owner;

    CaptchaCallback(ImageVerifyCode imageVerifyCode) {
        owner = imageVerifyCode;
    }

    @Override
    protected void onSuccess(ApiResponse<CaptchaUrlRep> resp) {
        // Nothing is displayed when either the response or its result is null.
        if (resp != null ) {
            if( resp.getResult() != null ){
                // Appending "" passes the text "null" instead of a null reference when the URL is
                // missing.
                AppContext.displayImage(resp.getResult().getCaptcha_url() + "",
                        owner.verifyImage);
            }
            
        }
    }

    @Override
    protected void onRequestFail(ApiResponse<CaptchaUrlRep> resp) {
        super.onRequestFail(resp);
        ToastUtils.showToast(AppContext.getAppContext(), resp.getMessage() + "");
    }

}
