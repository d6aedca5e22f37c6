/*
 * Upload task states, each tied to a fixed integer code from 0 to 5 that getValue returns.
 */
package com.vellalia.app.bean;

public enum UploadStatue {
    Init(0), Uploading(1), failure(2), success(3), deletetask(4), pauseUpload(5);

    private int mValue;

    UploadStatue(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
