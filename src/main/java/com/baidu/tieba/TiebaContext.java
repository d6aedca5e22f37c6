package com.baidu.tieba;

import com.baidu.tieba.history.ReadHistory;

/**
 * What the forum pages share while the app runs: the threads read and the forum the user is in.
 */
public final class TiebaContext {
    private static final TiebaContext INSTANCE = new TiebaContext();

    private final ReadHistory mReadHistory = new ReadHistory();
    private String mForumId;
    private String mForumName;
    private boolean mForumLiked;

    private TiebaContext() {
    }

    public static TiebaContext getInstance() {
        return INSTANCE;
    }

    public ReadHistory getReadHistory() {
        return mReadHistory;
    }

    public void setCurrentForum(String id, String name, boolean liked) {
        mForumId = id;
        mForumName = name;
        mForumLiked = liked;
    }



}
