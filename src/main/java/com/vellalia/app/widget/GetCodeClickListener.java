/*
 * Forwards every click on its view to the owning IdentifyCodeView's getIdentifyCode.
 */
package com.vellalia.app.widget;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {

    final IdentifyCodeView owner;

    GetCodeClickListener(IdentifyCodeView identifyCodeView) {
        owner = identifyCodeView;
    }

    @Override
    public void onClick(View v) {
        owner.getIdentifyCode();
    }
}
