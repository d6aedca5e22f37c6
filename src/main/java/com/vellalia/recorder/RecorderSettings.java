package com.vellalia.recorder;

/**
 * Where the recorder stands, as RecordHandler learns it from RecManager events: 0 idle (a live
 * may be set up), 1 initialised, 2 living, 3 stopped, 4 failed.
 */
public class RecorderSettings {

    private static volatile int level = 0;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getStatus() {
        return level;
    }

    /**
     * After a failed start or a dead recorder service: back to idle, so the next live can be set
     * up from the start.
     */
    public static void enableMode() {
        level = 0;
    }
}
