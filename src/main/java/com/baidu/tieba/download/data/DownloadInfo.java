package com.baidu.tieba.download.data;

import java.io.Serializable;

/**
 * An app offered inside a thread: its id (the download id), name, package and address.
 */
public class DownloadInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String packageName;
    public String url;
}
