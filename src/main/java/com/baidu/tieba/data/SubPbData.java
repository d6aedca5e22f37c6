package com.baidu.tieba.data;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.ForumData;
import com.baidu.tbadk.core.data.ThreadData;

import java.util.ArrayList;

/**
 * A floor with all its replies, as the floor page shows it (c/f/pb/floor).
 */
public class SubPbData extends PostData {
    private static final long serialVersionUID = 1L;

    private ForumData forum;
    private ThreadData thread;
    private PostData post;
    private int currentPage = 1;
    private int totalPage = 1;

    public SubPbData() {
    }

    /**
     * The floor page of a floor of a loaded thread.
     */
    public SubPbData(ForumData forum, ThreadData thread, PostData post) {
        this.forum = forum;
        this.thread = thread;
        this.post = post;
        if (post != null) {
            setSubPostList(new ArrayList<PostData>(post.getSubPostList()));
            setSubPostCount(post.getPostNum());
        }
    }

    public ForumData getForum() {
        return forum;
    }

    public ThreadData getThread() {
        return thread;
    }

    /**
     * The floor itself.
     */
    public PostData getPost() {
        return post;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Takes a page of replies from the server: the first page replaces, a later one is added,
     * an earlier one goes in front.
     */
    public void mergePage(ForumData forum, ThreadData thread, PostData post, ArrayList<PostData> replies,
            int page, int totalPage, int total, AntiData anti) {
        if (forum != null) {
            this.forum = forum;
        }
        if (thread != null) {
            this.thread = thread;
        }
        if (post != null) {
            this.post = post;
        }
        ArrayList<PostData> list = new ArrayList<PostData>();
        if (replies != null) {
            list.addAll(replies);
        }
        if (page > currentPage && page != 1) {
            ArrayList<PostData> merged = new ArrayList<PostData>(getSubPostList());
            merged.addAll(list);
            list = merged;
        } else if (page < currentPage && page != 1) {
            list.addAll(getSubPostList());
        }
        setSubPostList(list);
        this.currentPage = page;
        this.totalPage = totalPage;
        setSubPostCount(total);
        setAntiData(anti);
    }
}
