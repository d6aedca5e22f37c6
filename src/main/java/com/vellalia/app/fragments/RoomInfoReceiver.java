/*
 * Broadcast receiver for the detail fragment that opens the share popup when an intent carries the
 * fragment's share action; null intents and other actions are ignored.
 */
package com.vellalia.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RoomInfoReceiver extends BroadcastReceiver {
    private final LiveViewingDetailFragment owner;

    RoomInfoReceiver(LiveViewingDetailFragment ref) {
        owner = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (LiveViewingDetailFragment.shareBroadcastAction.equals(intent.getAction() + "")) {
            owner.showSharePopup();
        }
    }
}
