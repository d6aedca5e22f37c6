package com.baidu.tbadk.coreExtra.data;

/**
 * The picture of an emotion: a drawable of the SDK.
 */
public class EmotionImage {
    private final int resourceId;

    public EmotionImage(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
