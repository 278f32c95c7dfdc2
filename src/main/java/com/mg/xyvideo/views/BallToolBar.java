/*
 * A title bar inflated into itself, whose title is read once from the barTitle XML attribute. The
 * back button does nothing until bindActivity is called; after that, a click finishes that
 * activity.
 */
package com.mg.xyvideo.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mg.xyvideo.R;

/**
 * A screen's title bar: the title (attribute barTitle) and a back button.
 */
public class BallToolBar extends RelativeLayout {

    public BallToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ball_tool_bar, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BallToolBar);
        ((TextView) findViewById(R.id.tv_bar_title)).setText(a.getString(R.styleable.BallToolBar_barTitle));
        // Recycled right after the single read, returning the pooled attribute array.
        a.recycle();
    }

    /** The back button finishes the activity. */
    public void bindActivity(Activity activity) {
        findViewById(R.id.iv_bar_back).setOnClickListener(v -> activity.finish());
    }
}
