package com.vellalia.app.api.request;

/**
 * Receives the result of a request on the main thread: onSuccess when the reply succeeded,
 * otherwise onRequestFail, and then always onRequestFinished.
 */
public abstract class ApiCallback<T> {

    public ApiCallback() {
    }

    protected void onSuccess(ApiResponse<T> response) {
    }

    protected void onRequestFail(ApiResponse<T> response) {
    }

    public void onRequestFinished() {
    }
}
