/*
 * Calls the profile edit fragment's logout from onRequestFinished rather than from onSuccess. The
 * local logout is therefore tied to the request finishing, not to its success. The result handlers
 * add nothing of their own.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;

class LogoutCallback extends ApiCallback<String>{

    final ProfileEditFragment fragment;

    LogoutCallback(ProfileEditFragment fragment){
        this.fragment = fragment;
    }

    protected void onSuccess(ApiResponse<String> response) {
    }

    @Override
    protected void onRequestFail(ApiResponse<String> response) {
        super.onRequestFail(response);
    }

    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        // Runs after the base class's finishing step.
        fragment.logout();
    }
}
