package com.baidu.tbadk.widget.richText;

import java.io.Serializable;

/**
 * A picture inside a post: its address (a reduced one and maybe the original) and size.
 */
public class RichTextImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String src;
    private final String originalSrc;
    private final int width;
    private final int height;

    public RichTextImageInfo(String src, String originalSrc, int width, int height) {
        this.src = src;
        this.originalSrc = originalSrc;
        this.width = width;
        this.height = height;
    }

    public String getSrc() {
        return src;
    }

    public String getOriginalSrc() {
        return originalSrc;
    }

    /**
     * The address the post shows.
     */
    public String getDisplaySrc() {
        return src == null ? "" : src;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * A picture can be shown when it has an address.
     */
    public boolean isDisplayable() {
        return src != null && src.length() > 0;
    }
}
