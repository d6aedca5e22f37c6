package com.baidu.tbadk.core.data;

/**
 * An app offered inside a thread list. action_type 0 offers a download (or opens downloadUrl
 * directly when url_type is 1), 2 launches the installed app. status: 0 not downloaded,
 * 1 downloading, 2 downloaded.
 */
public class DownloadSource extends ThreadData {
    private static final long serialVersionUID = 1L;

    /**
     * What the download dialog says.
     */
    public static class TipInfo implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public String tipText = "";
    }

    public String appName;
    public String packageName;
    public String downloadUrl;
    public int actionType;
    public int urlType;
    public int status;
    public TipInfo tipInfo = new TipInfo();

    public boolean isDirectOpen() {
        return urlType == 1;
    }

    public boolean isDownloadType() {
        return actionType == 0;
    }

    /**
     * An app can be downloaded only with a name, a package and an address.
     */
    public boolean isValid() {
        return appName != null && appName.length() > 0 && packageName != null && packageName.length() > 0
                && downloadUrl != null && downloadUrl.length() > 0;
    }
}
