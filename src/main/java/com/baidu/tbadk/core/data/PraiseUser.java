/*
 * Holds the id, display name and portrait of one praiser in PraiseData's list. Unlike
 * MetaData.getName_show, getName_show here has no fallback to an account name and may return null.
 */
package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * One user who praised a thread.
 */
public class PraiseUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name_show;
    private String portrait;

    public String getUserId() {
        return id;
    }

    public void setUserId(String id) {
        this.id = id;
    }

    public String getName_show() {
        return name_show;
    }

    public void setName_show(String name_show) {
        this.name_show = name_show;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
