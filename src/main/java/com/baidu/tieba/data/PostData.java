/*
 * Holds one floor of a thread, or one reply under a floor, and derives the views of it that pages
 * use. List getters create an empty list on first read, so they never return null. The rich text
 * and the two-reply preview are built lazily in transient fields, so a deserialized copy builds
 * them again; replacing or recounting the reply list clears the cached preview.
 */
package com.baidu.tieba.data;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.MetaData;
import com.baidu.tbadk.widget.richText.RichText;
import com.baidu.tbadk.widget.richText.RichTextElement;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A floor of a thread (or a reply inside a floor). JSON: {"id","floor","time" (seconds),
 * "author":{..},"content":[{"type","text","link","src","origin_src","width","height"}],
 * "sub_post_list":[..],"sub_post_number","addition_list":[..]}.
 */
public class PostData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Cap on the replies getPreviewPosts copies: with five replies it returns the first two, with
     * one reply just that one.
     */
    private static final int PREVIEW_COUNT = 2;

    private String id;
    private int floor;
    /**
     * Seconds as stored; getTime scales them, so 1500 becomes 1500000 ms.
     */
    private long time;
    private MetaData author;
    private ArrayList<RichTextElement> content;
    private ArrayList<PostData> sub_post_list;
    private int sub_post_number;
    private ArrayList<PostData> addition_list;
    private AntiData anti;
    private transient RichText richText;
    private transient ArrayList<PostData> previewPosts;
    private int additionShowCount = 0;

    public String getId() {
        return id;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * Time of the post, in milliseconds.
     */
    public long getTime() {
        return time * 1000L;
    }

    public MetaData getAuthor() {
        return author;
    }

    public RichText getContent() {
        // Stays null while content is null, so a post without content yields null; once built it
        // is kept even if content is later replaced.
        if (richText == null && content != null) {
            richText = new RichText(content);
        }
        return richText;
    }

    public ArrayList<PostData> getSubPostList() {
        if (sub_post_list == null) {
            sub_post_list = new ArrayList<PostData>();
        }
        return sub_post_list;
    }

    /**
     * The replies shown under the floor, at most two.
     */
    public ArrayList<PostData> getPreviewPosts() {
        if (previewPosts == null) {
            previewPosts = new ArrayList<PostData>();
            for (int i = 0; i < getSubPostList().size() && i < PREVIEW_COUNT; i++) {
                previewPosts.add(getSubPostList().get(i));
            }
        }
        return previewPosts;
    }

    /**
     * How many replies the floor has.
     */
    public int getPostNum() {
        // The larger figure wins: a count of 5 with 2 replies loaded gives 5, and a count of 0
        // with 2 loaded gives 2.
        return Math.max(sub_post_number, getSubPostList().size());
    }

    public void setSubPostCount(int count) {
        sub_post_number = count;
    }

    /**
     * The count follows the replies left after a delete; the previews are taken again.
     */
    public void refreshSubPostCount() {
        // After a delete leaves 3 loaded replies, the count becomes 3 even if a higher count was
        // set before.
        sub_post_number = getSubPostList().size();
        previewPosts = null;
    }

    public ArrayList<PostData> getAdditionList() {
        if (addition_list == null) {
            addition_list = new ArrayList<PostData>();
        }
        return addition_list;
    }

    public int getAdditionShowCount() {
        return additionShowCount;
    }

    public void setAdditionShowCount(int count) {
        additionShowCount = count;
    }

    public AntiData getAntiData() {
        return anti;
    }

    /**
     * Package-private so the floor-page subclass can store the anti data that arrives with each
     * merged page.
     */
    void setAntiData(AntiData anti) {
        this.anti = anti;
    }

    void setSubPostList(ArrayList<PostData> list) {
        sub_post_list = list;
        previewPosts = null;
    }
}
