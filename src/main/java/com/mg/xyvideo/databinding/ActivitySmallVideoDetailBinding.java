/*
 * Abstract binding for the activity_small_video_detail layout. It exposes twelve final view
 * references and a bindable EventListener that the concrete subclass routes clicks to. The inflate
 * overloads pass activity_small_video_detail to DataBindingUtil.inflate, using the default
 * component when none is supplied; the forms without a parent inflate with no root and never
 * attach. bindView wraps a view that already holds this layout by calling bind and casting the
 * result. Only setEventListener is left abstract, so the subclass decides how a new listener is
 * applied.
 */
package com.mg.xyvideo.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mg.xyvideo.module.smallvideo.ActivitySmallVideoDetail;

public abstract class ActivitySmallVideoDetailBinding extends ViewDataBinding {

    /**
     * The subclass's callback switch reads this field at click time, so replacing it changes which
     * object receives later clicks without a rebind.
     */
    @Bindable
    protected ActivitySmallVideoDetail.EventListener mEventListener;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView startIcon;
    @NonNull
    public final ImageView userHeadIcon;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvDownload;
    @NonNull
    public final TextView tvCollect;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView userNameText;

    /**
     * Parameters arrive in the field order below; the subclass fills them from slots of its
     * bindings array that do not follow that order.
     */
    protected ActivitySmallVideoDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView commentText
        , ImageView likeIcon
        , ImageView shareIcon
        , ImageView startIcon
        , ImageView userHeadIcon
        , RelativeLayout bottomLayout
        , RecyclerView recyclerView
        , TextView tvDownload
        , TextView tvCollect
        , TextView followText
        , TextView titleText
        , TextView userNameText
    ) {
        // localFieldCount sizes the base class's observable-field tracking; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.commentText = commentText;
        this.likeIcon = likeIcon;
        this.shareIcon = shareIcon;
        this.startIcon = startIcon;
        this.userHeadIcon = userHeadIcon;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.tvDownload = tvDownload;
        this.tvCollect = tvCollect;
        this.followText = followText;
        this.titleText = titleText;
        this.userNameText = userNameText;
    }
    /**
     * The concrete binding stores the listener, sets dirty bit 0x1, notifies property 6 and
     * requests a rebind.
     */
    public abstract void setEventListener(@Nullable ActivitySmallVideoDetail.EventListener eventListener);
    @Nullable
    public ActivitySmallVideoDetail.EventListener getEventListener() {
        return mEventListener;
    }

    @NonNull
    public static ActivitySmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component, so callers without a custom DataBindingComponent
        // can still inflate.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivitySmallVideoDetailBinding>inflate(inflater, com.mg.xyvideo.R.layout.activity_small_video_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySmallVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Root is null and attach is false, so no parent layout params are applied and the caller
        // must add getRoot() to a hierarchy itself.
        return android.databinding.DataBindingUtil.<ActivitySmallVideoDetailBinding>inflate(inflater, com.mg.xyvideo.R.layout.activity_small_video_detail, null, false, bindingComponent);
    }
    public static ActivitySmallVideoDetailBinding bindView(@NonNull View view) {
        return bindView(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmallVideoDetailBinding bindView(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind uses the layout id to pick the binding class; the cast assumes the view was
        // inflated from activity_small_video_detail.
        return (ActivitySmallVideoDetailBinding)bind(bindingComponent, view, com.mg.xyvideo.R.layout.activity_small_video_detail);
    }
}
