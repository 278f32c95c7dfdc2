/*
 * Hosts the small-video detail fragment in fl_main under the tag "Two".
 */
package com.mg.xyvideo.module.main;

import android.os.Bundle;

import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ui.BaseActivity;
import com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment;

/**
 * The launcher: the small-video tab ("Two").
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Added only on a fresh start. After recreation, the fragment manager restores the
        // existing fragment, so a second copy is not stacked on top of it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_main, new SmallVideoDetailFragment(), "Two")
                    .commit();
        }
    }
}
