/*
 * Tests AboutUsActivity's update check and its rows. The backend reads the version it reports and
 * its force flag from the system properties stubserver.version and stubserver.force. Every test
 * opens the screen through open, which waits for the update check to fill the fourth item's
 * description before any tap. The tests then cover the update dialog, the APK download and its
 * failure, the three page rows, the back button, and the screen opened by five taps on the version
 * text.
 */
package com.mg.xyvideo.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.webview.WebViewAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
        // Both properties are cleared so no value carries over into the next test's backend.
        System.clearProperty("stubserver.version");
        System.clearProperty("stubserver.force");
    }

    private AboutUsActivity open(String serverVersion, boolean force) {
        // The properties are set before Backend.start because each test starts its own backend
        // here, with its own values, instead of in a @Before.
        System.setProperty("stubserver.version", serverVersion);
        System.setProperty("stubserver.force", String.valueOf(force));
        backend = Backend.start();
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView desc = fourthItem(activity).findViewById(R.id.tv_item_desc);
        // The description stays empty until the check has answered.
        Backend.waitFor("the update check", () -> desc.getText().length() > 0);
        return activity;
    }

    /** The screen's rows: tool bar, version, name, then the four items. */
    private static ViewGroup rows(AboutUsActivity activity) {
        // Rows are found as the parent of tv_open, so the items sit at indices 3 to 6 and the
        // fourth item is at 3 + 3 = 6.
        return (ViewGroup) activity.findViewById(R.id.tv_open).getParent();
    }

    private static View fourthItem(AboutUsActivity activity) {
        return rows(activity).getChildAt(6);
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() {
        AboutUsActivity activity = open("1.1.0", false);
        // The app itself is at 1.0.0, which the server's 1.1.0 is newer than.
        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.tv_app)).getText().toString());
        assertEquals("有新版本", ((TextView) fourthItem(activity).findViewById(R.id.tv_item_desc)).getText().toString());

        fourthItem(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An update that is not forced keeps its cancel button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_update_info)).getText().length() > 0);
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();

        // The APK goes into the cache directory under versionchecklib, named after the server's
        // version: xyvideo-1.1.0.apk for 1.1.0.
        File apk = new File(activity.getCacheDir(), "versionchecklib/xyvideo-1.1.0.apk");
        Backend.waitFor("the APK", () -> apk.length() > 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forcedUpdateHidesCancelAndRefusingFinishes_failedDownloadToasts() {
        AboutUsActivity activity = open("2.0", true);
        fourthItem(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides cancel, so the dialog offers nothing but the update.
        assertEquals(View.GONE, dialog.findViewById(R.id.versionchecklib_version_dialog_cancel).getVisibility());

        // The server is stopped before the commit, so the download fails and shows the awaited
        // toast.
        backend.server.stop();
        dialog.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        Backend.waitFor("the failure toast", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));

        fourthItem(activity).performClick();
        // Cancelling the forced update's dialog means refusing it, which finishes the screen.
        ShadowDialog.getLatestDialog().cancel();
        Backend.waitFor("the screen to finish", activity::isFinishing);
    }

    @Test
    public void sameVersionOffersNothing_backFinishes() {
        AboutUsActivity activity = open("1.0.0", false);
        assertEquals("已是最新版本", ((TextView) fourthItem(activity).findViewById(R.id.tv_item_desc)).getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        fourthItem(activity).performClick();
        // The latest dialog is the same before and after the tap, so the same version opens no new
        // one.
        assertEquals(before, ShadowDialog.getLatestDialog());
        activity.findViewById(R.id.iv_bar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itemsOpenTheirPagesAndFiveQuickTapsOpenTheHiddenScreen() {
        AboutUsActivity activity = open("1.0.0", false);
        ViewGroup items = rows(activity);
        String[][] pages = {
                {"http://h5.app.example/pages/ContactUs.html", "联系我们"},
                {"http://h5.app.example/pages/PrivacyPolicy.html", "隐私政策"},
                {"http://h5.app.example/pages/UserProtocol.html", "用户协议"}};
        for (int i = 0; i < pages.length; i++) {
            // Rows 3, 4 and 5 each start WebViewAct with url and title extras; the page is built
            // from that intent to check that it shows the title and loads the url.
            items.getChildAt(3 + i).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
            assertEquals(pages[i][0], page.getStringExtra("url"));
            assertEquals(pages[i][1], page.getStringExtra("title"));
            WebViewAct web = Robolectric.buildActivity(WebViewAct.class, page).setup().get();
            assertEquals(pages[i][1], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(pages[i][0], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }

        View version = activity.findViewById(R.id.tv_open);
        // Four taps start nothing; the fifth opens OpenRDActivity and finishes this screen.
        for (int i = 0; i < 4; i++) {
            version.performClick();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        version.performClick();
        assertEquals(OpenRDActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
