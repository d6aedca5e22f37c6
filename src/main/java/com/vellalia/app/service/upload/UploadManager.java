package com.vellalia.app.service.upload;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.okhttp.Response;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.UploadInfo;
import com.vellalia.app.bean.UploadQiniuTokenInfo;
import com.vellalia.app.bean.UploadStatue;
import com.vellalia.app.bean.UploadTokenInfo;
import com.vellalia.app.common.UploadTaskList;
import com.vellalia.app.manager.UploadTaskRegistry;
import com.vellalia.app.upload.UploadCancellation;
import com.vellalia.util.Logger;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Uploads videos one after another on the calling (worker) thread: an upload token from
 * "qiniu/video/token", the file to the upload host, then "video/new" publishes it under the key
 * the token named. Every state change and progress step goes to the listener. While an upload
 * runs or is paused it stays in UploadTaskRegistry under that key.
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
        addTask(new UploadInfo(args.getString("extra_video_name", ""),
                args.getString("extra_video_desc", ""),
                args.getString("extra_app_pkgName", ""),
                UploadStatue.Init, videoPath, 0, args.getInt("extra_video_rotation")));
    }

    /**
     * Queues the task for a fresh upload, whatever state it was in.
     */
    void addTask(UploadInfo task) {
        task.setStatue(UploadStatue.Init.getValue());
        added.add(task);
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

    private void upload(UploadInfo task) {
        setState(task, UploadStatue.Uploading);
        File file = new File(task.getPath());
        UploadQiniuTokenInfo token = file.exists() ? fetchToken() : null;
        if (token == null) {
            setState(task, UploadStatue.failure);
            return;
        }
        // The save key is the upload's request id: its row pauses it and starts it again by it.
        UploadTokenInfo entry = new UploadTokenInfo();
        entry.setRequest_id(token.getSaveKey());
        entry.setUpload_token(token.getUpToken());
        entry.setUploadInfo(task);
        UploadTaskRegistry.getInstance().save(entry, true);
        put(entry);
    }

    /**
     * Sends a registered upload again under its key and token. An id no longer registered, or a
     * task deleted meanwhile, is skipped.
     */
    void resumeTask(String requestId) {
        UploadTokenInfo entry = requestId != null ? UploadTaskRegistry.tasks.get(requestId) : null;
        if (entry == null || entry.getUploadInfo().getStatue() == UploadStatue.deletetask.getValue()) {
            return;
        }
        setState(entry.getUploadInfo(), UploadStatue.Uploading);
        put(entry);
    }

    /**
     * Sends the file with a new cancel handle kept on the entry. A cancelled upload (paused from
     * its row) stays registered; a finished or failed one leaves the registry.
     */
    private void put(UploadTokenInfo entry) {
        final UploadInfo task = entry.getUploadInfo();
        UploadCancellation cancellation = new UploadCancellation();
        entry.setUpCancellation(cancellation);
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                if (listener != null) {
                    listener.onUploadProgress(task.getPath(), percent * 100);
                }
            }
        }, cancellation);
        // The uploader reports progress and watches the cancel handle only on its asynchronous
        // path, which answers on the main thread; this worker thread waits for the answer.
        final CountDownLatch done = new CountDownLatch(1);
        final ResponseInfo[] answer = new ResponseInfo[1];
        UploadInitializer.getUploader().put(new File(task.getPath()), entry.getRequest_id(), entry.getUpload_token(), new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                answer[0] = info;
                done.countDown();
            }
        }, options);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        ResponseInfo info = answer[0];
        if (info.isCancelled() || cancellation.isCancelled()) {
            // A deleted task was marked deletetask and dropped by its row already.
            if (task.getStatue() != UploadStatue.deletetask.getValue()) {
                setState(task, UploadStatue.pauseUpload);
            }
            return;
        }
        UploadTaskRegistry.tasks.remove(entry.getRequest_id());
        if (info.isOK() && publish(task, entry.getRequest_id())) {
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
