/*
 * Tests ActivitySmallVideoDetail, a vertical pager of small videos, through its start methods and
 * the Pages helpers against a backend started for each test. Each test opens the pager from the
 * intent a start method sent and waits until the first page plays. It then pages through the
 * RecyclerView and checks several things: the title, counts and player url shown; the history kept
 * in SharedBaseInfo and ConstHelper; the watch_record rows in video_data.db; the next page loaded
 * near the end; and the actions that need a login and the server. Controller lifecycle steps check
 * that pause and stop halt playback and that resume plays again.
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
import static com.mg.xyvideo.module.smallvideo.Pages.videos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mg.global.SharedBaseInfo;
import com.mg.ijkvideo.IjkVideoView;
import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ConstHelper;
import com.mg.xyvideo.databinding.ActivitySmallVideoDetailBinding;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.module.comment.SmallVideoCommentActivity;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.module.notification.ReplyActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ActivitySmallVideoDetailTest {
    private Backend backend;
    /**
     * Set by open(Intent) and read by the tests and moreAction; each open replaces them, so they
     * always refer to the pager opened last.
     */
    private ActivityController<ActivitySmallVideoDetail> controller;
    private ActivitySmallVideoDetailBinding binding;
    private RecyclerView list;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the pager the way start (in a caller's activity) does, and waits for its first video. */
    private ActivitySmallVideoDetail open(Consumer<Activity> start) {
        // A plain activity is the caller, so the intent the start method sends can be read from
        // it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(caller);
        return open(shadowOf(caller).getNextStartedActivity());
    }

    private ActivitySmallVideoDetail open(Intent intent) {
        controller = Robolectric.buildActivity(ActivitySmallVideoDetail.class, intent).setup();
        // The binding is found through the layout's recycler view, and the list is taken from it.
        binding = DataBindingUtil.findBinding(controller.get().findViewById(R.id.recycler_small_video_detail));
        list = binding.recyclerView;
        // Waits for both a laid-out child and a playing player, so every test begins on a first
        // page that is already playing.
        Backend.waitFor("the first video", () -> list.getChildCount() > 0 && player(list).isPlaying());
        return controller.get();
    }

    @Test
    public void listPagesPlaysCountsRecordsAndLoadsMoreWithoutTheWatched() throws Exception {
        List<VideoBean> server = videos("0", "");
        // Only the server's first two videos are handed in, so the pager starts with a list of 2.
        open(caller -> ActivitySmallVideoDetail.startWithList(caller, new ArrayList<>(server.subList(0, 2))));
        assertEquals("Morning market", binding.titleText.getText().toString());
        assertEquals("Lin", binding.userNameText.getText().toString());
        assertEquals("10", binding.followText.getText().toString());
        assertEquals("2", binding.tvCollect.getText().toString());
        assertEquals("0", binding.commentText.getText().toString());
        IjkVideoView first = player(list);
        assertEquals(server.get(0).getBsyUrl(), playerUrl(first));
        // The watch is counted by the server first, then here.
        Backend.waitFor("the watch", () -> items(list).get(0).getWatchCount() == 101);
        assertEquals(101, serverVideo("0", 101).getWatchCount());
        assertEquals("101", SharedBaseInfo.getInstance().getVideoHistory());

        // Moving to page 1 stops the page left behind and appends 102 to both histories, and each
        // of the two watched videos leaves a row of type "20".
        pageTo(list, 1);
        assertFalse("the page left stops", first.isPlaying());
        assertEquals("Cat on the sofa", binding.titleText.getText().toString());
        assertEquals(server.get(1).getBsyUrl(), playerUrl(player(list)));
        assertEquals("101,102", SharedBaseInfo.getInstance().getVideoHistory());
        assertEquals("101,102", ConstHelper.INSTANCE.getHistory());
        assertEquals(2, watchRecords());

        // The last page asked for more, sending the history: the server left out what was watched,
        // and the draw ad went in third on the new page (first load).
        Backend.waitFor("the next page", () -> items(list).size() == 13);
        List<VideoBean> added = items(list).subList(2, 13);
        for (VideoBean video : added) {
            assertTrue(video.isAd() || video.getId() != 101);
        }
        assertTrue(added.get(2).isAd());
        assertEquals(1, added.stream().filter(VideoBean::isAd).count());

        pageTo(list, 4);
        // The ad page at position 4 hides the title and adds nothing to the history; the next page
        // shows its title again.
        assertEquals(View.GONE, binding.titleText.getVisibility());
        assertEquals("an ad page is not recorded", "101,102", SharedBaseInfo.getInstance().getVideoHistory());
        pageTo(list, 5);
        assertEquals(View.VISIBLE, binding.titleText.getVisibility());
        assertEquals(items(list).get(5).getTitle(), binding.titleText.getText().toString());

        // A tap pauses and shows the start icon; another plays again.
        list.getChildAt(0).performClick();
        assertFalse(player(list).isPlaying());
        assertEquals(View.VISIBLE, binding.startIcon.getVisibility());
        list.getChildAt(0).performClick();
        Backend.waitFor("play again", () -> player(list).isPlaying());
        assertEquals(View.GONE, binding.startIcon.getVisibility());

        // pause alone and pause plus stop both halt playback, and resume or start plus resume
        // plays again.
        controller.pause();
        assertFalse(player(list).isPlaying());
        controller.resume();
        Backend.waitFor("resume", () -> player(list).isPlaying());
        controller.pause().stop();
        assertFalse(player(list).isPlaying());
        controller.start().resume();
        Backend.waitFor("restart", () -> player(list).isPlaying());
    }

    @Test
    public void aCountAnsweredAfterTheUserMovedOnGoesToItsOwnVideo() throws Exception {
        List<VideoBean> server = videos("0", "");
        ActivitySmallVideoDetail pager = open(caller -> ActivitySmallVideoDetail.startWithList(caller, new ArrayList<>(server.subList(0, 2))));
        // The pager's onWatchRecord is handed to the helper together with the list.
        watchesAnsweredAfterMovingOn(list, pager::onWatchRecord);
    }

    private static int watchRecords() {
        Context context = RuntimeEnvironment.getApplication();
        // Counts the rows of type "20" in the app's video_data.db; try-with-resources closes both
        // cursor and database on each call.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("video_data.db").getPath(), null, 0);
             Cursor cursor = db.rawQuery("SELECT video_id FROM watch_record WHERE type = ?", new String[]{"20"})) {
            return cursor.getCount();
        }
    }

    @Test
    public void startAndStartFromPushPlayTheVideoGiven() throws Exception {
        VideoBean video = videos("0", "").get(3);
        open(caller -> ActivitySmallVideoDetail.start(caller, video));
        assertEquals(video.getTitle(), binding.titleText.getText().toString());
        assertEquals(video.getBsyUrl(), playerUrl(player(list)));

        // startFromPush is given the application instead of an activity, so its intent is read
        // from the application.
        ActivitySmallVideoDetail.startFromPush(RuntimeEnvironment.getApplication(), video, true, "9");
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(video.getTitle(), binding.titleText.getText().toString());
        assertEquals(video.getBsyUrl(), playerUrl(player(list)));
    }

    @Test
    public void openedWithOneVideoItLoadsAsTheUserPagesOnAndListsItOnce() throws Exception {
        VideoBean video = serverVideo("0", 105);
        open(caller -> ActivitySmallVideoDetail.start(caller, video));
        shadowOf(Looper.getMainLooper()).idle();
        // A pager opened with one video asks for nothing until the user pages on, so the list
        // still holds only that video.
        assertEquals("nothing is asked before the user pages on", 1, items(list).size());
        pagePastTheEnd(list);
        pageTo(list, 1);
        pagePastTheEnd(list);
        // After two pushes past the end, video 105 must appear only once in the list.
        assertEquals(1, items(list).stream().filter(v -> v.getId() == 105).count());
    }

    @Test
    public void actionsGoThroughLoginAndTheServer() throws Exception {
        ActivitySmallVideoDetail pager = open(caller -> {
            try {
                ActivitySmallVideoDetail.start(caller, videos("0", "").get(0));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The user swipes past the only video: the next page loads and the list snaps back.
        pagePastTheEnd(list);

        // Logged out, a like is kept here only.
        binding.followText.performClick();
        assertEquals("11", binding.followText.getText().toString());
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        binding.followText.performClick();
        assertEquals("10", binding.followText.getText().toString());
        assertEquals(10, serverVideo("0", 101).getLoveCount());

        // Collect and reply ask for a login first.
        binding.tvCollect.performClick();
        // Collect, logged out, opens LoginActivity and leaves the server's count at 2.
        assertEquals(LoginActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, serverVideo("0", 101).getCollectionCount());
        // The tap needs a login; once logIn completes it, ReplyActivity is started for video 101.
        binding.tvDownload.performClick();
        logIn(shadowOf(pager).getNextStartedActivity(), "tester");
        Intent reply = shadowOf(pager).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(101, videoExtra(reply).getId());
        // The logged-in user's id, used to read the video as the server returns it for this user.
        String user = String.valueOf(UserInfoStore.INSTANCE.getId());

        // Logged in, like, unlike, collect and uncollect go through the server.
        binding.followText.performClick();
        Backend.waitFor("the like", () -> "11".equals(binding.followText.getText().toString()));
        assertEquals("1", serverVideo(user, 101).getLove());
        assertEquals(11, serverVideo(user, 101).getLoveCount());
        binding.followText.performClick();
        Backend.waitFor("the unlike", () -> "10".equals(binding.followText.getText().toString()));
        assertEquals("0", serverVideo(user, 101).getLove());
        binding.tvCollect.performClick();
        Backend.waitFor("the collect", () -> "3".equals(binding.tvCollect.getText().toString()));
        assertEquals("1", serverVideo(user, 101).getCollection());
        binding.tvCollect.performClick();
        Backend.waitFor("the uncollect", () -> "2".equals(binding.tvCollect.getText().toString()));
        assertEquals(2, serverVideo(user, 101).getCollectionCount());

        binding.commentText.performClick();
        Intent comments = shadowOf(pager).getNextStartedActivity();
        assertEquals(SmallVideoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(101, videoExtra(comments).getId());
        // A PostSuccessEvent for video 101 raises the shown comment count from 0 to 1.
        EventBus.getDefault().post(new PostSuccessEvent(true, 101));
        assertEquals("1", binding.commentText.getText().toString());

        // More: the dialog pauses the video; report, then closing resumes it.
        moreAction(pager, R.id.tv_report);
        Backend.waitFor("the report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.waitFor("resume on close", () -> player(list).isPlaying());
        // Dislike: sent, then the next video; the server leaves it out for this user.
        moreAction(pager, R.id.tv_dislike);
        Backend.waitFor("the next video", () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && shownPosition(list) == 1);
        assertNull(serverVideo(user, 101));

        // likeIcon finishes the pager.
        binding.likeIcon.performClick();
        assertTrue(pager.isFinishing());
    }

    private void moreAction(ActivitySmallVideoDetail pager, int action) {
        // shareIcon opens the fragment tagged VideoMoreDialog, which pauses playback and shows the
        // start icon; the view with the given id in that dialog is then clicked.
        binding.shareIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player(list).isPlaying());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_start).getVisibility());
        DialogFragment dialog = (DialogFragment) pager.getSupportFragmentManager().findFragmentByTag("VideoMoreDialog");
        dialog.getView().findViewById(action).performClick();
    }
}
