/*
 * Checks that SharedBaseInfo keeps its settings in the "shared_base_info" preferences file. Values
 * set on one instance must be read back by a new instance that is built after the singleton is
 * cleared. The catId key is written straight into that file, so the test also shows that getCatId
 * reads the stored key.
 */
package com.mg.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SharedBaseInfoTest {

    /** A SharedBaseInfo made anew over the same preferences, as at the app's next start. */
    private static SharedBaseInfo restarted() throws ReflectiveOperationException {
        // Clearing the static "instance" field makes getInstance build a new object. That object
        // can only know earlier values by reading storage; without this step the cached object
        // would come back and the test would prove nothing.
        Field instance = SharedBaseInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SharedBaseInfo.getInstance();
    }

    @Test
    public void aNewSharedBaseInfoReadsTheValuesKept() throws ReflectiveOperationException {
        SharedBaseInfo info = restarted();
        // The defaults are checked first, so the later reads show the values came from the
        // setters.
        assertFalse(info.isLockScreenEnabled());
        assertEquals("", info.getScreenAdInfo());
        info.setLockScreenEnabled(true);
        info.setLockScreenAdEnabled(true);
        info.setLockScreenAdCode("lockScreenDeblocking");
        info.setLockScreenAdMode(1);
        info.setScreenAdInfo("{\"adType\":\"2\"}");
        info.setVideoHistory("101,102");
        // commit writes synchronously, so catId = 4 is stored before the restart reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_base_info", Context.MODE_PRIVATE)
                .edit().putInt("catId", 4).commit();

        SharedBaseInfo again = restarted();
        // A different object proves that the values below came from the preferences, not from
        // fields held in memory.
        assertNotSame(info, again);
        assertTrue(again.isLockScreenEnabled());
        assertTrue(again.isLockScreenAdEnabled());
        assertEquals("lockScreenDeblocking", again.getLockScreenAdCode());
        assertEquals(1, again.getLockScreenAdMode());
        assertEquals("{\"adType\":\"2\"}", again.getScreenAdInfo());
        assertEquals("101,102", again.getVideoHistory());
        assertEquals(4, again.getCatId());
    }
}
