/*
 * Connects the LoaderManager to an ApiCallback. The manager asks it for a loader, built with these
 * callbacks and the context, and passes the finished response back to onLoadFinished for dispatch.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * Runs a request in an ApiRequestLoader and hands the response to the callback: onSuccess when it
 * succeeded, else onRequestFail, then always onRequestFinished.
 */
public class BaseApiLoaderCallbacks<T> implements LoaderManager.LoaderCallbacks<ApiResponse<T>> {

    final ApiCallback<T> callback;
    final Context context;
    final BaseApiRequest<T> request;

    public BaseApiLoaderCallbacks(ApiCallback<T> callback, Context context, BaseApiRequest<T> request) {
        this.callback = callback;
        this.context = context;
        this.request = request;
    }

    @Override
    public Loader<ApiResponse<T>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; each new loader gets this object and the context.
        return new ApiRequestLoader(this, context);
    }

    @Override
    public void onLoadFinished(Loader<ApiResponse<T>> loader, ApiResponse<T> response) {
        // Without a callback the response is dropped, and onRequestFinished is not called either.
        if (callback == null) {
            return;
        }
        // A null response counts as a failure, so onRequestFail may receive null.
        if (response != null && response.isSuccess()) {
            callback.onSuccess(response);
        } else {
            callback.onRequestFail(response);
        }
        callback.onRequestFinished();
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<T>> loader) {
    }
}
