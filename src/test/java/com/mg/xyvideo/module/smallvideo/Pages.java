package com.mg.xyvideo.module.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mg.ijkvideo.IjkVideoView;
import com.mg.xyvideo.Backend;
import com.mg.xyvideo.R;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.api.CommonService;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.ObjIntConsumer;

/** What the small-video tests share: the server's list, the pages and their players. */
final class Pages {
    private Pages() {
    }

    /** The server's small-video list for a user and a sent history (another device's view). */
    static List<VideoBean> videos(String userId, String history) throws IOException {
        return RDClient.getService(CommonService.class)
                .getSmallVideoList(userId, "smallVideoListDeblocking", "2", "1", history, "test-device")
                .execute().body().getData().getData().getPage();
    }

    static VideoBean serverVideo(String userId, long id) throws IOException {
        for (VideoBean video : videos(userId, "")) {
            if (video.getId() == id) {
                return video;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<VideoBean> items(RecyclerView list) {
        return ((BaseQuickAdapter<VideoBean, ?>) list.getAdapter()).getData();
    }

    static int shownPosition(RecyclerView list) {
        return list.getChildCount() == 0 ? -1 : list.getChildAdapterPosition(list.getChildAt(0));
    }

    static IjkVideoView player(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.video_view);
    }

    static String playerUrl(IjkVideoView player) throws ReflectiveOperationException {
        Field uri = IjkVideoView.class.getDeclaredField("uri");
        uri.setAccessible(true);
        return String.valueOf(uri.get(player));
    }

    /** Swipes to a page and waits until it has come to rest and its player plays. */
    static void pageTo(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        Backend.waitFor("page " + position, () -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && shownPosition(list) == position);
        if (!items(list).get(position).isAd()) {
            Backend.waitFor("the player of page " + position, () -> player(list).isPlaying());
        }
    }

    /**
     * Swipes past the last page onto the load-more row and waits until the next page has come and
     * the list rests; answers the size before.
     */
    static int pagePastTheEnd(RecyclerView list) {
        int size = items(list).size();
        list.smoothScrollToPosition(size);
        Backend.waitFor("the next page", () -> items(list).size() > size && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        return size;
    }

    /**
     * Selects the first two videos one after the other, as a swipe does before the first one's
     * watch is answered, and checks that each answer counts for its own video.
     */
    static void watchesAnsweredAfterMovingOn(RecyclerView list, ObjIntConsumer<VideoBean> select) {
        VideoBean first = items(list).get(0);
        VideoBean second = items(list).get(1);
        Backend.waitFor("the first watch", () -> first.getWatchCount() == 101);
        select.accept(first, 0);
        select.accept(second, 1);
        Backend.waitFor("both answers", () -> first.getWatchCount() + second.getWatchCount() == 101 + 118 + 1);
        assertEquals(102, first.getWatchCount());
        assertEquals(118, second.getWatchCount());
    }

    static VideoBean videoExtra(Intent intent) {
        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof VideoBean) {
                return (VideoBean) extras.get(key);
            }
        }
        return null;
    }

    /** Logs in on the login screen the intent opens. */
    static void logIn(Intent login, String name) {
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        screen.findViewById(R.id.tv_login).performClick();
        Backend.waitFor("the login", screen::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
