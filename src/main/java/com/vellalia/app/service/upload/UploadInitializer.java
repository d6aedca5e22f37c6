package com.vellalia.app.service.upload;

import android.net.Uri;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.vellalia.app.api.ApiConfig;

/**
 * Sets up the Qiniu uploader the video uploads share, sending to the app's upload host
 * (ApiConfig.getUploadHost()); the avatar and bank card photo uploads use it too.
 */
public class UploadInitializer {

    private static UploadManager uploader;

    static synchronized void init() {
        if (uploader == null) {
            Uri host = Uri.parse(ApiConfig.getUploadHost());
            // The zone takes host[:port]; the scheme is chosen by useHttps.
            String domain = host.getPort() > 0 ? host.getHost() + ":" + host.getPort() : host.getHost();
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{domain}))
                    .useHttps("https".equals(host.getScheme()))
                    .build();
            uploader = new UploadManager(config);
        }
    }

    public static synchronized UploadManager getUploader() {
        init();
        return uploader;
    }
}
