/*
 * Mutable holder for one queued app download: package id, display name, URL and a caller-supplied
 * position, which DownloadTask copies into the DownloadItem it builds.
 */
package com.baidu.tbadk.download;

public final class DownloadRequest {
    /**
     * Package name. DownloadTask saves under it with dots turned to underscores, com.a.b as
     * com_a_b.apk.
     */
    private String id;
    final AppDownloadManager manager;
    private String name;
    private int position;
    private String url;

    public DownloadRequest(AppDownloadManager manager) {
        this.manager = manager;
    }

    public final void setId(String newId) {
        this.id = newId;
    }

    public final String getId() {
        return this.id;
    }

    public final void setName(String newName) {
        this.name = newName;
    }

    public final String getName() {
        return this.name;
    }

    public final void setUrl(String newUrl) {
        this.url = newUrl;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setPosition(int newPosition) {
        this.position = newPosition;
    }

    public final int getPosition() {
        return this.position;
    }
}
