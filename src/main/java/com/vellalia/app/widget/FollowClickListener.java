/*
 * Chooses follow or unfollow from the streamer's current follow flag and hands that action to the
 * owner's callback; a tap with no callback is ignored.
 */
package com.vellalia.app.widget;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
    final LiveMediaPlayView owner;

    FollowClickListener(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            if (owner.liveStream.getUser().getIs_follow()) {
                owner.callback.unfollow();
            } else {
                owner.callback.follow();
            }
        }
    }
}
