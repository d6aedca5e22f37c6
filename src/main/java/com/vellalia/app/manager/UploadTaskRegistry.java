package com.vellalia.app.manager;

import com.vellalia.app.bean.UploadTokenInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video uploads this process knows, by request id: each with its upload token, its task and
 * the cancel handle of its running upload, so an upload row can pause (cancel) it and
 * UploadVideoService can send it again under the same key and token.
 */
public class UploadTaskRegistry {

    private static final UploadTaskRegistry instance = new UploadTaskRegistry();

    public static final Map<String, UploadTokenInfo> tasks = new ConcurrentHashMap<>();

    public static UploadTaskRegistry getInstance() {
        return instance;
    }

    /**
     * Keeps the task under its request id. With replace false an entry already held for that id
     * stays.
     */
    public void save(UploadTokenInfo info, boolean replace) {
        if (replace) {
            tasks.put(info.getRequest_id(), info);
        } else if (!tasks.containsKey(info.getRequest_id())) {
            tasks.put(info.getRequest_id(), info);
        }
    }
}
