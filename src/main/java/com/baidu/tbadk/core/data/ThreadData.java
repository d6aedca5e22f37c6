package com.baidu.tbadk.core.data;

import java.io.Serializable;

/**
 * One thread of a forum's thread list. is_top: 0 normal, 1 top, 2 notice; is_good: 1 good.
 * link is where a notice opens ("pb:<tid>" opens a thread); click_url is requested when an ad
 * thread is opened.
 */
public class ThreadData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String tid;
    private String title;
    private String abstract_text;
    private String fid;
    private String fname;
    private int reply_num;
    private long last_time_int;
    private long create_time;
    private int is_top;
    private int is_good;
    private String link;
    private String click_url;
    private MetaData author;
    private PraiseData zan;
    private java.util.ArrayList<String> media;

    /**
     * Flags drawn before the title: top, good.
     */
    private transient boolean showTopIcon;
    private transient boolean showGoodIcon;

    public String getId() {
        return id != null ? id : tid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid != null ? tid : id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstract() {
        return abstract_text;
    }

    public String getForumId() {
        return fid;
    }

    public String getForumName() {
        return fname;
    }

    public int getReplyNum() {
        return reply_num;
    }

    public void setReplyNum(int replyNum) {
        this.reply_num = replyNum;
    }

    /**
     * Time of the last reply, in seconds.
     */
    public long getLastTime() {
        return last_time_int;
    }

    /**
     * Creation time, in seconds.
     */
    public long getThreadTime() {
        return create_time;
    }

    public int getIsTop() {
        return is_top;
    }

    public void setIsTop(int isTop) {
        this.is_top = isTop;
    }

    public int getIsGood() {
        return is_good;
    }

    public void setIsGood(int isGood) {
        this.is_good = isGood;
    }

    public String getLink() {
        return link != null ? link : "pb:" + getTid();
    }

    public String getClickUrl() {
        return click_url;
    }

    public MetaData getAuthor() {
        return author;
    }

    public PraiseData getPraise() {
        return zan;
    }

    public void setPraise(PraiseData praise) {
        this.zan = praise;
    }

    public java.util.ArrayList<String> getMedia() {
        return media;
    }

    /**
     * Recomputes the flags shown before the title from is_top and is_good.
     */
    public void refreshState() {
        showTopIcon = is_top != 0;
        showGoodIcon = is_good != 0;
    }

    public boolean isShowTopIcon() {
        return showTopIcon;
    }

    public boolean isShowGoodIcon() {
        return showGoodIcon;
    }
}
