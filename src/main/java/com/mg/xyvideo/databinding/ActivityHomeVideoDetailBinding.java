/*
 * Holds the views of the home video detail screen. Each view is looked up once by id under the
 * root in the constructor and kept in a final field. The included video-info layout gets its own
 * LayoutVideoInfoBinding, built over the include's root view, so its views are reached through
 * videoInfoLayout. No values are bound. setEventListener is the only setter, and it wires four
 * views' clicks to one listener.
 */
package com.mg.xyvideo.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mg.xyvideo.R;
import com.mg.xyvideo.module.home.ActivityHomeVideoDetail;
import com.mg.xyvideo.views.player.VideoHomePlayer;

/**
 * Binding for activity_home_video_detail, with the included video-info layout's binding; the
 * event listener hears the comment box, the comment count (scroll to the comments), collect and
 * more.
 */
public class ActivityHomeVideoDetailBinding extends PlainBinding {
    @NonNull
    public final VideoHomePlayer videoPlayer;
    @NonNull
    public final View errorLayout;
    @NonNull
    public final View refreshButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LayoutVideoInfoBinding videoInfoLayout;
    @NonNull
    public final View gatherLayout;
    @NonNull
    public final TextView gatherTitleView;
    @NonNull
    public final TextView gatherCountView;
    @NonNull
    public final View gatherMoreView;
    @NonNull
    public final RecyclerView gatherRecyclerView;
    @NonNull
    public final RecyclerView detailRecyclerView;
    @NonNull
    public final View commentLayout;
    @NonNull
    public final RecyclerView commentRecyclerView;
    @NonNull
    public final View sortMaskView;
    @NonNull
    public final TextView commentInputView;
    @NonNull
    public final TextView collectCountView;
    @NonNull
    public final TextView commentCountView;
    @NonNull
    public final View moreView;

    /**
     * The view types come from the field declarations, so an id that names a view of another type
     * fails here with ClassCastException.
     */
    public ActivityHomeVideoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        videoPlayer = root.findViewById(R.id.video_player);
        errorLayout = root.findViewById(R.id.error_layout);
        refreshButton = root.findViewById(R.id.refresh_button);
        scrollView = root.findViewById(R.id.scroll_view);
        // The nested binding gets the same binding component as this one. Its root is the view
        // carrying the video_info_layout id.
        videoInfoLayout = new LayoutVideoInfoBinding(bindingComponent, root.findViewById(R.id.video_info_layout));
        setContainedBinding(videoInfoLayout);
        gatherLayout = root.findViewById(R.id.gather_layout);
        gatherTitleView = root.findViewById(R.id.gather_title_view);
        gatherCountView = root.findViewById(R.id.gather_count_view);
        gatherMoreView = root.findViewById(R.id.gather_more_view);
        gatherRecyclerView = root.findViewById(R.id.gather_recycler_view);
        detailRecyclerView = root.findViewById(R.id.detail_recycler_view);
        commentLayout = root.findViewById(R.id.comment_layout);
        commentRecyclerView = root.findViewById(R.id.comment_recycler_view);
        sortMaskView = root.findViewById(R.id.sort_mask_view);
        commentInputView = root.findViewById(R.id.comment_input_view);
        collectCountView = root.findViewById(R.id.collect_count_view);
        commentCountView = root.findViewById(R.id.comment_count_view);
        moreView = root.findViewById(R.id.more_view);
        setRootTag(root);
    }

    /**
     * Each call replaces all four click handlers. A listener installs lambdas that call it on
     * click, and null clears them, so the views stop forwarding clicks. Because the lambdas
     * capture the listener passed here, a later call with another listener takes over all four
     * views at once.
     */
    public void setEventListener(@Nullable ActivityHomeVideoDetail.EventListener eventListener) {
        commentInputView.setOnClickListener(eventListener == null ? null : v -> eventListener.onCommentInputClick());
        commentCountView.setOnClickListener(eventListener == null ? null : v -> eventListener.onToggleScroll());
        collectCountView.setOnClickListener(eventListener == null ? null : v -> eventListener.onCollectCountClick());
        moreView.setOnClickListener(eventListener == null ? null : v -> eventListener.onMoreClick());
    }
}
