/*
 * Checks the comment screens' finer rules against the stub backend. setUp logs a user in through
 * LoginActivity and seeds, through the service, one comment from another user on video 101. The
 * first test covers likes, the reload that follows a post, sending nothing for empty text, closing
 * on an outside tap, and a failed post showing the server's message. The second test covers the
 * detail's prefixing of replies to replies, liking rows, and which rows open ReplyActivity.
 */
package com.mg.xyvideo.module.comment;

import static com.mg.xyvideo.module.comment.CommentJobTest.row;
import static com.mg.xyvideo.module.comment.CommentJobTest.submit;
import static com.mg.xyvideo.module.comment.CommentJobTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.module.notification.ReplyActivity;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.api.CommonService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {
    private Backend backend;
    private CommonService service;
    private String ann;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The service calls the backend directly, so tests can set up server state behind the
        // screens.
        service = RDClient.getService(CommonService.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_name)).setText("Ann");
        login.findViewById(R.id.tv_login).performClick();
        Backend.waitFor("the login", login::isFinishing);
        // The logged-in user's id, which the seeded replies and likes are sent for.
        ann = String.valueOf(UserInfoStore.INSTANCE.getId());
        // Seeds one comment on video 101 from a user with id 2000. Every test therefore opens a
        // list with one entry.
        service.addFirstCommentReply("1", "0", "Great", "", "", "2000", "Bo", "101", "20").execute();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the comment window for the given video id.
     */
    private AppCompatActivity open(long videoId) {
        return Robolectric.buildActivity(SmallVideoCommentActivity.class,
                SmallVideoCommentActivity.createIntent(RuntimeEnvironment.getApplication(), video(videoId))).setup().get();
    }

    private static SmallVideoCommentFragment list(AppCompatActivity activity) {
        return (SmallVideoCommentFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
    }

    @Test
    public void listLikesFollowTheServerEmptyTextSendsNothingAndFailuresShowTheirMessage() throws Exception {
        AppCompatActivity activity = open(101);
        SmallVideoCommentFragment list = list(activity);
        Backend.waitFor("Bo's comment", () -> list.adapter.getData().size() == 1);

        // Liked through the service, so the screen still shows the comment as unliked.
        service.giveUpComments(ann, "1").execute();
        row(list, 0, R.id.iv_like).performClick();
        Backend.waitFor("the refusal", () -> "already liked".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses the like, and the row stays unliked with a count of 0. The screen
        // keeps its own state until the next reload.
        assertFalse(list.adapter.getData().get(0).isHasLike());
        assertEquals(0, list.adapter.getData().get(0).getLikeNum());

        // Empty text sends nothing.
        submit(list.getView(), "");
        submit(list.getView(), "Me too");
        Backend.waitFor("the reloaded list", () -> list.adapter.getData().size() == 2);
        // Two toasts in all: the refusal and the post. The empty submit added none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Me too", list.adapter.getData().get(1).getContent());
        Comment bo = list.adapter.getData().get(0);
        // The reload after the post picks up the like made through the service.
        assertTrue(bo.isHasLike());
        row(list, 0, R.id.iv_like).performClick();
        Backend.waitFor("the unlike", () -> !list.adapter.getData().get(0).isHasLike());
        // Unliking brings the shown count back to 0.
        assertEquals("0", ((TextView) row(list, 0, R.id.tv_like_num)).getText().toString());

        // A tap on the root outside the sheet closes the window.
        activity.findViewById(R.id.root).performClick();
        assertTrue(activity.isFinishing());

        // Video 999 has no comments on the backend, and posting on it fails.
        AppCompatActivity unknown = open(999);
        SmallVideoCommentFragment empty = list(unknown);
        submit(empty.getView(), "Hello");
        // The failure shows the server's message as a toast.
        Backend.waitFor("the failure", () -> "当前评论可能存在敏感词汇".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(empty.adapter.getData().isEmpty());
    }

    @Test
    public void detailPrefixesRepliesToOthersLikesRowsAndOpensRepliesFromReplyRows() throws Exception {
        // Adds a reply to the seeded comment from the other user.
        service.addCommentReply("2", "1", "Sure", "Bo", "2000", ann, "Ann", "1", "101", "20").execute();
        // Adds a second reply, answering the logged-in user's reply.
        service.addCommentReply("2", "2", "Thanks", "Ann", ann, "2000", "Bo", "1", "101", "20").execute();
        AppCompatActivity activity = open(101);
        SmallVideoCommentFragment list = list(activity);
        Backend.waitFor("Bo's comment", () -> list.adapter.getData().size() == 1);
        row(list, 0, R.id.item).performClick();
        shadowOf(activity.getMainLooper()).idle();
        VideoCommentDetailFragment detail = (VideoCommentDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("detail");
        // Four items: the comment, the summary row and the two replies.
        Backend.waitFor("the replies", () -> detail.adapter.getData().size() == 4);
        assertEquals("全部回复（2）", ((TextView) row(detail, 1, R.id.tv_summary)).getText().toString());
        // A reply to the comment itself has no prefix.
        assertEquals("Sure", ((TextView) row(detail, 2, R.id.tv_content)).getText().toString());
        // A reply to another reply is shown as "@name: " followed by its text.
        assertEquals("@Ann: Thanks", ((TextView) row(detail, 3, R.id.tv_content)).getText().toString());

        row(detail, 0, R.id.iv_like).performClick();
        Backend.waitFor("the comment's like", () -> detail.adapter.getData().get(0).comment.isHasLike());
        // Reply rows can be liked on their own, separately from the comment.
        row(detail, 3, R.id.iv_like).performClick();
        Backend.waitFor("the reply's like", () -> detail.adapter.getData().get(3).comment.isHasLike());
        assertEquals("1", ((TextView) row(detail, 3, R.id.tv_like_num)).getText().toString());

        row(detail, 0, 0).performClick();
        row(detail, 1, 0).performClick();
        // The comment row and the summary row start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(detail, 2, 0).performClick();
        ReplyActivity reply = CommentJobTest.follow(activity, ReplyActivity.class);
        // The hint names the author of the reply being answered.
        assertEquals("回复 Ann", ((TextView) reply.findViewById(R.id.et_reply)).getHint().toString());
        submit(reply.findViewById(R.id.root), "Welcome");
        // The new reply is appended as the fifth item and carries the prefix.
        Backend.waitFor("the new reply", () -> detail.adapter.getData().size() == 5);
        assertEquals("@Ann: Welcome", detail.adapter.getData().get(4).comment.getContent());
        // The earlier like survives the append, so the detail is not reloaded in a way that loses
        // row state.
        assertTrue(detail.adapter.getData().get(3).comment.isHasLike());
    }
}
