/*
 * Declares the abstract binding for the activity_about_us layout. It holds final references to
 * four BallNormalItem rows, the BallToolBar and two TextViews, plus the bindable presenter that a
 * subclass applies. Every inflate overload ends in DataBindingUtil.inflate with activity_about_us,
 * using the default component when none is passed. bindView wraps a view that is already inflated
 * by calling bind with the same layout. Callers get the concrete subclass back, and must call
 * setPresenter on it before the item rows get click listeners.
 */
package com.mg.xyvideo.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.xyvideo.module.setting.AboutUsActivity;
import com.mg.xyvideo.views.BallNormalItem;
import com.mg.xyvideo.views.BallToolBar;

public abstract class ActivityAboutUsBinding extends ViewDataBinding {

    /**
     * Read by getPresenter and written only by the subclass's setPresenter, which also schedules
     * the rebind that attaches the item click listeners.
     */
    @Bindable
    protected AboutUsActivity.Presenter mPresenter;
    @NonNull
    public final BallNormalItem firstItem;
    @NonNull
    public final BallNormalItem secondItem;
    @NonNull
    public final BallNormalItem thirdItem;
    @NonNull
    public final BallNormalItem fourthItem;
    @NonNull
    public final BallToolBar toolBar;
    @NonNull
    public final TextView tvApp;
    @NonNull
    public final TextView tvOpen;

    /**
     * Receives views that the subclass has already located. localFieldCount is passed up so the
     * base class can size its observable-field tracking, and the subclass passes 0.
     */
    protected ActivityAboutUsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , BallNormalItem firstItem
        , BallNormalItem secondItem
        , BallNormalItem thirdItem
        , BallNormalItem fourthItem
        , BallToolBar toolBar
        , TextView tvApp
        , TextView tvOpen
    ) {
        super(bindingComponent, root, localFieldCount);
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.fourthItem = fourthItem;
        this.toolBar = toolBar;
        this.tvApp = tvApp;
        this.tvOpen = tvOpen;
    }
    /**
     * Abstract so the concrete binding can mark its dirty flag and request a rebind as well as
     * storing the value.
     */
    public abstract void setPresenter(@Nullable AboutUsActivity.Presenter presenter);
    @Nullable
    public AboutUsActivity.Presenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityAboutUsBinding>inflate(inflater, com.mg.xyvideo.R.layout.activity_about_us, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add getRoot() to a view
        // hierarchy itself.
        return android.databinding.DataBindingUtil.<ActivityAboutUsBinding>inflate(inflater, com.mg.xyvideo.R.layout.activity_about_us, null, false, bindingComponent);
    }
    public static ActivityAboutUsBinding bindView(@NonNull View view) {
        return bindView(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAboutUsBinding bindView(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast relies on bind producing a binding for activity_about_us, so the view is
        // expected to be the root of that layout.
        return (ActivityAboutUsBinding)bind(bindingComponent, view, com.mg.xyvideo.R.layout.activity_about_us);
    }
}
