/*
 * Checks what UmengPointClick sends to the Umeng SDK and to the server's statistics endpoint. A
 * Robolectric shadow replaces MobclickAgent.onEventObject and records each event's properties by
 * event id. The helper reports polls the stub backend until the expected number of reports has
 * arrived, then indexes them by eventType. The tests cover the shared point parameters, each
 * report's own field rules, a check tied to login, and whether a failing SDK call still lets the
 * report through.
 */
package com.mg.weather.utils.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mg.xyvideo.Backend;
import com.mg.xyvideo.TestActivityActivity;
import com.mg.xyvideo.module.login.UserInfo;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * instrumentedPackages lets the shadow replace the static MobclickAgent method, which Robolectric
 * would otherwise leave as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UmengPointClickTest.Umeng.class, instrumentedPackages = "com.umeng.analytics")
public class UmengPointClickTest {
    /** The Umeng SDK as the reports reach it: each event's props by its id; fails when told to. */
    @Implements(MobclickAgent.class)
    public static class Umeng {
        /**
         * put replaces any earlier event with the same id, so each id holds only its latest
         * properties. The share_way checks near the end rely on this.
         */
        static final Map<String, Map<String, Object>> events = new HashMap<>();
        /**
         * When true, the shadow throws instead of recording, so a test can model an SDK failure.
         */
        static boolean down;

        @Implementation
        public static void onEventObject(Context context, String eventId, Map<String, Object> props) {
            // The check comes before put, so a failing call records nothing.
            if (down) {
                throw new IllegalStateException("umeng down");
            }
            events.put(eventId, props);
        }
    }

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        // Backend.start also clears the app's singletons, so user data and settings from earlier
        // tests do not leak into this one.
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The shadow's fields are static and outlive a test, so they are cleared by hand.
        Umeng.events.clear();
        Umeng.down = false;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The server's reports by event type, once it holds the given number. */
    private Map<String, JsonObject> reports(int count) {
        Map<String, JsonObject> byType = new HashMap<>();
        // A one-element array lets the lambda hand its result out, because a lambda may only
        // capture effectively final locals.
        JsonArray[] list = new JsonArray[1];
        Backend.waitFor(count + " reports", () -> {
            // Each poll reads the whole report list from the stub server's statistics/list
            // endpoint.
            try (InputStream in = new URL(backend.server.baseUrl() + "statistics/list").openStream()) {
                list[0] = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("data");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The >= check only stops the wait. The exact count is asserted next, so an extra,
            // unexpected report fails the test.
            return list[0].size() >= count;
        });
        assertEquals(count, list[0].size());
        for (JsonElement e : list[0]) {
            // Keyed by eventType, so a later report of the same type replaces an earlier one.
            byType.put(e.getAsJsonObject().get("eventType").getAsString(), e.getAsJsonObject());
        }
        return byType;
    }

    private static String field(JsonObject report, String name) {
        // An absent field yields null, which lets a test assert that a field was left out.
        return report.has(name) ? report.get(name).getAsString() : null;
    }

    private void logIn() {
        // Stores a user with id 1001 as the logged-in user. The app_start check on user_id depends
        // on this id.
        UserInfoStore.INSTANCE.save(new Gson().fromJson("{\"id\":1001,\"name\":\"Lin\",\"token\":\"t\"}", UserInfo.class));
    }

    @Test
    public void aReportSendsItsUmengEventWithThePointParamsAndItsReport() {
        TestActivityActivity front = Robolectric.buildActivity(TestActivityActivity.class).setup().get();
        logIn();
        // The device_id property is read from this Android id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        UmengPointClick.reportAppStart(front, true, false, true);
        UmengPointClick.INSTANCE.reportAdZoneShow(front, "19");
        Map<String, Object> start = Umeng.events.get("App_start");
        assertEquals("1", start.get("is_first_view"));
        assertEquals("0", start.get("is_first_load"));
        assertEquals("1", start.get("resume_from_back"));
        assertEquals("TestActivityActivity", start.get("page"));
        assertEquals("dev-1", start.get("device_id"));
        assertEquals("official", start.get("channel"));
        // assertEquals on Objects uses equals, so user_id must be a Long; an Integer 1001 would
        // fail.
        assertEquals(1001L, start.get("user_id"));
        assertEquals("1.0.0", start.get("version"));
        Map<String, Object> zone = Umeng.events.get("ad_zone_show");
        assertEquals("19", zone.get("ad_zone_id"));
        // Both events carry the same launch_id, so one launch id is shared by the reports of a
        // run.
        assertEquals(start.get("launch_id"), zone.get("launch_id"));

        // The Umeng ids differ in case from the server's types: App_start on the Umeng side,
        // app_start on the server.
        Map<String, JsonObject> reports = reports(2);
        JsonObject report = reports.get("app_start");
        assertEquals("1", field(report, "firstView"));
        assertEquals("0", field(report, "firstLoad"));
        assertEquals("1", field(report, "resumeFromBack"));
        assertEquals("19", field(reports.get("ad_zone_show"), "adZoneId"));
    }

    @Test
    public void theReportsKeepTheirRules() {
        // catId 7 is placed in SharedBaseInfo's file, where video reports take their catid from.
        app.getSharedPreferences("shared_base_info", Context.MODE_PRIVATE).edit().putInt("catId", 7).commit();
        UmengPointClick p = UmengPointClick.INSTANCE;
        p.reportVideoRun(app, "101", "1");
        p.reportCategoryClick(app, "5");
        p.reportVideoDetail(app, "102", "3");
        p.reportSmallVideoPlay(app, "103", "2");
        p.reportShareWay(app, "wechat", 20, "104");
        p.reportShareClick(app, "1", "105");
        p.reportWifiClick(app, "9");
        p.reportIndexListAd(app, "ad1");
        // Eight calls give seven reports, because the list-ad click reaches Umeng only.
        Map<String, JsonObject> reports = reports(7);
        // the catid: read from SharedBaseInfo for videos, the one given for a category, none for small videos
        assertEquals("7", field(reports.get("xy_video_run"), "catid"));
        assertEquals("5", field(reports.get("xy_category"), "catid"));
        assertNull(field(reports.get("smallv_play"), "catid"));
        // the detail's source gets a "0" in the report only
        assertEquals("30", field(reports.get("xy_video_detail"), "source"));
        assertEquals("3", Umeng.events.get("xy_video_detail").get("source"));
        assertEquals("7", field(reports.get("xy_video_detail"), "catid"));
        // share way code 20 is source "2"
        assertEquals("2", field(reports.get("share_way"), "source"));
        assertEquals("wechat", field(reports.get("share_way"), "shareWay"));
        assertEquals("2", Umeng.events.get("share_way").get("source"));
        assertEquals("9", field(reports.get("wifi_click"), "picId"));
        // the list-ad click goes to Umeng only, without the page
        assertFalse(reports.containsKey("index_list_ads"));
        assertEquals("ad1", Umeng.events.get("index_list_ads").get("ad_id"));
        assertFalse(Umeng.events.get("index_list_ads").containsKey("page"));

        // Code 5 maps to source "1", against "2" for code 20. This assertion checks the replaced
        // share_way entry.
        p.reportShareWay(app, "qq", 5, "104");
        assertEquals("1", Umeng.events.get("share_way").get("source"));
    }

    @Test
    public void theCollectReportIsSentOnlyForALoggedInUser() {
        // Made while logged out, the collect still reaches Umeng.
        UmengPointClick.INSTANCE.reportVideoCollect(app, "101");
        assertTrue(Umeng.events.containsKey("xy_video_collect"));
        UmengPointClick.INSTANCE.reportVideoPraise(app, "101");
        logIn();
        UmengPointClick.INSTANCE.reportVideoCollect(app, "102");
        // Exactly two reports must arrive, and the collect report kept is the logged-in one for
        // video 102.
        Map<String, JsonObject> reports = reports(2);
        assertEquals("102", field(reports.get("xy_video_collect"), "videoId"));
    }

    @Test
    public void aFailingUmengCallDoesNotStopTheReport() {
        // The shadow now throws on every Umeng call.
        Umeng.down = true;
        UmengPointClick.INSTANCE.reportVideoComment(app, "101");
        // The report still reaches the server, so the SDK failure is caught before it stops the
        // report.
        assertEquals("101", field(reports(1).get("xy_video_comment"), "videoId"));
    }
}
