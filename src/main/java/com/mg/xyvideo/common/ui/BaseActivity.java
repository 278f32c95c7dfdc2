/*
 * Base activity that registers each instance with ActivityStackManager right after super.onCreate
 * and removes it just before super.onDestroy. The manager therefore holds the activity for its
 * whole created lifetime.
 */
package com.mg.xyvideo.common.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.erongdu.wireless.tools.utils.ActivityStackManager;

/**
 * The app's activities: each is tracked in ActivityStackManager while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.removeActivity(this);
        super.onDestroy();
    }
}
