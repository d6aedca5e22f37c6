/*
 * Reports progress on a named task with a POST to "user/task/once" and maps the reply's data
 * object onto a TaskInfo.
 */
package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.HttpMethod;
import com.vellalia.app.bean.TaskInfo;

public class TaskOnceRequest extends BaseApiRequest<TaskInfo> {

    public TaskOnceRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<TaskInfo> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @Override
    protected String getUrl() {
        return "user/task/once";
    }

    @Override
    public void handleResponse(ApiResponse<TaskInfo> response) {
        JsonObject jsonObject = response.getData();
        response.setResult(new Gson().fromJson(jsonObject, TaskInfo.class));
    }

    public void reportTask(String taskId, boolean isComplete) {
        getParams().put("task_name", "" + taskId);
        // isComplete picks the direction: reportTask("share", false) puts task_name "share" and
        // type "DECR", while true would send "INCR". Both keys are set before reload().
        getParams().put("type", isComplete ? "INCR" : "DECR");
        reload();
    }
}
