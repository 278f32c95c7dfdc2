package com.mg.xyvideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mg.global.SharedBaseInfo;
import com.mg.xyvideo.common.ConstHelper;
import com.mg.xyvideo.module.common.LoginUtils;
import com.mg.xyvideo.module.mine.data.VideoDataDbManager;
import com.mg.xyvideo.network.RDClient;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The backend stand-in for a test: started on a free port, with the app's backend setting
 * pointing at it; waitFor runs the main looper until the app's callbacks have done their work.
 * Starting it also forgets the app's singletons of earlier tests (their settings and history
 * belong to an earlier test's application, and so do the watch record's database, the event
 * subscribers and the action waiting for a login).
 */
public final class Backend {
    public final StubServer server;

    private Backend(StubServer server) {
        this.server = server;
        System.setProperty(RDClient.API_PROPERTY, server.baseUrl());
    }

    public static Backend start() {
        reset(SharedBaseInfo.class, "instance", null);
        reset(ConstHelper.class, "history", null);
        reset(LoginUtils.class, "pendingAction", null);
        reset(VideoDataDbManager.class, "helper", null);
        reset(EventBus.class, "defaultInstance", null);
        return new Backend(StubServer.start(0));
    }

    private static void reset(Class<?> owner, String field, Object value) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
