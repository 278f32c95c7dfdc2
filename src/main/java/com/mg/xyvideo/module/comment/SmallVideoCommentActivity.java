/*
 * Hosts one video's comment thread in a window three quarters of the screen tall, pinned to the
 * bottom. The window closes on a touch outside or a tap on the root view. The comment list
 * fragment is put into fl_content and onto the back stack, and clicking a comment adds a detail
 * fragment on top. Back pops details until only the list remains, then finishes the activity.
 */
package com.mg.xyvideo.module.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ui.BaseActivity;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.utils.DeviceUtil;

public class SmallVideoCommentActivity extends BaseActivity {

    private VideoBean videoBean;

    public static Intent createIntent(Context context, VideoBean videoBean) {
        Intent intent = new Intent(context, SmallVideoCommentActivity.class);
        // The cast selects the Parcelable overload, so onCreate can read the bean back with
        // getParcelableExtra under the same key.
        intent.putExtra("KEY_VIDEO_BEAN", (Parcelable) videoBean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video_comment_detail);
        setFinishOnTouchOutside(true);
        videoBean = getIntent().getParcelableExtra("KEY_VIDEO_BEAN");
        // Example: on a screen 2000 pixels tall the window is 2000 * 3 / 4 = 1500 pixels high, at
        // full width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getScreenHeight(this) * 3 / 4);
        getWindow().setGravity(Gravity.BOTTOM);
        SmallVideoCommentFragment listFragment = SmallVideoCommentFragment.newInstance(videoBean);
        FragmentManager manager = getSupportFragmentManager();
        listFragment.setCommentListener(comment -> addDetailFragment(manager, comment));
        manager.beginTransaction().replace(R.id.fl_content, listFragment, "list")
                .addToBackStack("list")
                .commit();
        findViewById(R.id.root).setOnClickListener(this::onRootClick);
    }

    private static void addDetailFragment(FragmentManager manager, Comment comment) {
        // Using add rather than replace keeps the list fragment and its state underneath the
        // detail.
        manager.beginTransaction().add(R.id.fl_content, VideoCommentDetailFragment.newInstance(comment), "detail")
                .addToBackStack("detail")
                .commit();
    }

    private void onRootClick(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // The list itself is a back-stack entry, so a count of 1 means only the list is showing,
        // and popping it would leave an empty container. With the list plus one detail the count
        // is 2, so back pops to the list.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
