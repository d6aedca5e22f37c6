package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * A forum user as the server describes authors and the current user.
 */
public class MetaData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String name_show;
    private String portrait;

    public String getUserId() {
        return id;
    }

    public void setUserId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return name;
    }

    public void setUserName(String name) {
        this.name = name;
    }

    /**
     * The name to show: the display name, or the account name when there is none.
     */
    public String getName_show() {
        return name_show != null && name_show.length() > 0 ? name_show : name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
