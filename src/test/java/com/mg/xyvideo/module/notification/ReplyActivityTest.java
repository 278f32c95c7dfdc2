/*
 * Tests ReplyActivity against a backend started before each test. Each test sends text through the
 * screen, waits with Backend.waitFor for the screen to finish, then reads what the server stored
 * back through CommonService. Every PostSuccessEvent posted on the default EventBus is collected
 * so the refresh flags and the video id can be checked. Sending, logging in and building a video
 * all go through helpers imported from CommentJobTest.
 */
package com.mg.xyvideo.module.notification;

import static com.mg.xyvideo.module.comment.CommentJobTest.logIn;
import static com.mg.xyvideo.module.comment.CommentJobTest.submit;
import static com.mg.xyvideo.module.comment.CommentJobTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.api.CommonService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    private Backend backend;
    private CommonService service;
    /**
     * Filled by onPostSuccessEvent in posting order while this instance is registered; the tests
     * read entries by index, so that order matters.
     */
    public final List<PostSuccessEvent> events = new ArrayList<>();

    /**
     * EventBus calls this for each PostSuccessEvent posted between the register in setUp and the
     * unregister in tearDown.
     */
    @Subscribe
    public void onPostSuccessEvent(PostSuccessEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // The backend is started before the service is fetched, so the service calls in the tests
        // have a server to answer them.
        backend = Backend.start();
        service = RDClient.getService(CommonService.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is one bus for the whole process, so the instance is unregistered
        // here and a later test's events never reach this list.
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    private ReplyActivity start(Intent intent) {
        // setup runs the activity through create, start and resume, so the returned screen is
        // ready to take input.
        return Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
    }

    private List<Comment> comments(String videoType) throws Exception {
        // Reads the first page of replies for video 101 of the given type; "20" holds video
        // comments and comment replies, "10" holds video replies, as the second test shows.
        return service.queryVideoReply("1", "20", "101", videoType, "1", "1", "", 10).execute().body().getData().getData();
    }

    @Test
    public void commentReplyChecksTheTextThenTheLoginThenSends() throws Exception {
        // Seeds a comment from Bo on video 101, so that comments("20").get(0) has something to
        // reply to.
        service.addFirstCommentReply("1", "0", "Great", "", "", "2000", "Bo", "101", "20").execute();
        ReplyActivity reply = start(ReplyActivity.createCommentIntent(RuntimeEnvironment.getApplication(), comments("20").get(0)));
        // Empty text must stop before the login check, so no activity is started.
        submit(reply.findViewById(R.id.root), "");
        assertNull(shadowOf(reply).getNextStartedActivity());

        // With text present but no user logged in, the send waits on the login that logIn
        // completes as Ann.
        submit(reply.findViewById(R.id.root), "Hi Bo");
        logIn(reply, "Ann");
        Backend.waitFor("the reply", reply::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        PostSuccessEvent event = events.get(0);
        // A reply to a comment asks both the list and the comment detail to refresh.
        assertTrue(event.refresh && event.refreshCommentDetail);
        assertEquals(101, event.videoId);
        // The reply is read back from the second-level list, which must show Ann as the sender and
        // Bo as the one replied to.
        Comment sent = service.querySecComment("1", "20", "2", "1", "3", "").execute().body().getData().getData().get(0);
        assertEquals("Hi Bo", sent.getContent());
        assertEquals("Bo", sent.getToNickname());
        assertEquals("Ann", sent.getFromNickname());
    }

    @Test
    public void videoModesSendTheirTypeAndAFailureStays() throws Exception {
        // Logs in through LoginActivity first, so the video modes below send straight away with no
        // login step.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_name)).setText("Ann");
        login.findViewById(R.id.tv_login).performClick();
        Backend.waitFor("the login", login::isFinishing);

        ReplyActivity comment = start(ReplyActivity.createVideoIntent(RuntimeEnvironment.getApplication(), video(101)));
        submit(comment.findViewById(R.id.root), "First");
        Backend.waitFor("the comment", comment::isFinishing);
        ReplyActivity reply = start(ReplyActivity.createVideoReplyIntent(RuntimeEnvironment.getApplication(), video(101)));
        submit(reply.findViewById(R.id.root), "Second");
        Backend.waitFor("the reply", reply::isFinishing);
        // A video comment is stored under type "20" and a video reply under "10".
        assertEquals("First", comments("20").get(0).getContent());
        assertEquals("Second", comments("10").get(0).getContent());
        assertEquals(2, events.size());
        // A plain video comment refreshes the list but no comment detail.
        assertTrue(events.get(0).refresh && !events.get(0).refreshCommentDetail);
        assertEquals(101, events.get(1).videoId);

        // The backend refuses video 999 and answers with the message awaited below; the screen
        // then stays open.
        ReplyActivity failing = start(ReplyActivity.createVideoIntent(RuntimeEnvironment.getApplication(), video(999)));
        submit(failing.findViewById(R.id.root), "Third");
        Backend.waitFor("the failure", () -> "当前评论可能存在敏感词汇".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(failing.isFinishing());
        InputMethodManager keyboard = (InputMethodManager) failing.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(failing.findViewById(R.id.et_reply), 0);
        // A tap on the root closes the screen and hides the keyboard that was shown just before.
        failing.findViewById(R.id.root).performClick();
        assertTrue(failing.isFinishing());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
