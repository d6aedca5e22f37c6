package com.baidu.tbadk.core.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Praise of a thread: how many, whether the current user praised it (is_like 1) and the first
 * praisers.
 */
public class PraiseData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int num;
    private int is_like;
    private ArrayList<PraiseUser> user = new ArrayList<PraiseUser>();

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsLike() {
        return is_like;
    }

    public void setIsLike(int isLike) {
        this.is_like = isLike;
    }

    public ArrayList<PraiseUser> getUser() {
        if (user == null) {
            user = new ArrayList<PraiseUser>();
        }
        return user;
    }
}
