/*
 * Tests how ScreenListener reacts to screen broadcasts sent through the application.
 * ACTION_SCREEN_ON opens ScreenAct only when the lock screen is enabled, its ad is enabled and its
 * ad code is non-empty in SharedBaseInfo. ACTION_SCREEN_OFF finishes a ScreenAct that is open. A
 * registered state listener hears on, off and user present in the order they are sent. Because the
 * listener is one instance that outlives each test, setUp points its context at the current
 * application, which is where broadcasts are sent and started activities are read.
 */
package com.mg.xyvideo.module.screen.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mg.global.SharedBaseInfo;
import com.mg.xyvideo.Backend;
import com.mg.xyvideo.module.screen.ui.ScreenAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenListenerTest {
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // MyApplication.onCreate started the listener of this process, made by the first test's
        // application: point it at this test's application, the one application of a real process.
        try {
            Field context = ScreenListener.class.getDeclaredField("context");
            context.setAccessible(true);
            context.set(ScreenListener.getInstance(), app);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test here instead of leaving the listener
            // bound to an earlier application.
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent broadcast(String action) {
        // The main looper is idled so the receiver runs before the started activity is read; the
        // read takes the intent off the queue, and null means nothing was started.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * These three values are what decides whether screen-on opens the screen; the ad record is
     * written every time so that only the arguments differ between cases.
     */
    private static void settings(boolean enabled, boolean adEnabled, String code) {
        SharedBaseInfo info = SharedBaseInfo.getInstance();
        info.setLockScreenEnabled(enabled);
        info.setLockScreenAdEnabled(adEnabled);
        info.setLockScreenAdCode(code);
        info.setScreenAdInfo("{\"adType\":\"1\",\"url\":\"http://127.0.0.1/lock\"}");
    }

    @Test
    public void screenOnOpensTheLockScreenAndScreenOffFinishesIt() {
        settings(true, true, "lockScreenDeblocking");
        Intent intent = broadcast(Intent.ACTION_SCREEN_ON);
        assertEquals(ScreenAct.class.getName(), intent.getComponent().getClassName());
        ScreenAct screen = Robolectric.buildActivity(ScreenAct.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        // Screen-off starts nothing new but finishes the screen opened above.
        assertNull(broadcast(Intent.ACTION_SCREEN_OFF));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nothingOpensWithASettingOff() {
        // Each case turns off one of the three conditions while the other two stay on.
        settings(false, true, "lockScreenDeblocking");
        assertNull(broadcast(Intent.ACTION_SCREEN_ON));
        settings(true, false, "lockScreenDeblocking");
        assertNull(broadcast(Intent.ACTION_SCREEN_ON));
        settings(true, true, "");
        assertNull(broadcast(Intent.ACTION_SCREEN_ON));
    }

    @Test
    public void theStateListenerHearsOnOffAndUserPresent() {
        List<String> heard = new ArrayList<>();
        ScreenListener.getInstance().setStateListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                heard.add("on");
            }

            @Override
            public void onScreenOff() {
                heard.add("off");
            }

            @Override
            public void onUserPresent() {
                heard.add("present");
            }
        });
        broadcast(Intent.ACTION_SCREEN_ON);
        broadcast(Intent.ACTION_SCREEN_OFF);
        broadcast(Intent.ACTION_USER_PRESENT);
        assertEquals(List.of("on", "off", "present"), heard);
        // The singleton outlives this test, so its listener is cleared to keep it from adding to
        // this test's list later.
        ScreenListener.getInstance().clearStateListener();
    }
}
