/*
 * Holds the views of the screen layout: tvTime, tvDate, adContainer with btnCloseAd,
 * btnCancelClose, btnConfirmClose and layoutCloseTip, then webView and slideView. Each is found
 * once by id in the constructor. Nothing is bound to them here, and the class has no setters.
 */
package com.mg.xyvideo.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mg.xyvideo.R;
import com.mg.xyvideo.views.SlideRightViewDragHelper;

/**
 * Binding for activity_screen: its views, no variables.
 */
public class ActivityScreenBinding extends PlainBinding {
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final Button btnCloseAd;
    @NonNull
    public final Button btnCancelClose;
    @NonNull
    public final Button btnConfirmClose;
    @NonNull
    public final View layoutCloseTip;
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final WebView webView;
    @NonNull
    public final SlideRightViewDragHelper slideView;

    /**
     * The field types come from the declarations, so an id whose view has another type fails here
     * with ClassCastException. setRootTag runs only after every field is set.
     */
    public ActivityScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        tvTime = root.findViewById(R.id.tv_time);
        tvDate = root.findViewById(R.id.tv_date);
        btnCloseAd = root.findViewById(R.id.btn_close_ad);
        btnCancelClose = root.findViewById(R.id.btn_cancel_close);
        btnConfirmClose = root.findViewById(R.id.btn_confirm_close);
        layoutCloseTip = root.findViewById(R.id.layout_close_tip);
        adContainer = root.findViewById(R.id.ad_container);
        webView = root.findViewById(R.id.web_view);
        slideView = root.findViewById(R.id.slide_view);
        setRootTag(root);
    }
}
