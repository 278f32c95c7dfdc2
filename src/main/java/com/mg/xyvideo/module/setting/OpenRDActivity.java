package com.mg.xyvideo.module.setting;

import android.os.Bundle;

import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ui.BaseActivity;

/**
 * The screen behind five quick taps on the about screen's version.
 */
public class OpenRDActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_rd);
    }
}
