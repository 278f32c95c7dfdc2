/*
 * Holds the four views of the video-info layout, found once by id under root in the constructor.
 * DataBinderMapper builds it on its own for layout_video_info, and ActivityHomeVideoDetailBinding
 * builds it over its included layout's root.
 */
package com.mg.xyvideo.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.xyvideo.R;

/**
 * Binding for layout_video_info (a video's title, author, watch line and cover): its views, no
 * variables.
 */
public class LayoutVideoInfoBinding extends PlainBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView authorView;
    @NonNull
    public final TextView watchInfoView;
    @NonNull
    public final ImageView coverView;

    /**
     * root must be the layout's own root view, since all four ids are searched beneath it.
     */
    public LayoutVideoInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        titleView = root.findViewById(R.id.title_view);
        authorView = root.findViewById(R.id.author_view);
        watchInfoView = root.findViewById(R.id.watch_info_view);
        coverView = root.findViewById(R.id.cover_view);
        setRootTag(root);
    }
}
