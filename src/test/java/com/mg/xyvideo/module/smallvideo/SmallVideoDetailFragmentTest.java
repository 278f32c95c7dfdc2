/*
 * Drives MainActivity under Robolectric against a Backend each test starts in setUp and stops in
 * tearDown, and checks the small-video tab tagged "Two": its first page and ad slot, refresh, tab
 * reloads, load-more, watch counting, login-gated actions, the more dialog, taps and lifecycle
 * pauses. Each test calls launch first, which fills controller, binding and list; the Pages
 * helpers then read the adapter's data, swipe pages and ask the server for its own view of a
 * video.
 */
package com.mg.xyvideo.module.smallvideo;

import static com.mg.xyvideo.module.smallvideo.Pages.items;
import static com.mg.xyvideo.module.smallvideo.Pages.logIn;
import static com.mg.xyvideo.module.smallvideo.Pages.pagePastTheEnd;
import static com.mg.xyvideo.module.smallvideo.Pages.pageTo;
import static com.mg.xyvideo.module.smallvideo.Pages.player;
import static com.mg.xyvideo.module.smallvideo.Pages.playerUrl;
import static com.mg.xyvideo.module.smallvideo.Pages.serverVideo;
import static com.mg.xyvideo.module.smallvideo.Pages.shownPosition;
import static com.mg.xyvideo.module.smallvideo.Pages.videoExtra;
import static com.mg.xyvideo.module.smallvideo.Pages.watchesAnsweredAfterMovingOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.mg.global.SharedBaseInfo;
import com.mg.ijkvideo.IjkVideoView;
import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ConstHelper;
import com.mg.xyvideo.databinding.FragmentSmallVideoDetailBinding;
import com.mg.xyvideo.event.EventRefreshMainTab;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.module.comment.SmallVideoCommentActivity;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.module.main.MainActivity;
import com.mg.xyvideo.module.notification.ReplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoDetailFragmentTest {
    /**
     * Reassigned when a test restarts the server with another seed, so tearDown stops the one last
     * started.
     */
    private Backend backend;
    private ActivityController<MainActivity> controller;
    private FragmentSmallVideoDetailBinding binding;
    private RecyclerView list;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The binding is found through the recycler view's id, so it exists only once setup has
        // attached the tab's layout; list is that binding's recyclerView.
        binding = DataBindingUtil.findBinding(controller.get().findViewById(R.id.recycler_small_video_detail));
        list = binding.recyclerView;
        // Every test reads items and player only after this wait, which needs a laid-out child
        // whose player is playing.
        Backend.waitFor("the first video", () -> list.getChildCount() > 0 && player(list).isPlaying());
        return controller.get();
    }

    @Test
    public void firstPageRefreshTabEventAndLoadMore() throws Exception {
        launch();
        assertEquals(10, items(list).size());
        // With this seed the page keeps ten rows and the ad takes index 2; the last test shows
        // that without the ad index 2 holds video 103.
        assertTrue("the ad replaced the third video", items(list).get(2).isAd());
        assertEquals(101, items(list).get(0).getId());
        assertEquals("Morning market", binding.detailTitleText.getText().toString());
        assertEquals("Lin", binding.userNameText.getText().toString());
        assertEquals(items(list).get(0).getBsyUrl(), playerUrl(player(list)));
        // The local count changes only after the watch is answered; waiting for 101 first lets the
        // next line compare it with the server's count for video 101 as user 0.
        Backend.waitFor("the watch", () -> items(list).get(0).getWatchCount() == 101);
        assertEquals(101, serverVideo("0", 101).getWatchCount());
        pageTo(list, 1);
        IjkVideoView second = player(list);
        pageTo(list, 0);
        assertFalse("the page left going back stops", second.isPlaying());
        // Each selected page appends its id, revisits included: 101 at launch, 102 after paging to
        // 1, then 101 again on the way back.
        assertEquals("101,102,101", SharedBaseInfo.getInstance().getVideoHistory());

        // Pull to refresh: the first page again, without what was watched, from the top.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // setRefreshing(true) alone does not call the refresh listener, so the private listener is
        // read by reflection and called directly; setting refreshing first lets the wait below see
        // the fragment turn it off.
        listener.setAccessible(true);
        binding.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(binding.refreshLayout)).onRefresh();
        // History holds 101 and 102, so the refreshed page starts at 103; the wait also needs the
        // list back at position 0 with its player running.
        Backend.waitFor("the new first page", () -> !binding.refreshLayout.isRefreshing()
                && items(list).get(0).getId() == 103 && shownPosition(list) == 0 && player(list).isPlaying());
        assertEquals(10, items(list).size());
        assertTrue(items(list).get(2).isAd());
        assertEquals(items(list).get(0).getTitle(), binding.detailTitleText.getText().toString());

        // The event names a tab; only "Two", this fragment's tag, pauses and reloads it, and since
        // 103 is now watched the reload starts at 104.
        EventBus.getDefault().post(new EventRefreshMainTab("One"));
        assertTrue("another tab's refresh does nothing", player(list).isPlaying());
        EventBus.getDefault().post(new EventRefreshMainTab("Two"));
        assertFalse(player(list).isPlaying());
        Backend.waitFor("the reload", () -> items(list).get(0).getId() == 104 && player(list).isPlaying());

        // Past the last page it asks for more with the history; the ad replaces the second new video.
        int size = pagePastTheEnd(list);
        List<VideoBean> added = items(list).subList(size, items(list).size());
        assertEquals(105, added.get(0).getId());
        assertTrue(added.get(1).isAd());
        assertEquals(1, added.stream().filter(VideoBean::isAd).count());
    }

    @Test
    public void aTabReloadFromALaterPageSelectsOnlyTheNewFirst() throws Exception {
        launch();
        // Watch counts as first loaded, by id, skipping ads; Collectors.toMap throws if an id
        // repeats on the page.
        Map<Long, Integer> loaded = items(list).stream().filter(v -> !v.isAd())
                .collect(Collectors.toMap(VideoBean::getId, VideoBean::getWatchCount));
        pageTo(list, 5);
        String history = SharedBaseInfo.getInstance().getVideoHistory();
        EventBus.getDefault().post(new EventRefreshMainTab("Two"));
        Backend.waitFor("the reload", () -> items(list).get(0).getId() == 102 && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && shownPosition(list) == 0 && player(list).isPlaying());
        Backend.waitFor("the watch", () -> items(list).get(0).getWatchCount() > loaded.get(102L));
        // Exactly one id is added, so the pages the list passes on its way back to 0 are not
        // recorded as watched.
        assertEquals(history + ",102", SharedBaseInfo.getInstance().getVideoHistory());
        assertEquals(items(list).get(0).getBsyUrl(), playerUrl(player(list)));
        // The video now at position 5 must also have been on the first page, or loaded.get gives
        // null; its server count is unchanged, so it was not counted.
        long skipped = items(list).get(5).getId();
        assertEquals(loaded.get(skipped).intValue(), serverVideo("0", skipped).getWatchCount());
    }

    @Test
    public void aCountAnsweredAfterTheUserMovedOnGoesToItsOwnVideoAndAnEmptyPageEndsLoading() throws Exception {
        MainActivity main = launch();
        // setCurrentVideo takes a video and its position, which matches the helper's
        // ObjIntConsumer.
        SmallVideoDetailFragment tab = (SmallVideoDetailFragment) main.getSupportFragmentManager().findFragmentByTag("Two");
        watchesAnsweredAfterMovingOn(list, tab::setCurrentVideo);

        // Every video watched: the next page is empty and loading ends.
        String all = "101,102,103,104,105,106,107,108,109,110,111,112";
        // The full history is set in both SharedBaseInfo and ConstHelper before asking for more,
        // so the next page request excludes all twelve ids.
        SharedBaseInfo.getInstance().setVideoHistory(all);
        ConstHelper.INSTANCE.saveHistory(all);
        list.smoothScrollToPosition(items(list).size());
        // The adapter's item count equals the data size only once no load-more row is counted,
        // which marks the end of loading; the size stays at the ten first loaded.
        Backend.waitFor("the end of loading", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && list.getAdapter().getItemCount() == items(list).size());
        assertEquals(10, items(list).size());
    }

    @Test
    public void actionsHiddenAndStop() throws Exception {
        MainActivity main = launch();
        // Not logged in, a like only toggles locally: 10 goes to 11 and back to 10, with the toast
        // of the second click checked below.
        binding.likeIcon.performClick();
        assertEquals("11", binding.followText.getText().toString());
        binding.likeIcon.performClick();
        assertEquals("10", binding.followText.getText().toString());
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        binding.collectText.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        binding.commentText.performClick();
        // logIn takes the login intent the comment click started and finishes that screen; the
        // reply screen for video 101 starts only after that.
        logIn(shadowOf(main).getNextStartedActivity(), "tester");
        Intent reply = shadowOf(main).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(101, videoExtra(reply).getId());
        String user = String.valueOf(UserInfoStore.INSTANCE.getId());

        binding.likeIcon.performClick();
        Backend.waitFor("the like", () -> "11".equals(binding.followText.getText().toString()));
        // Logged in, the like and collect reach the server: love becomes "1" and the collection
        // count 3.
        assertEquals("1", serverVideo(user, 101).getLove());
        binding.collectText.performClick();
        Backend.waitFor("the collect", () -> "3".equals(binding.collectText.getText().toString()));
        assertEquals(3, serverVideo(user, 101).getCollectionCount());

        binding.titleText.performClick();
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(SmallVideoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(101, videoExtra(comments).getId());
        // A successful post for video 101 raises the comment count shown on the page to 1.
        EventBus.getDefault().post(new PostSuccessEvent(true, 101));
        assertEquals("1", binding.commentText.getText().toString());

        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("Two");
        moreAction(tab, R.id.tv_report);
        Backend.waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The player paused when the dialog opened starts again once it closes.
        Backend.waitFor("resume on close", () -> player(list).isPlaying());
        moreAction(tab, R.id.tv_dislike);
        // Dislike moves on to position 1, and the server no longer lists video 101 for this user.
        Backend.waitFor("the next video", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && shownPosition(list) == 1 && player(list).isPlaying());
        assertNull(serverVideo(user, 101));

        list.getChildAt(0).performClick();
        assertFalse("a tap pauses", player(list).isPlaying());
        list.getChildAt(0).performClick();
        Backend.waitFor("a tap plays", () -> player(list).isPlaying());

        // Hiding the tab pauses the player; stopping the activity then clears the player's private
        // player field.
        main.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertFalse(player(list).isPlaying());
        IjkVideoView shown = player(list);
        controller.pause().stop();
        Field player = IjkVideoView.class.getDeclaredField("player");
        player.setAccessible(true);
        assertNull("stop releases the player", player.get(shown));
    }

    private void moreAction(Fragment tab, int action) {
        // The share icon opens the more dialog; idling the main looper lets its fragment commit so
        // it can be found by tag, and the page's player pauses meanwhile.
        binding.shareIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player(list).isPlaying());
        DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("VideoMoreDialog");
        dialog.getView().findViewById(action).performClick();
    }

    @Test
    public void anotherAdvertLeavesThePageAsItCame() throws Exception {
        // setUp's server is stopped so one can start from a seed copy in which only the adCode of
        // the ad with this adId differs.
        backend.stop();
        File seed = File.createTempFile("seed", ".json");
        seed.deleteOnExit();
        String text = new String(Files.readAllBytes(Paths.get("stubs/stubserver/seed.json")), StandardCharsets.UTF_8);
        Files.write(seed.toPath(), text.replace("\"adType\": \"2\", \"adCode\": \"7\", \"adId\": \"945100001\"",
                "\"adType\": \"2\", \"adCode\": \"1\", \"adId\": \"945100001\"").getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubserver.seed", seed.getPath());
        try {
            backend = Backend.start();
        } finally {
            System.clearProperty("stubserver.seed");
        }
        launch();
        assertEquals(10, items(list).size());
        // With that ad entry changed the page keeps all ten videos, and 103 stays at index 2 where
        // the ad was.
        assertEquals(0, items(list).stream().filter(VideoBean::isAd).count());
        assertEquals(103, items(list).get(2).getId());
    }
}
