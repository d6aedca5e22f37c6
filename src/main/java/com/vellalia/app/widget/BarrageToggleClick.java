/*
 * Toggles the danmaku overlay on each tap and uses the switch button's tag as the on/off flag.
 */
package com.vellalia.app.widget;

import android.view.View;

import com.vellalia.recorder.R;

class BarrageToggleClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    BarrageToggleClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A null tag means the overlay is showing; the tag is set to true while it is hidden and
        // cleared back to null when it is shown.
        if (owner.barrageSwitch.getTag() == null) {
            owner.barrageSwitch.setImageResource(R.drawable.barrage_off);
            owner.danmakuView.hide();
            owner.barrageSwitch.setTag(true);
        } else {
            owner.danmakuView.show();
            owner.barrageSwitch.setImageResource(R.drawable.barrage_on);
            owner.barrageSwitch.setTag(null);
        }
    }
}
