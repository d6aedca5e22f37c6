/*
 * Pairs one offered app's info with a mutable download status; the status starts at 0 because the
 * constructor leaves the int field unset.
 */
package com.baidu.tieba.download.data;

import java.io.Serializable;

/**
 * An offered app with its download state: 0 not downloaded, 1 downloading, 2 downloaded.
 */
public class DownloadHolder implements Serializable {
    private static final long serialVersionUID = 1L;

    private DownloadInfo info;
    private int status;

    public DownloadHolder(DownloadInfo info) {
        this.info = info;
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
