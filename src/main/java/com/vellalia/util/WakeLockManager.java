/*
 * Keeps the screen on and bright through one static wake lock shared by every caller of the
 * singleton; acquiring replaces any lock still held, and releasing frees the current one.
 */
package com.vellalia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {

    private static WakeLockManager instance;
    private static PowerManager.WakeLock wakeLock;

    public static WakeLockManager getInstance() {
        if (instance == null) {
            instance = new WakeLockManager();
        }
        return instance;
    }

    @SuppressLint("Wakelock")
    public void acquireWakeLock(Context context) {
        PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Each call releases any lock still held before creating a new one in the static field.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tt");
        // Acquired without a timeout, so the screen stays on until releaseWakeLock is called.
        wakeLock.acquire();
    }

    public void releaseWakeLock(Context context) {
        // Safe to call repeatedly or before any acquire, because of the null and isHeld checks.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

}
