package com.baidu.tbadk.coreExtra.data;

/**
 * An emotion of the face panel: the tag written into the text ("#(哈哈)") and its picture.
 */
public class Emotion {
    private final String text;
    private final EmotionImage image;

    public Emotion(String text, EmotionImage image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public EmotionImage getImage() {
        return image;
    }
}
