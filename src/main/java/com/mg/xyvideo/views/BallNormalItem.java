/*
 * A settings row inflated into itself. Its title is read once from the itemTitle XML attribute,
 * and setDesc replaces the right-hand description at any later time.
 */
package com.mg.xyvideo.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.xyvideo.R;

/**
 * A settings row: its title (attribute itemTitle) and a description on the right.
 */
public class BallNormalItem extends LinearLayout {
    private final TextView descText;

    public BallNormalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_ball_normal_item, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BallNormalItem);
        ((TextView) findViewById(R.id.tv_item_title)).setText(a.getString(R.styleable.BallNormalItem_itemTitle));
        // The attribute array is recycled right after the only read, since TypedArray instances
        // are pooled and must be returned.
        a.recycle();
        descText = findViewById(R.id.tv_item_desc);
    }

    public void setDesc(String desc) {
        descText.setText(desc);
    }
}
