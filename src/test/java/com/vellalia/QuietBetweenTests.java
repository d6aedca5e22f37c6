package com.vellalia;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.Map;

/**
 * Lets the requests a test leaves running (a screen's loaders answer on background threads) finish
 * before the next test starts, so that their answers do not reach the next test's screens.
 */
public class QuietBetweenTests extends RunListener {

    @Override
    public void testFinished(Description description) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 200) {
            if (busy()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = e.getKey().getState();
            if (e.getKey().getName().startsWith("ModernAsyncTask")
                    && state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING) {
                return true;
            }
        }
        return false;
    }
}
