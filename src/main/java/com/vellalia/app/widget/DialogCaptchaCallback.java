/*
 * Callback for the captcha URL request started by VerifyCodeDialog: on success it loads the
 * returned image into the dialog's captchaImage, and on failure it runs the base handling, then
 * toasts the response message.
 */
package com.vellalia.app.widget;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.CaptchaUrlRep;
import com.vellalia.util.ToastUtils;

//显示和刷新captcha
    class DialogCaptchaCallback extends ApiCallback<CaptchaUrlRep>{
        final VerifyCodeDialog dialog;
        DialogCaptchaCallback(VerifyCodeDialog   dialog){
            this.dialog=dialog;
        }
    
        @Override
        protected void onSuccess(ApiResponse<CaptchaUrlRep> response) {
            if(response!=null&&response.getResult()!=null){
                // Appending "" turns a null URL into the string "null" instead of passing null.
                AppContext.displayImage(response.getResult().getCaptcha_url()+"", dialog.captchaImage);
            }
        }
        
        @Override
        protected void onRequestFail(ApiResponse<CaptchaUrlRep> response) {
            super.onRequestFail(response);
            ToastUtils.showToast(AppContext.getAppContext(), response.getMessage()+"");
        }
    }
