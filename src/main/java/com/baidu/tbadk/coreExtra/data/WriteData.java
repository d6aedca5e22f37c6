/*
 * A serializable bundle of everything a post needs, filled through setters before it is sent. type
 * chooses the kind of post, and the only behaviour is deleteUploadedTempImages, which removes
 * temporary picture files after posting. voice and its duration can only be set here; no getter
 * reads them.
 */
package com.baidu.tbadk.coreExtra.data;

import com.baidu.tbadk.img.ImageFileInfo;
import com.baidu.tbadk.img.WriteImagesInfo;

import java.io.File;
import java.io.Serializable;

/**
 * A post being written: a new thread (type 0), a reply to a thread (1) or a reply to one of its
 * floors (2), with its pictures and the verification code if one was asked.
 */
public class WriteData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Values for type; setType and the constructor accept any int without checking it.
     */
    public static final int NEW = 0;
    public static final int REPLY = 1;
    public static final int REPLY_FLOOR = 2;

    /**
     * The no-argument constructor therefore describes a new thread.
     */
    private int type = NEW;
    private String forumId;
    private String forumName;
    private String threadId;
    private String floor;
    /**
     * Stays 0 until it is set.
     */
    private int floorNum;
    private String title;
    private String content;
    private boolean isAd;
    private boolean isAddition;
    private boolean isNoTitle;
    private boolean isFrsReply;
    private String vcode;
    private String vcodeMD5;
    private String vcodeUrl;
    private String voice;
    /**
     * Holds -1 until setVoiceDuringTime is called.
     */
    private int voiceDuringTime = -1;
    /**
     * May be null, which deleteUploadedTempImages handles by doing nothing.
     */
    private WriteImagesInfo writeImagesInfo;

    public WriteData() {
    }

    public WriteData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * The id of the floor (post) replied to, null for a reply to the thread.
     */
    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public int getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public boolean isAddition() {
        return isAddition;
    }

    public void setIsAddition(boolean isAddition) {
        this.isAddition = isAddition;
    }

    public boolean isNoTitle() {
        return isNoTitle;
    }

    public void setIsNoTitle(boolean isNoTitle) {
        this.isNoTitle = isNoTitle;
    }

    public boolean isFrsReply() {
        return isFrsReply;
    }

    public void setIsFrsReply(boolean isFrsReply) {
        this.isFrsReply = isFrsReply;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getVcodeMD5() {
        return vcodeMD5;
    }

    public void setVcodeMD5(String vcodeMD5) {
        this.vcodeMD5 = vcodeMD5;
    }

    public String getVcodeUrl() {
        return vcodeUrl;
    }

    public void setVcodeUrl(String vcodeUrl) {
        this.vcodeUrl = vcodeUrl;
    }


    public void setVoice(String voice) {
        this.voice = voice;
    }


    public void setVoiceDuringTime(int voiceDuringTime) {
        this.voiceDuringTime = voiceDuringTime;
    }

    public WriteImagesInfo getWriteImagesInfo() {
        return writeImagesInfo;
    }

    public void setWriteImagesInfo(WriteImagesInfo writeImagesInfo) {
        this.writeImagesInfo = writeImagesInfo;
    }

    /**
     * After a successful post, the camera shots the SDK made for it are no longer needed.
     */
    public void deleteUploadedTempImages() {
        // A post without pictures, or without a chosen-file list, leaves nothing to delete.
        if (writeImagesInfo == null || writeImagesInfo.getChosedFiles() == null) {
            return;
        }
        for (ImageFileInfo image : writeImagesInfo.getChosedFiles()) {
            // Only temporary files that have both a picture id and a path are removed; a picture
            // the user chose from the gallery is not a temp file and is kept. A failed delete is
            // ignored.
            if (image.isTempFile() && image.getPicId() != null && image.getFilePath() != null) {
                new File(image.getFilePath()).delete();
            }
        }
    }
}
