package com.vellalia.app.manager;

import android.content.Context;

/**
 * Helper for the video lists of the game screens. GameAdapter only creates one with its activity
 * and calls nothing on it yet, so it holds nothing.
 */
public class VideoManager {

    public VideoManager(Context context) {
    }
}
