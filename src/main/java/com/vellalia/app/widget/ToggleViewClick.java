/*
 * On tap, runs the live player view's back-press handling.
 */
package com.vellalia.app.widget;

import android.view.View;

class ToggleViewClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    ToggleViewClick(LiveMediaPlayView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
