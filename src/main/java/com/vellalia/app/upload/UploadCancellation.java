package com.vellalia.app.upload;

import com.qiniu.android.storage.UpCancellationSignal;

import java.io.Serializable;

/**
 * Cancel handle of one upload: the uploader polls isCancelled and stops once cancel(true) was
 * called.
 */
@SuppressWarnings("serial")
public class UploadCancellation implements UpCancellationSignal, Serializable {

    private volatile boolean cancelled;

    public void cancel(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
