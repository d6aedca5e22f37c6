/*
 * Holds an upload's base URL, upload token and save key. The constructor is package-private, so
 * only classes in this package create it. The fields can only be read after construction.
 */
package com.vellalia.app.bean;

public class UploadQiniuTokenInfo{

    private String base_url;
    private String uptoken;
    private String save_key;

    UploadQiniuTokenInfo(String base_url, String uptoken, String save_key) {
        this.base_url = base_url;
        this.uptoken = uptoken;
        this.save_key = save_key;
    }

    public String getBaseURL() {
        return base_url;
    }

    public String getUpToken() {
        return uptoken;
    }

    public String getSaveKey() {
        return save_key;
    }
}
