package com.vellalia.app.service.upload;

import android.content.Intent;

import com.vellalia.app.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * What the upload rows keep per request id: the progress text shown when an upload was paused,
 * and the way to start a registered upload (UploadTaskRegistry) again.
 */
public class UploadTaskManager {

    private static final UploadTaskManager instance = new UploadTaskManager();

    private final Map<String, String> progress = new HashMap<>();

    public static UploadTaskManager getInstance() {
        return instance;
    }

    /**
     * The progress text saved for the request, such as "42.50%", or null when none was saved.
     */
    public synchronized String getProgress(String requestId) {
        return progress.get(requestId);
    }

    /**
     * Saves the progress text for the request; null forgets it.
     */
    public synchronized void saveProgress(String requestId, String text) {
        if (text == null) {
            progress.remove(requestId);
        } else {
            progress.put(requestId, text);
        }
    }

    /**
     * Has UploadVideoService send the registered upload again under its key and token. A request
     * id no longer registered by the time the service gets to it is skipped there.
     */
    public void start(String requestId) {
        Intent intent = new Intent(AppContext.getInstance(), UploadVideoService.class);
        intent.setAction("ACTION_RESUME_TASK");
        intent.putExtra("request_id", requestId);
        AppContext.getInstance().startService(intent);
    }
}
