/*
 * Tests ScreenAct, the lock screen, opened the way start opens it over a screen-ad record kept in
 * SharedBaseInfo. A record of adType "2" fills the ad container with the ad of its adCode, a
 * record with a url loads it in the web view, and an empty record finishes at once. Show and click
 * reports are checked by reading the backend's statistics list. Other tests cover the clock and
 * its refresh, sliding right to close, and the close popup whose confirm finishes the screen and
 * ends its time thread.
 */
package com.mg.xyvideo.module.screen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobads.component.XAdView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mg.global.SharedBaseInfo;
import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.utils.DateUtils;
import com.mg.xyvideo.webview.WebViewOB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenActTest {
    /**
     * A typed page record: the tests expect the channel parameter added to its url and its show
     * reported under zone "20".
     */
    private static final String PAGE = "{\"adType\":\"1\",\"url\":\"http://127.0.0.1/lock\",\"positionId\":\"20\"}";
    private Backend backend;
    /**
     * Holds the controller of the screen opened last, so a test can destroy it and check that its
     * time thread ends.
     */
    private ActivityController<ScreenAct> controller;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The lock screen as ScreenListener opens it, over the given screen-ad record. */
    private ScreenAct open(String record) {
        // The record is stored before the screen starts because the screen reads it when it is
        // created.
        SharedBaseInfo.getInstance().setScreenAdInfo(record);
        Application app = RuntimeEnvironment.getApplication();
        ScreenAct.start(app);
        // The screen is built from the intent that start sent to the application, so it gets the
        // same extras start sets.
        controller = Robolectric.buildActivity(ScreenAct.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** Whether the stand-in server lists the report of the event for the zone. */
    private boolean reported(String event, String zone) {
        // Each call fetches the whole list again, so Backend.waitFor can poll it until the report
        // arrives; a failed read or parse fails the test instead of counting as not reported.
        try (InputStream in = new URL(backend.server.baseUrl() + "statistics/list").openStream()) {
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data")) {
                JsonObject r = e.getAsJsonObject();
                if (event.equals(r.get("eventType").getAsString()) && zone.equals(r.get("adZoneId").getAsString())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheClockAndRefreshesTheTime() throws InterruptedException {
        String before = DateUtils.getTime();
        ScreenAct act = open(PAGE);
        TextView time = act.findViewById(R.id.tv_time);
        // The minute may turn between reading before and opening the screen, so either time
        // passes.
        assertTrue(List.of(before, DateUtils.getTime()).contains(time.getText().toString()));
        assertEquals(DateUtils.getDate() + " " + DateUtils.getWeek(),
                ((TextView) act.findViewById(R.id.tv_date)).getText().toString());
        assertTrue(DateUtils.getWeek().startsWith("星期"));
        // the time thread refreshes the time every 20 s
        time.setText("");
        // Polls for up to 30 s, which covers one 20 s refresh, idling the main looper every 10 ms
        // so an update posted from the thread can run.
        long end = System.currentTimeMillis() + 30_000;
        while (time.getText().length() == 0) {
            assertTrue("the time refresh", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(List.of(before, DateUtils.getTime()).contains(time.getText().toString()));
    }

    @Test
    public void anAdRecordShowsTheAdOfItsPlatformAndReportsShowAndClick() {
        // Each pair is an adCode and the positionId its reports must carry as adZoneId.
        String[][] ads = {{"1", "41"}, {"2", "42"}, {"6", "19"}};
        for (String[] ad : ads) {
            // For the pair {"1","41"} this builds a record with adType "2", adCode "1", adId "a1"
            // and positionId "41".
            ScreenAct act = open("{\"adType\":\"2\",\"adCode\":\"" + ad[0] + "\",\"adId\":\"a" + ad[0]
                    + "\",\"positionId\":\"" + ad[1] + "\"}");
            ViewGroup container = act.findViewById(R.id.ad_container);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertEquals(View.GONE, act.findViewById(R.id.web_view).getVisibility());
            // The ad view is added later than creation, so the test waits for the container's
            // first child.
            Backend.waitFor("the ad of code " + ad[0], () -> container.getChildCount() > 0);
            View adView = container.getChildAt(0);
            if (adView instanceof XAdView) {
                // Baidu: all but the image hidden
                XAdView x = (XAdView) adView;
                for (int i = 0; i < x.getChildCount(); i++) {
                    assertEquals(x.getChildAt(i) instanceof ImageView ? View.VISIBLE : View.INVISIBLE,
                            x.getChildAt(i).getVisibility());
                }
            }
            // The show is reported once the ad is shown and the click after the tap, both under
            // the record's positionId.
            Backend.waitFor("the zone show " + ad[1], () -> reported("ad_zone_show", ad[1]));
            adView.performClick();
            Backend.waitFor("the zone click " + ad[1], () -> reported("ad_zone_click", ad[1]));
        }
    }

    @Test
    public void anotherRecordLoadsItsPageWithTheChannel() {
        ScreenAct act = open(PAGE);
        WebView web = act.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ad_container).getVisibility());
        // A record with an adType gets channel=official added to its url as a query parameter.
        assertEquals("http://127.0.0.1/lock?channel=official", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("jsObj") instanceof WebViewOB);
        Backend.waitFor("the zone show", () -> reported("ad_zone_show", "20"));
        // a link on the ad's site opens in place; one to another site opens in the browser
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Both links return true: a link on the same host loads in the web view, while a link to
        // another host leaves the last loaded url unchanged and is sent to an ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/lock/next"));
        assertEquals("http://127.0.0.1/lock/next", shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/"));
        assertEquals("http://127.0.0.1/lock/next", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.com/", browser.getDataString());
        // no type: the page as it is
        act = open("{\"url\":\"http://127.0.0.1/plain\"}");
        assertEquals("http://127.0.0.1/plain", shadowOf((WebView) act.findViewById(R.id.web_view)).getLastLoadedUrl());
        // no record: the screen finishes
        assertTrue(open("").isFinishing());
    }

    /** Drags the slide layout's child right by dx and lets go. */
    private static void drag(ViewGroup slide, float dx) {
        // The press starts 5 px inside the child's left edge at y 10, moves right by dx 50 ms
        // later and is released at that point 50 ms after that.
        long t = SystemClock.uptimeMillis();
        float x = slide.getChildAt(0).getLeft() + 5;
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, 10, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, 10, 0));
    }

    @Test
    public void slidingRightPastAThirdFinishes() {
        ScreenAct act = open(PAGE);
        ViewGroup slide = act.findViewById(R.id.slide_view);
        // Idling lets layout give the slide a width; with a width of 0 both drags would have a
        // length of 0.
        shadowOf(Looper.getMainLooper()).idle();
        // A fifth of the width stays below the third and keeps the screen open, while half the
        // width passes it and finishes the screen.
        drag(slide, slide.getWidth() / 5f);
        assertFalse(act.isFinishing());
        drag(slide, slide.getWidth() / 2f);
        assertTrue(act.isFinishing());
    }

    @Test
    public void theCloseButtonAsksAndConfirmFinishes() throws InterruptedException {
        ScreenAct act = open(PAGE);
        View tip = act.findViewById(R.id.layout_close_tip);
        Application app = RuntimeEnvironment.getApplication();
        act.findViewById(R.id.btn_close_ad).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The popup's close entry dismisses the popup and shows the confirm tip, which cancel
        // hides again without finishing the screen.
        pop.getContentView().findViewById(R.id.tv_close).performClick();
        assertFalse(pop.isShowing());
        assertEquals(View.VISIBLE, tip.getVisibility());
        act.findViewById(R.id.btn_cancel_close).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertFalse(act.isFinishing());
        // A second round is confirmed this time, which finishes the screen.
        act.findViewById(R.id.btn_close_ad).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_close).performClick();
        act.findViewById(R.id.btn_confirm_close).performClick();
        assertTrue(act.isFinishing());
        // the closed screen's time thread ends
        Thread time = (Thread) ReflectionHelpers.getField(act, "timeThread");
        controller.destroy();
        time.join(5_000);
        assertFalse(time.isAlive());
    }
}
