/*
 * Checks that LoginUtils.checkLogin holds an action back until a login succeeds, and whether the
 * held action is kept or dropped depends on how the login screen ends. The first test refuses a
 * login, destroys that screen, then logs in on a separate one. The second recreates the login
 * screen opened by a reply screen before logging in. Each test gets a fresh Backend in setUp,
 * which tearDown stops.
 */
package com.mg.xyvideo.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.module.comment.CommentJobTest;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.notification.ReplyActivity;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.api.CommonService;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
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
     * Fills the name field and taps login on a LoginActivity that is already set up. An empty name
     * is how the tests get a refusal.
     */
    private static void logIn(LoginActivity login, String name) {
        ((TextView) login.findViewById(R.id.et_name)).setText(name);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void aRefusedLoginKeepsTheActionWaitingAndAClosedLoginForgetsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambdas raise the count. It stays 0 until an action really
        // runs.
        int[] ran = {0};
        LoginUtils.checkLogin(app, () -> {
            ran[0]++;
            return Unit.INSTANCE;
        });
        // While logged out, checkLogin does not run the action. It starts LoginActivity from the
        // application instead.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> gate = Robolectric.buildActivity(LoginActivity.class, next).setup();
        logIn(gate.get(), "");
        Backend.waitFor("the refusal", () -> "name is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(gate.get().isFinishing() || LoginUtils.isLogin());
        // Destroying the login screen here is what should make it forget the waiting action.
        gate.pause().stop().destroy();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "Ann");
        Backend.waitFor("the login", login::isFinishing);
        assertTrue(LoginUtils.isLogin());
        // The second, unrelated login succeeded, yet the first action never ran.
        assertEquals(0, ran[0]);
        LoginUtils.checkLogin(app, () -> {
            ran[0]++;
            return Unit.INSTANCE;
        });
        assertEquals(1, ran[0]);
        // Once logged in, checkLogin runs the action at once and starts no login screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aGatedPostSurvivesATurnOfTheLoginScreenAndRunsOnce() throws Exception {
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
                ReplyActivity.createVideoIntent(RuntimeEnvironment.getApplication(), CommentJobTest.video(101))).setup().get();
        CommentJobTest.submit(reply.findViewById(R.id.root), "Turned");
        ActivityController<LoginActivity> gate = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(reply).getNextStartedActivity()).setup();
        // Recreating the screen imitates a configuration change between opening login and logging
        // in.
        gate.recreate();
        logIn(gate.get(), "Ann");
        Backend.waitFor("the post", reply::isFinishing);
        // Exactly one "Turned" comment on video 101 shows the post ran after the recreation, and
        // ran only once.
        assertEquals(1, RDClient.getService(CommonService.class).queryVideoReply("1", "20", "101", "20", "1", "1", "", 10)
                .execute().body().getData().getData().stream().filter(c -> "Turned".equals(c.getContent())).count());
    }
}
