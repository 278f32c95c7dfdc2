/*
 * Checks that SelfSplashAD, given an ad record and an ImageView, loads the record's image and
 * reports a show to the server's statistics. A tap on the image opens the record's page in
 * WebViewAct and reports a click. The present and click callbacks it is handed are checked to fire
 * in that order.
 */
package com.mg.xyvideo.module.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mg.xyvideo.Backend;
import com.mg.xyvideo.TestActivityActivity;
import com.mg.xyvideo.module.common.data.ADRec;
import com.mg.xyvideo.webview.WebViewAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SelfSplashADTest {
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
     * Reads the server's statistics list and says whether any entry has the given eventType with
     * adZoneId "1", the same value the record carries as positionId. Any request or parse failure
     * becomes an AssertionError, so it fails the test.
     */
    private boolean reported(String event) {
        try (InputStream in = new URL(backend.server.baseUrl() + "statistics/list").openStream()) {
            for (JsonElement e : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("data")) {
                if (event.equals(e.getAsJsonObject().get("eventType").getAsString())
                        && "1".equals(e.getAsJsonObject().get("adZoneId").getAsString())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void itShowsItsImageReportsTheShowAndOpensItsPageOnATap() {
        TestActivityActivity act = Robolectric.buildActivity(TestActivityActivity.class).setup().get();
        ImageView image = new ImageView(act);
        act.addContentView(image, new ViewGroup.LayoutParams(100, 100));
        // A PNG from the project's resources gives imgPath a real local file.
        String img = new File("src/main/res/mipmap-xhdpi/ic_praise_72.png").getAbsolutePath();
        ADRec rec = new Gson().fromJson("{\"positionId\":\"1\",\"url\":\"http://127.0.0.1/splash\",\"title\":\"Splash\","
                + "\"imgPath\":\"" + img + "\"}", ADRec.class);
        List<String> calls = new ArrayList<>();
        SelfSplashAD ad = new SelfSplashAD(act, image, rec);
        // ArrayList.add always returns true, so both branches yield Unit. The ternary only turns
        // the add into a callback that returns Unit.
        ad.setPresentCallback(() -> calls.add("present") ? Unit.INSTANCE : Unit.INSTANCE);
        ad.setClickCallback(() -> calls.add("click") ? Unit.INSTANCE : Unit.INSTANCE);
        ad.show();
        // The show report is awaited only after the image has a drawable.
        Backend.waitFor("the image", () -> image.getDrawable() != null);
        Backend.waitFor("the zone show", () -> reported("ad_zone_show"));
        image.performClick();
        // The started intent is read straight after the tap, while the click report is awaited
        // afterwards.
        Intent page = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/splash", page.getStringExtra("url"));
        assertEquals("Splash", page.getStringExtra("title"));
        Backend.waitFor("the zone click", () -> reported("ad_zone_click"));
        // The present callback fired before the click callback, each exactly once.
        assertEquals(List.of("present", "click"), calls);
    }
}
