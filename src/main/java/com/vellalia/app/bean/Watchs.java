package com.vellalia.app.bean;

/**
 * A watched video and where it stopped, in ms.
 */
public class Watchs extends Base {
    private Video video;
    private int stop_time;

    public Video getVideo() {
        return video;
    }

    public int getStop_time() {
        return stop_time;
    }
}
