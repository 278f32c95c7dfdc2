/*
 * Concrete binding for activity_about_us that turns the presenter into click listeners for the
 * four item rows. The constructor maps the layout's views into an eight-slot array, hands them to
 * the parent, clears their binding tags and calls invalidateAll. As a result, the first
 * executeBindings runs with the 0x2 flag set. setPresenter stores the presenter, sets bit 0x1 and
 * requests a rebind. executeBindings then takes a snapshot of mDirtyFlags and clears it; when
 * either bit is set, it points each item at a cached OnClickListenerImpl variant that forwards to
 * one presenter method. Every method here that touches mDirtyFlags does so inside
 * synchronized(this).
 */
package com.mg.xyvideo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has nothing to descend into.
        sIncludes = null;
        // Maps view ids to their slot in the bindings array. Slots 0 to 4 (the root and the four
        // items) are not listed here and are filled from the views' binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.mg.xyvideo.R.id.toolBar, 5);
        sViewsWithIds.put(com.mg.xyvideo.R.id.tv_app, 6);
        sViewsWithIds.put(com.mg.xyvideo.R.id.tv_open, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    private OnClickListenerImpl mPresenterOnContactClickAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created on the first bind with a non-null presenter and reused
     * afterwards; later rebinds only replace its presenter reference.
     */
    private OnClickListenerImpl1 mPresenterOnPrivacyClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPresenterOnUserProtocolClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mPresenterOnUpdateClickAndroidViewViewOnClickListener;

    public ActivityAboutUsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: slot 0 for the root LinearLayout, 1 to 4 for the
        // items, and 5 to 7 for the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityAboutUsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order runs opposite to the field names: firstItem comes from slot 4 and fourthItem
        // from slot 1. The 0 means no observable fields are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (com.mg.xyvideo.views.BallNormalItem) bindings[4]
            , (com.mg.xyvideo.views.BallNormalItem) bindings[3]
            , (com.mg.xyvideo.views.BallNormalItem) bindings[2]
            , (com.mg.xyvideo.views.BallNormalItem) bindings[1]
            , (com.mg.xyvideo.views.BallToolBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags left on these views now that mapBindings has located them.
        this.firstItem.setTag(null);
        this.secondItem.setTag(null);
        this.thirdItem.setTag(null);
        this.fourthItem.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can retrieve it.
        setRootTag(root);
        // Sets the 0x2 flag and schedules the first executeBindings. With no presenter yet, that
        // pass installs null listeners on all four items.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x2 alone already satisfies the 0x3 mask in
                // executeBindings, so any pending 0x1 bit would add nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones initial value held before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id of the presenter
        if (4 == variableId) {
            setPresenter((com.mg.xyvideo.module.setting.AboutUsActivity.Presenter) variable);
        }
        else {
            // An unknown id leaves the binding unchanged and returns false, so the caller can tell
            // the variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.mg.xyvideo.module.setting.AboutUsActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll; both bits lead to the same rebind
            // work.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 4, the same id setVariable accepts, before the rebind
        // is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        // No observable fields are registered (localFieldCount 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter running during this pass
        // therefore sets new bits that trigger another rebind, instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all four listeners are built from the same presenter even if setPresenter
        // runs during the pass.
        com.mg.xyvideo.module.setting.AboutUsActivity.Presenter presenter = mPresenter;
        android.view.View.OnClickListener androidViewViewOnClickListenerOnContactClickAndroidViewView = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerOnPrivacyClickAndroidViewView = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerOnUserProtocolClickAndroidViewView = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerOnUpdateClickAndroidViewView = null;

        // Example: after setPresenter(p), dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so listeners
        // are built from p. With a null presenter the four locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (presenter != null) {
                    // read presenter::onContactClick
                    androidViewViewOnClickListenerOnContactClickAndroidViewView = (((mPresenterOnContactClickAndroidViewViewOnClickListener == null) ? (mPresenterOnContactClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPresenterOnContactClickAndroidViewViewOnClickListener).setPresenter(presenter));
                    // read presenter::onPrivacyClick
                    androidViewViewOnClickListenerOnPrivacyClickAndroidViewView = (((mPresenterOnPrivacyClickAndroidViewViewOnClickListener == null) ? (mPresenterOnPrivacyClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPresenterOnPrivacyClickAndroidViewViewOnClickListener).setPresenter(presenter));
                    // read presenter::onUserProtocolClick
                    androidViewViewOnClickListenerOnUserProtocolClickAndroidViewView = (((mPresenterOnUserProtocolClickAndroidViewViewOnClickListener == null) ? (mPresenterOnUserProtocolClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPresenterOnUserProtocolClickAndroidViewViewOnClickListener).setPresenter(presenter));
                    // read presenter::onUpdateClick
                    androidViewViewOnClickListenerOnUpdateClickAndroidViewView = (((mPresenterOnUpdateClickAndroidViewViewOnClickListener == null) ? (mPresenterOnUpdateClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mPresenterOnUpdateClickAndroidViewViewOnClickListener).setPresenter(presenter));
                }
        }
        // When the presenter is null, this removes each item's click listener, because the locals
        // were left null above.
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstItem.setOnClickListener(androidViewViewOnClickListenerOnContactClickAndroidViewView);
            this.secondItem.setOnClickListener(androidViewViewOnClickListenerOnPrivacyClickAndroidViewView);
            this.thirdItem.setOnClickListener(androidViewViewOnClickListenerOnUserProtocolClickAndroidViewView);
            this.fourthItem.setOnClickListener(androidViewViewOnClickListenerOnUpdateClickAndroidViewView);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The presenter this listener forwards to; it is replaced on each rebind instead of
         * allocating a new listener.
         */
        private com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value;
        public OnClickListenerImpl setPresenter(com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value) {
            this.value = value;
            // Returning null for a null presenter means the item gets no listener at all, rather
            // than one that would call a method on null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onContactClick; in this binding, only firstItem
            // receives this listener.
            this.value.onContactClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value;
        public OnClickListenerImpl1 setPresenter(com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to secondItem; forwards the clicked view to onPrivacyClick.
            this.value.onPrivacyClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value;
        public OnClickListenerImpl2 setPresenter(com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to thirdItem; forwards the clicked view to onUserProtocolClick.
            this.value.onUserProtocolClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value;
        public OnClickListenerImpl3 setPresenter(com.mg.xyvideo.module.setting.AboutUsActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Bound to fourthItem; forwards the clicked view to onUpdateClick.
            this.value.onUpdateClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
