/*
 * Maps the login answer described below onto objects: the top-level error fields, the account
 * under user and the anti block. Callers should check getErrorCode before reading user or anti,
 * which stay null unless filled in. Unlike the other data classes in this package, it does not
 * implement Serializable.
 */
package com.baidu.tbadk.core.data;

/**
 * Answer of c/s/login: {"error_code":0,"error_msg":"","user":{"id","name","portrait","BDUSS",
 * "passwd"},"anti":{"tbs","need_vcode","vcode_md5","vcode_pic_url"}}.
 */
public class LoginModel {
    /**
     * The account that logged in.
     */
    public static class User {
        private String id;
        private String name;
        private String portrait;
        private String BDUSS;
        private String passwd;

        public String getUserId() {
            return id;
        }

        public String getUserName() {
            return name;
        }

        public void setUserName(String name) {
            this.name = name;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getBDUSS() {
            return BDUSS;
        }

        public String getPassword() {
            return passwd;
        }
    }

    /**
     * The session token for posting and, when asked, the verification code.
     */
    public static class BasicUserData {
        private String tbs;
        private int need_vcode;
        private String vcode_md5;
        private String vcode_pic_url;

        public String getTbs() {
            return tbs;
        }

        /**
         * Any nonzero need_vcode means a code must be entered, with vcode_md5 and vcode_pic_url
         * describing it.
         */
        public boolean isNeedVcode() {
            return need_vcode != 0;
        }

        public String getVcodeMd5() {
            return vcode_md5;
        }

        public String getVcodeUrl() {
            return vcode_pic_url;
        }
    }

    private int error_code;
    private String error_msg;
    private User user;
    /**
     * The JSON key is anti, but it holds a BasicUserData and is handed out by getBasicUserData.
     */
    private BasicUserData anti;

    public int getErrorCode() {
        return error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public User getUser() {
        return user;
    }

    public BasicUserData getBasicUserData() {
        return anti;
    }
}
