package com.baidu.tbadk.data;

import java.io.Serializable;

/**
 * A small badge shown after a user name.
 */
public class UserIconData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;

    public String getIcon() {
        return icon;
    }
}
