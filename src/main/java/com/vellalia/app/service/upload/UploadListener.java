package com.vellalia.app.service.upload;

import com.vellalia.app.bean.UploadInfo;

/**
 * Progress and state changes of video uploads, keyed by the video's file path.
 */
public interface UploadListener {

    /**
     * progress is in percent, 0 to 100.
     */
    void onUploadProgress(String filepath, double progress);

    void onUploadChanged(UploadInfo uploadTask, String filepath);
}
