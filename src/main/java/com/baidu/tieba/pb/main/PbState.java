package com.baidu.tieba.pb.main;

import android.os.Parcelable;

/**
 * Where the reader was in a thread: the list position and the host-only and order switches, saved
 * when the thread closes and kept while the app runs. Nothing reads them back yet.
 */
final class PbState {
    private String cacheKey;
    private Parcelable listState;
    private boolean hostOnly;
    private boolean sequence = true;

    void setCacheKey(String key) {
        if (cacheKey != null && !cacheKey.equals(key)) {
            reset();
        }
        cacheKey = key;
    }

    void saveListState(Parcelable state, boolean hostOnly, boolean sequence) {
        this.listState = state;
        this.hostOnly = hostOnly;
        this.sequence = sequence;
    }

    void reset() {
        listState = null;
        hostOnly = false;
        sequence = true;
    }
}
