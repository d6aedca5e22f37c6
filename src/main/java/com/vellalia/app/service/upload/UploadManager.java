package com.vellalia.app.service.upload;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Response;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UploadInfo;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.app.bean.UploadStatue;
import com.vellalia.app.common.UploadTaskList;
import com.vellalia.app.upload.UploadCancellation;
import com.vellalia.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads videos one after another on the calling (worker) thread: an upload token from
 * "qiniu/video/token", the file to the upload host, then "video/new" publishes it under the key
 * the token named. Every state change and progress step goes to the listener.
 */
class UploadManager {

    private static final String TAG = "UploadManager";

    private final Context context;
    private UploadListener listener;
    private final List<UploadInfo> added = new ArrayList<>();

    UploadManager(Context context) {
        this.context = context;
    }

    void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Queues the video with the title, description, package and rotation found in extras.
     */
    void addTask(String videoPath, Bundle extras) {
        Bundle args = extras != null ? extras : new Bundle();
        added.add(new UploadInfo(args.getString("extra_video_name", ""),
                args.getString("extra_video_desc", ""),
                args.getString("extra_app_pkgName", ""),
                UploadStatue.Init, videoPath, 0, args.getInt("extra_video_rotation")));
    }

    /**
     * Moves newly added tasks into the list, then uploads every task that has not started yet.
     */
    void checkTasks(UploadTaskList tasks) {
        tasks.addAll(added);
        added.clear();
        for (UploadInfo task : tasks) {
            if (task.getStatue() == UploadStatue.Init.getValue()) {
                upload(task);
            }
        }
    }

    private void upload(final UploadInfo task) {
        setState(task, UploadStatue.Uploading);
        File file = new File(task.getPath());
        UploadQiniuTokenInfo token = file.exists() ? fetchToken() : null;
        if (token == null) {
            setState(task, UploadStatue.failure);
            return;
        }
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (listener != null) {
                    listener.onUploadProgress(task.getPath(), percent * 100);
                }
            }
        }, new UploadCancellation());
        ResponseInfo info = UploadInitializer.getUploader().syncPut(file, token.getSaveKey(), token.getUpToken(), options);
        if (info.isOK() && publish(task, token.getSaveKey())) {
            setState(task, UploadStatue.success);
        } else {
            Logger.logError(TAG, "upload of " + task.getPath() + " failed: " + info.error);
            setState(task, UploadStatue.failure);
        }
    }

    private void setState(UploadInfo task, UploadStatue state) {
        task.setStatue(state.getValue());
        if (listener != null) {
            listener.onUploadChanged(task, task.getPath());
        }
    }

    private UploadQiniuTokenInfo fetchToken() {
        try {
            Response response = ApiConfig.doGet("qiniu/video/token", new RequestParams());
            ApiResponse<UploadQiniuTokenInfo> result = new ApiResponse<UploadQiniuTokenInfo>().parse(response, null);
            if (result.isSuccess() && result.getData() != null) {
                return new Gson().fromJson(result.getData(), UploadQiniuTokenInfo.class);
            }
        } catch (Exception e) {
            Logger.logError(TAG, "video token: " + e.getMessage());
        }
        return null;
    }

    private boolean publish(UploadInfo task, String key) {
        RequestParams params = new RequestParams();
        params.put("title", task.getTitle());
        params.put("desc", task.getDesc());
        params.put("pkg", task.getPkg());
        params.put("rotation", "" + task.getRotation());
        params.put("key", key);
        try {
            Response response = ApiConfig.doPost("video/new", params);
            return new ApiResponse<Object>().parse(response, null).isSuccess();
        } catch (Exception e) {
            Logger.logError(TAG, "video publish: " + e.getMessage());
            return false;
        }
    }
}
