package com.baidu.tbadk.img;

import java.io.Serializable;

/**
 * A picture chosen for a post: its file, whether the SDK made it (a camera shot to delete after
 * posting), and the id the server gave it once uploaded.
 */
public class ImageFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filePath;
    private boolean tempFile;
    private String picId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isTempFile() {
        return tempFile;
    }

    public void setTempFile(boolean tempFile) {
        this.tempFile = tempFile;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
