/*
 * Starts the launcher against the stub backend and checks that the small-video tab loads its first
 * page of videos and shows the first video's title. Both checks wait on the main looper, because
 * the data arrives through asynchronous callbacks.
 */
package com.mg.xyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mg.xyvideo.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void launcherShowsTheSmallVideoTabWithTheFirstPage() {
        // setup drives the activity through create, start and resume, so its first page request is
        // already sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_small_video_detail);
        assertNotNull(list);
        BaseQuickAdapter<?, ?> videos = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list fills only once the backend's answer has been delivered on the main looper.
        Backend.waitFor("the first page", () -> videos.getData().size() > 0);
        // The first page holds exactly ten videos.
        assertEquals(10, videos.getData().size());
        TextView title = activity.findViewById(R.id.tv_detail_title);
        // The title is set after the page loads, so this waits again before checking that it is
        // shown.
        Backend.waitFor("the first video's title", () -> title.getText().length() > 0);
        assertTrue(title.isShown());
    }
}
