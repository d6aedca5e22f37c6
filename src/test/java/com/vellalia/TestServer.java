package com.vellalia;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in server for the tests: started once per test JVM on free ports, with the app's
 * settings pointed at it.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0, 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("api.base_url", server.getBaseUrl());
            System.setProperty("chat.host", server.getChatUrl());
            System.setProperty("upload.host", server.getBaseUrl());
            System.setProperty("tieba.base_url", server.getBaseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds: requests answer on background threads and
     * post their results to the main thread.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
