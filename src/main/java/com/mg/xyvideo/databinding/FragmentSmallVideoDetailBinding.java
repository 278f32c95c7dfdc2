/*
 * Abstract binding for the fragment_small_video_detail layout. It holds twelve final view
 * references, among them a SwipeRefreshLayout and a RecyclerView, plus a bindable EventListener of
 * the fragment's type. Instances come from the inflate overloads, which pass
 * fragment_small_video_detail to DataBindingUtil.inflate and use the default component when none
 * is given. They can also come from bindView, which binds a view already inflated from that
 * layout. The concrete class supplies setEventListener and fills the view fields through the
 * constructor.
 */
package com.mg.xyvideo.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment;

public abstract class FragmentSmallVideoDetailBinding extends ViewDataBinding {

    /**
     * Exposed through getEventListener; being protected lets the concrete binding assign it inside
     * setEventListener.
     */
    @Bindable
    protected SmallVideoDetailFragment.EventListener mEventListener;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView collectText;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView detailTitleText;
    @NonNull
    public final TextView userNameText;

    /**
     * Views arrive already located by the subclass, and each is stored once in a final field, so
     * the set of views cannot change for the binding's lifetime.
     */
    protected FragmentSmallVideoDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ImageView likeIcon
        , ImageView shareIcon
        , ImageView startIcon
        , RelativeLayout bottomLayout
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
        , TextView commentText
        , TextView collectText
        , TextView followText
        , TextView detailTitleText
        , TextView userNameText
    ) {
        // Must run first: the base class records the component and root, and localFieldCount tells
        // it how many observable fields to track.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.likeIcon = likeIcon;
        this.shareIcon = shareIcon;
        this.startIcon = startIcon;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.commentText = commentText;
        this.collectText = collectText;
        this.followText = followText;
        this.detailTitleText = detailTitleText;
        this.userNameText = userNameText;
    }
    /**
     * Abstract so the subclass can record the change and schedule a rebind as well as storing the
     * value.
     */
    public abstract void setEventListener(@Nullable SmallVideoDetailFragment.EventListener eventListener);
    @Nullable
    public SmallVideoDetailFragment.EventListener getEventListener() {
        return mEventListener;
    }

    @NonNull
    public static FragmentSmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return android.databinding.DataBindingUtil.<FragmentSmallVideoDetailBinding>inflate(inflater, com.mg.xyvideo.R.layout.fragment_small_video_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent and no attach, so the caller is responsible for placing getRoot() in a view
        // hierarchy.
        return android.databinding.DataBindingUtil.<FragmentSmallVideoDetailBinding>inflate(inflater, com.mg.xyvideo.R.layout.fragment_small_video_detail, null, false, bindingComponent);
    }
    public static FragmentSmallVideoDetailBinding bindView(@NonNull View view) {
        return bindView(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSmallVideoDetailBinding bindView(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind picks the binding class by the layout id; the cast assumes the view was inflated
        // from fragment_small_video_detail.
        return (FragmentSmallVideoDetailBinding)bind(bindingComponent, view, com.mg.xyvideo.R.layout.fragment_small_video_detail);
    }
}
