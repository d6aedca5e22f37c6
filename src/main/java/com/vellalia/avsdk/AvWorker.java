package com.vellalia.avsdk;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vellalia.app.AppContext;
import com.tencent.av.sdk.AVContext;

import java.util.Arrays;

/**
 * Feeds the AV SDK's external capture while it is enabled: an I420 frame a quarter of the screen
 * size, 15 times a second, until running is cleared. The app has no picture source of its own for
 * external capture, so the frames are black.
 */
public class AvWorker extends Thread {

    public volatile boolean running = true;

    private final int width;
    private final int height;

    public AvWorker(Context context) {
        super("AvWorker");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // I420 needs even sides.
        width = Math.max(2, metrics.widthPixels / 4 & ~1);
        height = Math.max(2, metrics.heightPixels / 4 & ~1);
    }

    @Override
    public void run() {
        int ySize = width * height;
        byte[] frame = new byte[ySize * 3 / 2];
        Arrays.fill(frame, 0, ySize, (byte) 16);
        Arrays.fill(frame, ySize, frame.length, (byte) 128);
        while (running) {
            AVContext avContext = AppContext.getServiceManager().getAvContext();
            if (avContext != null) {
                avContext.getVideoCtrl().fillExternalCaptureFrame(frame, width, height);
            }
            try {
                Thread.sleep(1000 / 15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
