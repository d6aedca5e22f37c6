/*
 * Holds one page of a thread, with field names that match the JSON keys described below. The
 * getters make up for missing parts: the post list and page info are created on first read and
 * kept, while a missing user or display gets a fresh empty object on each call. getItems wraps the
 * offered apps in download holders once. merge joins the floors of an adjacent page of the same
 * thread.
 */
package com.baidu.tieba.data;

import com.baidu.tbadk.core.data.AdditionData;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.ForumData;
import com.baidu.tbadk.core.data.MetaData;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tieba.download.data.DownloadHolder;
import com.baidu.tieba.download.data.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a thread (c/f/pb/page): {"error_code":0,"error_msg":"","forum":{..},"thread":{..},
 * "post_list":[..],"page":{"current_page","total_page","has_more","has_prev"},"anti":{..},
 * "user":{..},"addition":{..},"display":{"if_addition","display_type"},"app_list":[{"id","name",
 * "packageName","url"}]}.
 */
public class PbData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * What the page shows: whether the author may add to the thread, and the display type (1 a
     * special layout).
     */
    public static class DisplayConfig implements Serializable {
        private static final long serialVersionUID = 1L;
        private int if_addition;
        /**
         * display_type has no getter here and is read directly by PbData.getDisplayType.
         */
        private int display_type;

        public boolean isIfAddition() {
            // Only the value 1 means yes; 0 or any other number means no.
            return if_addition == 1;
        }
    }

    /**
     * Paging of the floors.
     */
    public static class PageInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Both counts start at 1 for a PageInfo made here, as getPage does when the data came with
         * no paging; has_more and has_prev start at 0, which means no.
         */
        int current_page = 1;
        int total_page = 1;
        int has_more;
        int has_prev;

        public int getCurrentPage() {
            return current_page;
        }

        public int getTotalPage() {
            return total_page;
        }

        /**
         * 1 is the only value read as true, and the same holds for has_prev.
         */
        public boolean hasMore() {
            return has_more == 1;
        }

        public boolean hasPrev() {
            return has_prev == 1;
        }

        public void setCurrentPage(int page) {
            current_page = page;
        }
    }

    private int error_code;
    private String error_msg;
    private ForumData forum;
    private ThreadData thread;
    private ArrayList<PostData> post_list;
    private PageInfo page;
    private AntiData anti;
    private MetaData user;
    private AdditionData addition;
    private DisplayConfig display;
    private ArrayList<DownloadInfo> app_list;
    /**
     * transient, so Java serialization skips it and it comes back null; getItems then builds it
     * again from app_list.
     */
    private transient ArrayList<DownloadHolder> items;

    public int getErrorCode() {
        return error_code;
    }

    public String getErrorMsg() {
        return error_msg;
    }

    public ForumData getForum() {
        return forum;
    }

    public ThreadData getThread() {
        return thread;
    }

    public ArrayList<PostData> getPostList() {
        // The empty list is stored, so anything a caller adds to the returned list stays in this
        // page.
        if (post_list == null) {
            post_list = new ArrayList<PostData>();
        }
        return post_list;
    }

    public PageInfo getPage() {
        if (page == null) {
            // Stored like the post list, so paging changes made through the returned object, such
            // as setCurrentPage or a merge, persist.
            page = new PageInfo();
        }
        return page;
    }

    public AntiData getAntiData() {
        return anti;
    }

    /**
     * The current user as the thread sees them.
     */
    public MetaData getUserData() {
        // A missing user gives a new empty MetaData on each call, and that object is not stored,
        // so changes to it are lost.
        return user != null ? user : new MetaData();
    }

    public AdditionData getAddition() {
        return addition;
    }

    public DisplayConfig getDisplayConfig() {
        return display != null ? display : new DisplayConfig();
    }

    public int getDisplayType() {
        // 0 when the reply had no display section.
        return display == null ? 0 : display.display_type;
    }

    /**
     * The apps offered in the thread, with their download state.
     */
    public ArrayList<DownloadHolder> getItems() {
        // Built on the first call and reused afterwards; when app_list is missing, the result is
        // an empty list.
        if (items == null) {
            items = new ArrayList<DownloadHolder>();
            if (app_list != null) {
                for (DownloadInfo info : app_list) {
                    items.add(new DownloadHolder(info));
                }
            }
        }
        return items;
    }

    /**
     * Puts the floors of another page of the same thread before (earlier page) or after this
     * page's floors.
     */
    public void merge(PbData other, boolean before) {
        // A null other leaves this page unchanged.
        if (other == null) {
            return;
        }
        // A new list replaces post_list, so a list returned earlier by getPostList is not changed.
        // Example: with floors 31–60 here and 1–30 in other, before=true gives 1–60.
        ArrayList<PostData> posts = new ArrayList<PostData>();
        if (before) {
            posts.addAll(other.getPostList());
            posts.addAll(getPostList());
            // Only the edge that grew is updated: joining an earlier page takes its has_prev, and
            // a later page its has_more. current_page and total_page keep this page's values.
            getPage().has_prev = other.getPage().has_prev;
        } else {
            posts.addAll(getPostList());
            posts.addAll(other.getPostList());
            getPage().has_more = other.getPage().has_more;
        }
        post_list = posts;
        // The other page's anti data replaces this page's only when it is present.
        if (other.anti != null) {
            anti = other.anti;
        }
    }
}
