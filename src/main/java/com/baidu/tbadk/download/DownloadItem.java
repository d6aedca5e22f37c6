package com.baidu.tbadk.download;

/**
 * One file to download, usually an app's apk. status: 1 waiting or downloading, 2 refused
 * (statusMsg says why), 3 already on disk, 0 finished, 4 failed. type 12 is an app download.
 */
public class DownloadItem {
    private final String id;
    private String url;
    private String name;
    private String path;
    private int position;
    private int type;
    private int status;
    private String statusMsg;
    private int notifyId;
    private int length;
    private int size;
    private final DownloadCallback callback;

    public DownloadItem(String id) {
        this(id, null, null, null);
    }

    public DownloadItem(String id, String url, String name, DownloadCallback callback) {
        this.id = id;
        this.url = url;
        this.name = name;
        this.callback = callback;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The file the download is saved as.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The list row the download was started from.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    /**
     * Bytes received so far.
     */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Total bytes.
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public DownloadCallback getCallback() {
        return callback;
    }
}
