/*
 * Receives the reply to a task request from the live viewing screen. A successful TaskInfo is
 * ignored, and failures fall to the inherited ApiCallback handling.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.TaskInfo;

class LiveViewingTaskCallback extends ApiCallback<TaskInfo> {

    final LiveViewingFragment fragment;

    LiveViewingTaskCallback(LiveViewingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ApiResponse<TaskInfo> response) {

    }
}
