/*
 * Walks the whole comment flow on a small video against the stub backend. A logged-out user posts
 * a comment, and the app sends them through login before the post lands. The user then likes the
 * comment, opens its detail, replies from ReplyActivity and backs out. The public static helpers
 * are shared with CommentRulesTest. They build a video, follow a started activity, lay out a list
 * row so it can be clicked, submit text and log in.
 */
package com.mg.xyvideo.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.notification.ReplyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Only the id is set; the comment screens need just that to query the backend.
     */
    public static VideoBean video(long id) {
        VideoBean video = new VideoBean();
        video.setId(id);
        return video;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each started activity can be
     * followed only once.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent, so it gets the same extras the app
        // passed.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static View row(Fragment fragment, int position, int id) {
        RecyclerView list = fragment.getView().findViewById(R.id.rv_content);
        // The list must be measured and laid out before it creates view holders. Without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        // A 1080 by 1920 box is large enough here for the rows the tests reach.
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Passing 0 returns the row itself rather than a child view.
        return id == 0 ? item : item.findViewById(id);
    }

    public static void submit(View root, String text) {
        ((TextView) root.findViewById(R.id.et_reply)).setText(text);
        root.findViewById(R.id.tv_submit).performClick();
    }

    public static void logIn(Activity from, String name) {
        LoginActivity login = follow(from, LoginActivity.class);
        ((TextView) login.findViewById(R.id.et_name)).setText(name);
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes once the backend has answered.
        Backend.waitFor("the login", login::isFinishing);
    }

    @Test
    public void loggedOutUserPostsLikesOpensAndRepliesToAComment() {
        AppCompatActivity activity = Robolectric.buildActivity(SmallVideoCommentActivity.class,
                SmallVideoCommentActivity.createIntent(RuntimeEnvironment.getApplication(), video(101))).setup().get();
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        // The window takes three quarters of the screen height, with the multiply done before the
        // integer division. For example, a 1920-pixel screen gives 1440.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels * 3 / 4, window.height);
        assertEquals(Gravity.BOTTOM, window.gravity);
        SmallVideoCommentFragment list = (SmallVideoCommentFragment) activity.getSupportFragmentManager().findFragmentByTag("list");
        // The list shows the empty view until a comment exists.
        Backend.waitFor("the empty list", () -> list.adapter.getItemViewType(0) == CommentAdapter.EMPTY_VIEW);

        // Submitted while logged out, the comment first sends the user to LoginActivity, and it is
        // posted after the login.
        submit(list.getView(), "Nice video");
        logIn(activity, "Ann");
        // The posted comment appears only after the login finishes and the backend answers.
        Backend.waitFor("the posted comment", () -> list.adapter.getData().size() == 1);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        Comment comment = list.adapter.getData().get(0);
        assertEquals("Nice video", comment.getContent());
        assertEquals("Ann", comment.getFromNickname());

        // Only one row exists, so position 0 is the new comment.
        row(list, 0, R.id.iv_like).performClick();
        Backend.waitFor("the like", () -> list.adapter.getData().get(0).isHasLike());
        assertEquals("1", ((TextView) row(list, 0, R.id.tv_like_num)).getText().toString());

        row(list, 0, R.id.item).performClick();
        // The detail fragment is added by a transaction that runs on the main looper.
        shadowOf(activity.getMainLooper()).idle();
        VideoCommentDetailFragment detail = (VideoCommentDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("detail");
        // Two items: the comment itself and the summary row, which holds the reply count.
        Backend.waitFor("the comment's detail", () -> detail.adapter.getData().size() == 2);
        assertEquals("全部回复（0）", ((TextView) row(detail, 1, R.id.tv_summary)).getText().toString());

        // Tapping the reply box in the detail opens ReplyActivity instead of taking text in place.
        detail.getView().findViewById(R.id.et_reply).performClick();
        ReplyActivity reply = follow(activity, ReplyActivity.class);
        submit(reply.findViewById(R.id.root), "Thanks");
        // The reply is appended as the third item, and ReplyActivity finishes.
        Backend.waitFor("the reply", () -> detail.adapter.getData().size() == 3);
        assertTrue(reply.isFinishing());
        assertEquals("Thanks", detail.adapter.getData().get(2).comment.getContent());
        assertEquals("全部回复（1）", ((TextView) row(detail, 1, R.id.tv_summary)).getText().toString());
        // The list's comment also gets the new reply count, so the two fragments stay in step.
        assertEquals(1, list.adapter.getData().get(0).getReplyNum());

        // The back icon pops the detail fragment once the looper runs.
        detail.getView().findViewById(R.id.iv_back).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("detail"));
        // With the detail gone, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
