/*
 * Toggles live playback from the play/stop button's tag: a null tag resumes and any other tag
 * pauses. A tap while the live URL is empty is ignored.
 */
package com.vellalia.app.widget;

import android.text.TextUtils;
import android.view.View;

class PlayOrLoadClick implements View.OnClickListener {
    final LiveMediaPlayView owner;

    PlayOrLoadClick(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.liveUrl)) {
            return;
        }

        if (owner.playStopButton.getTag() == null) {
            owner.onResume();
        } else {
            owner.onPause();
        }
    }
}
