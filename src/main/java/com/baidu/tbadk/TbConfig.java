package com.baidu.tbadk;

/**
 * Settings of the forum SDK. The forum server is read from the Java system property
 * "tieba.base_url" (default http://localhost:8080/); it always ends with a slash.
 */
public final class TbConfig {
    public static final String SERVER_ADDRESS = withSlash(System.getProperty("tieba.base_url", "http://localhost:8080/"));

    private static final String TEMP_DIR_NAME = "tieba";
    private static final int THREAD_IMAGE_MAX_WIDTH = 640;

    private TbConfig() {
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Folder on external storage for the SDK's temporary files (camera shots, downloads).
     */
    public static String getTempDirName() {
        return TEMP_DIR_NAME;
    }

    /**
     * Largest side, in pixels, of an image attached to a post.
     */
    public static int getThreadImageMaxWidth() {
        return THREAD_IMAGE_MAX_WIDTH;
    }
}
