package com.baidu.tbadk.widget.richText;

import java.io.Serializable;

/**
 * One piece of a post: text (type 0), link (1), @user (4), emotion (2) or picture (8).
 */
public class RichTextElement implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_LINK = 1;
    public static final int TYPE_EMOTION = 2;
    public static final int TYPE_AT = 4;
    public static final int TYPE_IMAGE = 8;

    private int type;
    private String text;
    private String link;
    private String src;
    private String origin_src;
    private int width;
    private int height;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    /**
     * The picture of a type 8 element, null for the others.
     */
    public RichTextImageInfo getImage() {
        if (type != TYPE_IMAGE) {
            return null;
        }
        return new RichTextImageInfo(src, origin_src, width, height);
    }
}
