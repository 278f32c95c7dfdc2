package com.mg.xyvideo.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Images and icons of the views.
 */
public class ImageUtil {

    /** Loads a user's head image, round, showing placeholder until it arrives. */
    public static void loadHeadImage(String url, ImageView imageView, Drawable placeholder) {
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder))
                .into(imageView);
    }

    /** Puts the drawable on the text's side: 0 left, 1 top, 2 right, 3 bottom. */
    public static void setDrawable(TextView textView, int drawableRes, int side) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        Drawable[] drawables = new Drawable[4];
        drawables[side] = drawable;
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public static void setTextColor(TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }
}
