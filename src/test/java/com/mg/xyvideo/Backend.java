package com.mg.xyvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import com.mg.xyvideo.network.RDClient;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The backend stand-in for a test: started on a free port, with the app's backend setting
 * pointing at it; waitFor runs the main looper until the app's callbacks have done their work.
 */
public final class Backend {
    public final StubServer server;

    private Backend(StubServer server) {
        this.server = server;
        System.setProperty(RDClient.API_PROPERTY, server.baseUrl());
    }

    public static Backend start() {
        return new Backend(StubServer.start(0));
    }

    public void stop() {
        server.stop();
        System.clearProperty(RDClient.API_PROPERTY);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
