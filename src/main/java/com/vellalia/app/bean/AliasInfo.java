package com.vellalia.app.bean;

/**
 * A login alias of the account: its type ("password" for the phone login, or a third-party type)
 * and open id (the phone number for "password").
 */
public class AliasInfo extends Base {
    private String type;
    private String open_id;

    public String getType() {
        return type;
    }

    public String getOpen_id() {
        return open_id;
    }
}
