package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loader that loads once: the first start (or a content change) starts the load, so a screen
 * coming back to the front does not send the request again or hand the same result to its
 * callbacks twice. A load running when the screen stops is not cancelled; its result is delivered
 * when the screen is back. Subclasses do the work in onLoadInBackground; this one loads nothing.
 */
public class AsyncTaskDataLoader<D> extends AsyncTaskLoader<D> {

    private boolean requested;

    public AsyncTaskDataLoader(Context context) {
        super(context);
    }

    @Override
    public D loadInBackground() {
        return null;
    }

    @Override
    protected void onStartLoading() {
        if (takeContentChanged() || !requested) {
            requested = true;
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        cancelLoad();
        requested = false;
    }
}
