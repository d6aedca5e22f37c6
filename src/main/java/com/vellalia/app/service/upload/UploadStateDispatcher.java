/*
 * Keeps a process-wide list of upload listeners and forwards each progress or change event to all
 * of them, in registration order.
 */
package com.vellalia.app.service.upload;

import com.vellalia.app.bean.UploadInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the upload progress and task changes that UploadVideoReceiver receives to the screens
 * that registered for them.
 */
public class UploadStateDispatcher {

    private static final UploadStateDispatcher instance = new UploadStateDispatcher();

    /**
     * Copy-on-write, so a listener may unregister itself during a callback while the loop keeps
     * running over the snapshot it started with.
     */
    private final CopyOnWriteArrayList<UploadListener> listeners = new CopyOnWriteArrayList<>();

    public static UploadStateDispatcher getInstance() {
        return instance;
    }

    public void register(UploadListener listener) {
        // addIfAbsent keeps a listener registered only once, so it gets each event once.
        listeners.addIfAbsent(listener);
    }

    public void unregister(UploadListener listener) {
        listeners.remove(listener);
    }

    public void onProgress(String filepath, double progress) {
        for (UploadListener listener : listeners) {
            listener.onUploadProgress(filepath, progress);
        }
    }

    public void onTaskChanged(UploadInfo uploadTask, String filepath) {
        for (UploadListener listener : listeners) {
            listener.onUploadChanged(uploadTask, filepath);
        }
    }
}
