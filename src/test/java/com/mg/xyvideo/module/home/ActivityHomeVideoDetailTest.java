/*
 * Drives ActivityHomeVideoDetail under Robolectric against a fresh Backend per test, launching it
 * through its static start methods. The tests check the VideoHomePlayer's state and URL, the
 * related list, the gather strip, comment sorting, likes and dialogs, the more dialog, network
 * tips, error recovery and back handling. open() picks up the intent a start method fired, builds
 * the activity and waits for its first load. tearDown destroys every activity open() built and
 * releases the static Jzvd player, so no player or activity carries into the next test. Most
 * checks read view text and the activity's homeItems, commentItems and gatherAdapter directly.
 */
package com.mg.xyvideo.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.xyvideo.Backend;
import com.mg.xyvideo.MyApplication;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ConstHelper;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.home.data.VideoCatBean;
import com.mg.xyvideo.module.home.data.VideoMultipleItem;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.login.UserInfo;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.api.CommonService;
import com.mg.xyvideo.views.player.VideoHomePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jzvd.Jzvd;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeVideoDetailTest {
    private Backend backend;
    private Application app;
    private Activity host;
    /**
     * Every controller open() builds, so tearDown can pause, stop and destroy each one even after
     * a failed assertion.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private CommonService api;

    @Before
    public void setUp() {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        api = RDClient.getService(CommonService.class);
        // Mobile-data tips are on with a zero play count, and Wi-Fi is connected, so playback
        // starts by default. The network test overrides this.
        ConstHelper.INSTANCE.setMobileDataTipEnabled(true);
        ConstHelper.INSTANCE.setMobileDataPlayCount(0);
        network(ConnectivityManager.TYPE_WIFI);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Jzvd holds the current player in static state such as CURRENT_JZVD, so it is released
        // after each test.
        Jzvd.releaseAllVideos();
        backend.stop();
    }

    @Test
    public void playsTheVideoThroughTheProxyWithItsInfoRelatedVideosAndGather() throws Exception {
        VideoBean video = video(206);
        ActivityHomeVideoDetail.startInNewTask(app, video);
        ActivityHomeVideoDetail a = open();
        VideoHomePlayer player = a.findViewById(R.id.video_player);
        // Started in a new task, the player is given the proxy's URL for the video, not the raw
        // one.
        assertEquals(MyApplication.getProxy(app).getProxyUrl(video.getBsyUrl()), player.jzDataSource.getCurrentUrl());
        assertEquals(player, Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        assertEquals("Office prank, part 6", text(a, R.id.title_view));
        assertEquals("Wang", text(a, R.id.author_view));
        assertTrue(text(a, R.id.watch_info_view).startsWith("655次观看 · "));
        assertEquals("14", text(a, R.id.collect_count_view));
        assertEquals("0", text(a, R.id.comment_count_view));
        Backend.waitFor("the cover", () -> ((ImageView) a.findViewById(R.id.cover_view)).getDrawable() != null);
        // The four type-2 entries match the four titled rows checked next. The type-8 entry at
        // index 1 carries the ad id. The type-3 entry at the end is the load-more row.
        assertEquals(Arrays.asList(2, 8, 2, 2, 2, 3), types(a.homeItems));
        assertEquals("945100002", a.homeItems.get(1).getmVideoBean().getmAdId());
        assertEquals(Arrays.asList("Office prank, part 1", "Office prank, part 2", "Office prank, part 3",
                "Office prank, part 4"), texts(a.findViewById(R.id.detail_recycler_view), R.id.tv_title));
        assertTrue(a.findViewById(R.id.gather_layout).isShown());
        RecyclerView gather = a.findViewById(R.id.gather_recycler_view);
        // Gather order comes from the server. The open video 206 sits at position 1, and only its
        // row shows the playing mark.
        assertEquals(Arrays.asList(204L, 206L, 205L, 203L), ids(a.gatherAdapter.getData()));
        View current = gather.getLayoutManager().findViewByPosition(1);
        assertEquals("Office prank, part 6", text(current, R.id.tv_title));
        assertTrue(current.findViewById(R.id.tv_playing).isShown());
        assertFalse(gather.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_playing).isShown());

        // The player reports the start: the watch is counted and shown.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60_000, 0);
        // A 60-second media whose rendering-start info arrives 1 ms in. Handing the texture to the
        // player lets it prepare against the shadow MediaPlayer.
        info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> info);
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        Backend.waitFor("playing", () -> player.state == Jzvd.STATE_PLAYING);
        // The view count reads 655 before playback and 656 once playback has started.
        Backend.waitFor("the watch counted", () -> text(a, R.id.watch_info_view).startsWith("656次观看"));
    }

    @Test
    public void tipsInsteadOfPlayingWithoutNetworkAndOnMobileData() throws Exception {
        // No active network at all.
        network(null);
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "home");
        ActivityHomeVideoDetail a = open();
        VideoHomePlayer player = a.findViewById(R.id.video_player);
        assertTrue(a.findViewById(R.id.bg_no_wifi).isShown());
        a.findViewById(R.id.no_wifi_btn).performClick();
        // Without a network, tapping the button keeps the tip up and the player idle.
        assertTrue(a.findViewById(R.id.bg_no_wifi).isShown());
        assertEquals(Jzvd.STATE_IDLE, player.state);

        network(ConnectivityManager.TYPE_MOBILE);
        a.findViewById(R.id.no_wifi_btn).performClick();
        assertTrue(a.findViewById(R.id.bg_no_wifi).isShown());
        // On mobile data the first tap keeps the tip and shows its size text instead of playing.
        assertEquals("18.5", text(a, R.id.no_wifi_text));
        assertEquals(Jzvd.STATE_IDLE, player.state);

        a.findViewById(R.id.no_wifi_btn).performClick();
        // The second tap plays, counting one mobile-data play against the zero set in setUp.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertFalse(a.findViewById(R.id.bg_no_wifi).isShown());
        assertEquals(1, ConstHelper.INSTANCE.getMobileDataPlayCount());
    }

    @Test
    public void loadMoreRowAddsTheNextPageAndATapSwitchesTheVideo() throws Exception {
        ActivityHomeVideoDetail.startWithCategoryAndDuration(host, video(206), null, false, 0, "home");
        ActivityHomeVideoDetail a = open();
        RecyclerView related = a.findViewById(R.id.detail_recycler_view);
        // Child 5 is the load-more row, the type-3 item last in homeItems.
        related.getChildAt(5).performClick();
        Backend.waitFor("the second page", () -> a.homeItems.size() == 11);
        // The second page adds five items before the load-more row, so the list goes from 6 items
        // to 11.
        assertEquals(Arrays.asList(2, 8, 2, 2, 2, 2, 2, 8, 2, 2, 3), types(a.homeItems));
        Backend.waitFor("its rows", () -> texts(related, R.id.tv_title).size() == 8);
        assertEquals("Guitar in the subway", texts(related, R.id.tv_title).get(5));

        // Idling the main looper lets the list settle after the insert, so getChildAt returns the
        // current rows.
        shadowOf(Looper.getMainLooper()).idle();
        related.getChildAt(6).performClick();
        VideoHomePlayer player = a.findViewById(R.id.video_player);
        // Switching from the related list gives the player 207's raw URL.
        assertEquals(video(207).getBsyUrl(), player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals("Guitar in the subway", text(a, R.id.title_view));
        // 207 has no gather, so the strip hides. Switching to 202 brings it back.
        assertFalse(a.findViewById(R.id.gather_layout).isShown());

        shadowOf(Looper.getMainLooper()).idle();
        related.getChildAt(2).performClick();
        assertEquals(video(202).getBsyUrl(), player.jzDataSource.getCurrentUrl());
        Backend.waitFor("the gather of the video", () -> a.findViewById(R.id.gather_layout).isShown());
        assertEquals("Office prank, part 2", text(a, R.id.title_view));
        assertEquals("the list and its load-more row stay", Arrays.asList(2, 8, 2, 2, 2, 2, 2, 8, 2, 2, 3), types(a.homeItems));

        ActivityHomeVideoDetail.startWithFrom(host, video(207), "");
        // Opening 207 directly gives a related list whose first item is a different video.
        assertEquals("Piano at the station", open().homeItems.get(0).getmVideoBean().getTitle());
    }

    @Test
    public void aFailedLoadShowsTheErrorLayoutAndRefreshReloads() throws Exception {
        VideoBean video = video(207);
        // The backend is down: the app asks the stopped stand-in's address, where nothing listens.
        String down = backend.server.baseUrl();
        backend.stop();
        System.setProperty(RDClient.API_PROPERTY, down);
        ActivityHomeVideoDetail.startWithCategory(host, video, new VideoCatBean(2, "Music", "1"), false, "home");
        ActivityHomeVideoDetail a = open();
        View error = a.findViewById(R.id.error_layout);
        Backend.waitFor("the error layout", error::isShown);

        // The new backend is stored in the field so that tearDown stops it, not the one already
        // stopped.
        backend = Backend.start();
        a.findViewById(R.id.refresh_button).performClick();
        Backend.waitFor("the related videos", () -> !a.homeItems.isEmpty());
        // The refresh hides the error layout and loads both the related videos and the comments.
        assertFalse(error.isShown());
        assertEquals(Arrays.asList(2, 8, 2, 2, 2, 3), types(a.homeItems));
        Backend.waitFor("the comments", () -> !a.commentItems.isEmpty());
    }

    @Test
    public void commentsComeInTheChosenOrderAndCanBeLikedAndOpened() throws Exception {
        // comment() returns the new comment's id, which giveUpComments uses to like the first
        // comment.
        String first = comment(206, "ann", "first");
        comment(206, "bob", "second");
        comment(206, "cai", "third");
        api.giveUpComments("9", first).execute();
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        RecyclerView list = a.findViewById(R.id.comment_recycler_view);
        // Hot order puts the liked comment first, then the rest newest first.
        Backend.waitFor("most liked first", () -> texts(list, R.id.tv_content).equals(Arrays.asList("first", "third", "second")));
        // Child 0 is the sort row. texts() skips it because it has no tv_content.
        assertEquals(a.getString(R.string.sort_hot), text(list.getChildAt(0), R.id.tv_sort));

        list.getChildAt(0).findViewById(R.id.layout_sort).performClick();
        assertTrue(a.sortPopup.isShowing());
        assertTrue(a.findViewById(R.id.sort_mask_view).isShown());
        // The tv_zheng option sorts oldest first and closes the popup and its mask. tv_dao below
        // sorts newest first.
        a.sortPopup.getContentView().findViewById(R.id.tv_zheng).performClick();
        Backend.waitFor("oldest first", () -> texts(list, R.id.tv_content).equals(Arrays.asList("first", "second", "third")));
        assertFalse(a.sortPopup.isShowing());
        assertFalse(a.findViewById(R.id.sort_mask_view).isShown());
        assertEquals(a.getString(R.string.sort_oldest), text(list.getChildAt(0), R.id.tv_sort));
        list.getChildAt(0).findViewById(R.id.layout_sort).performClick();
        a.sortPopup.getContentView().findViewById(R.id.tv_dao).performClick();
        Backend.waitFor("newest first", () -> texts(list, R.id.tv_content).equals(Arrays.asList("third", "second", "first")));

        // In newest-first order, child 2 is bob's "second". Two taps on its like count 1, then
        // back to 0.
        list.getChildAt(2).findViewById(R.id.iv_like).performClick();
        Backend.waitFor("liked", () -> "1".equals(text(list.getChildAt(2), R.id.tv_like_num)));
        list.getChildAt(2).findViewById(R.id.iv_like).performClick();
        Backend.waitFor("unliked", () -> "0".equals(text(list.getChildAt(2), R.id.tv_like_num)));

        list.getChildAt(2).performClick();
        Backend.waitFor("the detail dialog", () -> dialog(a, "SmallVidoCommentDetailDialog") != null);
        TextView reply = dialog(a, "SmallVidoCommentDetailDialog").getView().findViewById(R.id.et_reply);
        // The detail dialog opened from bob's comment addresses replies to bob.
        assertEquals(a.getString(R.string.reply_to_sb, "bob"), reply.getHint().toString());
    }

    @Test
    public void theCommentDialogsArrowClosesOnlyTheDialog() throws Exception {
        comment(206, "ann", "first");
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        RecyclerView list = a.findViewById(R.id.comment_recycler_view);
        Backend.waitFor("the comment", () -> texts(list, R.id.tv_content).equals(Arrays.asList("first")));
        // Child 1 is the only comment row, after the sort row.
        list.getChildAt(1).performClick();
        Backend.waitFor("the detail dialog", () -> dialog(a, "SmallVidoCommentDetailDialog") != null);
        // Idling lets the dialog's fragment transaction commit before its view is used, and again
        // after dismissal before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        dialog(a, "SmallVidoCommentDetailDialog").getView().findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(a, "SmallVidoCommentDetailDialog"));
        // The arrow removes the dialog fragment but leaves the activity running.
        assertFalse(a.isFinishing());
    }

    @Test
    public void aVideoThatEndsLeadsToTheAdEntryWhichRefusesBackAndPlaysOnceClosed() throws Exception {
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        // The queue loads asynchronously. Its first entry is the change-ad entry whose video plays
        // once the ad is closed.
        Backend.waitFor("the queue", () -> !a.getVideoQueue().isEmpty());
        VideoBean entry = a.getVideoQueue().get(0);
        assertTrue(entry.isAd() && entry.isChangeAd());
        comment(entry.getId(), "ann", "after the ad");
        VideoHomePlayer player = a.findViewById(R.id.video_player);
        // A 500 ms media, so the video ends soon after it gets the texture and the ad overlay
        // appears.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        View ad = a.findViewById(R.id.fl_ad);
        Backend.waitFor("the ad", ad::isShown);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fl_home_ad)).getChildCount());
        // While the ad shows, the title still belongs to the video that ended, and back does not
        // finish the activity.
        assertEquals("Office prank, part 6", text(a, R.id.title_view));
        a.onBackPressed();
        assertFalse(a.isFinishing());

        a.findViewById(R.id.btn_close_ad).performClick();
        assertFalse(ad.isShown());
        // Closing the ad plays the queue entry through the proxy and loads its comments, which is
        // why one was posted for its id above.
        assertEquals(MyApplication.getProxy(app).getProxyUrl(entry.getBsyUrl()), player.jzDataSource.getCurrentUrl());
        assertEquals(entry.getTitle(), text(a, R.id.title_view));
        RecyclerView comments = a.findViewById(R.id.comment_recycler_view);
        Backend.waitFor("its comments", () -> texts(comments, R.id.tv_content).equals(Arrays.asList("after the ad")));
    }

    @Test
    public void morePagesOfCommentsKeepTheChosenOrder() throws Exception {
        for (int i = 1; i <= 25; i++) {
            comment(206, "ann", "c" + i);
        }
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        // With 25 comments, commentItems reaches 26 entries holding c25 down to c1 at positions 1
        // to 25. Waiting for that size means every comment has been loaded.
        Backend.waitFor("both pages", () -> a.commentItems.size() == 26);
        assertEquals("c25", content(a, 1));
        assertEquals("c1", content(a, 25));

        RecyclerView list = a.findViewById(R.id.comment_recycler_view);
        Backend.waitFor("the sort row", () -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.layout_sort).performClick();
        a.sortPopup.getContentView().findViewById(R.id.tv_zheng).performClick();
        // The size is already 26 before the re-sorted load, so the wait also needs c1 at the top.
        Backend.waitFor("both pages oldest first", () -> a.commentItems.size() == 26 && "c1".equals(content(a, 1)));
        assertEquals("c20", content(a, 20));
        // Checking positions 20, 21 and 25 shows the oldest-first order holds across the whole
        // list, not only at its start.
        assertEquals("c21", content(a, 21));
        assertEquals("c25", content(a, 25));
    }

    @Test
    public void theCommentInputAsksForLoginThenPostsAndTheListRefreshes() throws Exception {
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        Backend.waitFor("the comments", () -> !a.commentItems.isEmpty());
        // Tapping the input while logged out starts LoginActivity instead of opening the input.
        a.findViewById(R.id.comment_input_view).performClick();
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity l = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) l.findViewById(R.id.et_name)).setText("amy");
        l.findViewById(R.id.tv_login).performClick();
        // After the login, the held action opens the InputDialog on the detail activity.
        Backend.waitFor("the input dialog", () -> dialog(a, "InputDialog") != null);

        View input = dialog(a, "InputDialog").getView();
        ((EditText) input.findViewById(R.id.et_input)).setText("Nice one");
        input.findViewById(R.id.tv_send).performClick();
        RecyclerView list = a.findViewById(R.id.comment_recycler_view);
        Backend.waitFor("the new comment", () -> texts(list, R.id.tv_content).equals(Arrays.asList("Nice one")));
        // The comment count goes from 0 to 1 together with the refreshed list.
        assertEquals("1", text(a, R.id.comment_count_view));
        Backend.waitFor("the dialog closed", () -> dialog(a, "InputDialog") == null);

        // After tapping the comment count, the test waits for any downward scroll of the page.
        a.findViewById(R.id.comment_count_view).performClick();
        a.findViewById(R.id.comment_count_view).performClick();
        View scroll = a.findViewById(R.id.scroll_view);
        Backend.waitFor("scrolled down", () -> scroll.getScrollY() > 0);
    }

    @Test
    public void theGatherListLoadsMoreAtEitherEndAndItsMoreButtonOpensTheGather() throws Exception {
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        RecyclerView gather = a.findViewById(R.id.gather_recycler_view);
        // Scrolling right past the end appends 201 after 203. Scrolling left past the start
        // inserts 202 before 204.
        gather.smoothScrollBy(2000, 0);
        Backend.waitFor("the videos after", () -> a.gatherAdapter.getData().size() == 5);
        assertEquals(Arrays.asList(204L, 206L, 205L, 203L, 201L), ids(a.gatherAdapter.getData()));
        gather.smoothScrollBy(-5000, 0);
        Backend.waitFor("the videos before", () -> a.gatherAdapter.getData().size() == 6);
        assertEquals(Arrays.asList(202L, 204L, 206L, 205L, 203L, 201L), ids(a.gatherAdapter.getData()));

        shadowOf(Looper.getMainLooper()).idle();
        // With 202 inserted first, position 1 now holds 204, so this tap switches to it.
        gather.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("Office prank, part 4", text(a, R.id.title_view));
        assertEquals(video(204).getBsyUrl(), ((VideoHomePlayer) a.findViewById(R.id.video_player)).jzDataSource.getCurrentUrl());

        // The more button opens GatherActivity, which lists the six videos of the gather titled
        // "Office pranks".
        a.findViewById(R.id.gather_more_view).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GatherActivity.class.getName(), intent.getComponent().getClassName());
        Activity g = Robolectric.buildActivity(GatherActivity.class, intent).setup().get();
        RecyclerView videos = g.findViewById(R.id.rv_gather);
        Backend.waitFor("the gather's videos", () -> videos.getAdapter().getItemCount() == 6);
        assertEquals("Office pranks", text(g, R.id.tv_title));
    }

    @Test
    public void theMoreDialogLovesCollectsDislikesAndReports() throws Exception {
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        // After love is tapped, reopening the more dialog shows the loved label.
        more(a, R.id.tv_love);
        a.findViewById(R.id.more_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a.getString(R.string.video_loved), text(dialog(a, "VideoMoreDialog").getView(), R.id.tv_love));
        dialog(a, "VideoMoreDialog").dismiss();
        // Collecting while logged out starts LoginActivity instead of collecting.
        more(a, R.id.tv_collect);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Logs in through the API and saves the user directly, without a login screen.
        UserInfo user = api.login("amy").execute().body().getData();
        UserInfoStore.INSTANCE.save(user);
        a.findViewById(R.id.collect_count_view).performClick();
        // The collect count goes from 14 to 15.
        Backend.waitFor("collected", () -> "15".equals(text(a, R.id.collect_count_view)));
        more(a, R.id.tv_dislike);
        // Dislikes and reports are read from the server's private state through server(). A
        // dislike is stored as "userId/videoId".
        Backend.waitFor("disliked", () -> this.<Set<?>>server("dislikes").contains(user.getId() + "/206"));
        more(a, R.id.tv_report);
        Backend.waitFor("reported", () -> Integer.valueOf(1).equals(this.<Map<?, ?>>server("reports").get(206L)));
    }

    @Test
    public void backLeavesFullScreenThenFinishes() throws Exception {
        ActivityHomeVideoDetail.startWithFrom(host, video(206), "");
        ActivityHomeVideoDetail a = open();
        VideoHomePlayer player = a.findViewById(R.id.video_player);
        player.fullscreenButton.performClick();
        // Back first leaves full screen without finishing. The player's own back button then
        // finishes the activity.
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        a.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        assertFalse(a.isFinishing());
        player.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * startInNewTask starts from the application and the other start methods from host, so both
     * are checked. The controller is recorded before setup so tearDown still reaches it if setup
     * fails. The wait also accepts the error layout, which the failed-load test relies on.
     */
    private ActivityHomeVideoDetail open() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(host).getNextStartedActivity();
        }
        ActivityController<ActivityHomeVideoDetail> controller = Robolectric.buildActivity(ActivityHomeVideoDetail.class, intent);
        opened.add(controller);
        ActivityHomeVideoDetail a = controller.setup().get();
        Backend.waitFor("the related videos", () -> !a.homeItems.isEmpty() || a.findViewById(R.id.error_layout).isShown());
        return a;
    }

    /**
     * Each idle lets a fragment transaction or click effect run. The first makes the dialog's view
     * readable, the second lets the action's work start.
     */
    private void more(ActivityHomeVideoDetail a, int action) {
        a.findViewById(R.id.more_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(a, "VideoMoreDialog").getView().findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no fragment has the tag, as after a dismissal.
     */
    private static DialogFragment dialog(ActivityHomeVideoDetail a, String tag) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * A null type leaves no active network. Otherwise a connected network of that type becomes
     * active.
     */
    private void network(Integer type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Looks the id up among gather "1" videos and random videos from the server, so tests use the
     * same beans the app receives. An unknown id fails the test.
     */
    private VideoBean video(long id) throws IOException {
        List<VideoBean> videos = new ArrayList<>(api.getGatherVideos("1").execute().body().getData().getSearchData());
        videos.addAll(api.getRandomVideosAndAdvert("2", "10", "20", "", "2", "10", "", "", "").execute().body().getData().getData());
        for (VideoBean video : videos) {
            if (video.getId() == id) {
                return video;
            }
        }
        throw new AssertionError("no video " + id);
    }

    /**
     * Logs the named user in to get an id, then posts a top-level comment as them on the video.
     * Returns the response's data, which the hot-order test passes to giveUpComments as the
     * comment to like.
     */
    private String comment(long videoId, String name, String content) throws IOException {
        UserInfo user = api.login(name).execute().body().getData();
        return api.addFirstCommentReply("1", "0", content, "", "", String.valueOf(user.getId()), name,
                String.valueOf(videoId), "10").execute().body().getData();
    }

    /** A part of the stand-in server's state that the app cannot read back. */
    @SuppressWarnings("unchecked")
    private <T> T server(String name) {
        // Reads the StubServer's private state field, then the named field of that object. Any
        // reflective failure fails the test.
        try {
            Field state = StubServer.class.getDeclaredField("state");
            state.setAccessible(true);
            Object s = state.get(backend.server);
            Field field = s.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(s);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String content(ActivityHomeVideoDetail a, int position) {
        return a.commentItems.get(position).getmCommentBean().getContent();
    }

    private static List<Long> ids(List<VideoBean> videos) {
        List<Long> ids = new ArrayList<>();
        for (VideoBean video : videos) {
            ids.add(video.getId());
        }
        return ids;
    }

    private static List<Integer> types(List<VideoMultipleItem> items) {
        List<Integer> types = new ArrayList<>();
        for (VideoMultipleItem item : items) {
            types.add(item.getItemType());
        }
        return types;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the attached children, skipping rows without the id. Sort and load-more rows drop
     * out, and rows not laid out are not seen.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}
