package com.baidu.tbadk.coreExtra.data;

import java.io.Serializable;

/**
 * The verification code the server asks for before it takes a post: its picture, its md5 key and
 * its kind ("4" is the newer picture-choice code).
 */
public class VcodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vcode_md5;
    private String vcode_pic_url;
    private String vcode_type;

    public VcodeInfo(String md5, String url, String type) {
        this.vcode_md5 = md5;
        this.vcode_pic_url = url;
        this.vcode_type = type;
    }

    public String getVcodeMD5() {
        return vcode_md5;
    }

    public String getVcodeUrl() {
        return vcode_pic_url;
    }

    public String getVcodeType() {
        return vcode_type == null ? "" : vcode_type;
    }
}
