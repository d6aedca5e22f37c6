/*
 * A serializable holder of a forum account's fields, each with a getter and a setter except
 * isActive, which can only be set.
 */
package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * A signed-in forum account. BDUSS is the session the server issued, "bduss|ptoken".
 */
public class AccountData implements Serializable {
    /**
     * An explicit version, so Java serialization does not derive one from the shape of the class.
     */
    private static final long serialVersionUID = 1L;

    private String account;
    /**
     * Held in memory only; AccountStorage clears it before it writes the account to preferences.
     */
    private String password;
    private String id;
    private String bduss;
    private String portrait;
    private String tbs;
    /**
     * Has no getter, yet Gson still writes it to and reads it from JSON with the other fields when
     * AccountStorage stores the account.
     */
    private int isActive;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getBDUSS() {
        return bduss;
    }

    public void setBDUSS(String bduss) {
        this.bduss = bduss;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getTbs() {
        return tbs;
    }

    public void setTbs(String tbs) {
        this.tbs = tbs;
    }


    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }
}
