/*
 * API callback for task info, tied to the replay fragment; its success handler doesn't use the
 * response.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.TaskInfo;

class TaskInfoCallback extends ApiCallback<TaskInfo> {
    final RePlayFragment fragment;

    TaskInfoCallback(RePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<TaskInfo> response) {
    }
}
