/*
 * Opens TestActivityActivity and checks that its ad request neither finishes the screen nor hides
 * its content.
 */
package com.mg.xyvideo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestActivityActivityTest {

    @Test
    public void itOpensAndRequestsItsAd() {
        // setup runs the lifecycle up to resume, which sends the ad request.
        ActivityController<TestActivityActivity> controller = Robolectric.buildActivity(TestActivityActivity.class).setup();
        // the ad SDK answers the request (no ad for the empty id) and the screen stays
        shadowOf(Looper.getMainLooper()).idle();
        // After the queued callbacks have run, the activity must still be open and its content
        // shown.
        assertFalse(controller.get().isFinishing());
        assertTrue(controller.get().findViewById(android.R.id.content).isShown());
    }
}
