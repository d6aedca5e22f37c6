/*
 * On tap, toggles the live player view's gift panel between shown and hidden.
 */
package com.vellalia.app.widget;

import android.view.View;

class ShowHideClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ShowHideClick(LiveMediaPlayView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleGiftPanel();
    }
}
