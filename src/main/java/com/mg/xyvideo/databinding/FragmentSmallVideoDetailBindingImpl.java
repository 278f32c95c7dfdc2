/*
 * Binds the small-video detail layout to an EventListener, routing taps on commentText, likeIcon,
 * shareIcon, titleText, collectText and followText to listener methods. Each view gets an
 * OnClickListener built with a fixed number, and each tap reaches _internalCallbackOnClick, which
 * switches on that number. State is a two-bit dirty mask. Bit 0x2 means the click listeners still
 * need attaching, and bit 0x1 records a new event listener. invalidateAll and setEventListener set
 * bits and request a rebind, and executeBindings later consumes the mask. Callbacks read
 * mEventListener at tap time, so swapping the listener needs no rewiring.
 */
package com.mg.xyvideo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mg.xyvideo.R;
import com.mg.xyvideo.generated.callback.OnClickListener;

public class FragmentSmallVideoDetailBindingImpl extends FragmentSmallVideoDetailBinding implements com.mg.xyvideo.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are passed to mapBindings for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding are placed in fixed slots 7 to 12 of the 13-entry
        // bindings array. Slots 0 to 6 hold the root and the views cast in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 7);
        sViewsWithIds.put(R.id.recycler_small_video_detail, 8);
        sViewsWithIds.put(R.id.tv_user_name, 9);
        sViewsWithIds.put(R.id.iv_user_head, 10);
        sViewsWithIds.put(R.id.tv_detail_title, 11);
        sViewsWithIds.put(R.id.layout_bottom, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSmallVideoDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 13-slot array (indices 0 to 12), which
        // the private constructor then casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSmallVideoDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.commentText.setTag(null);
        this.likeIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.collectText.setTag(null);
        this.followText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback6 = new OnClickListener(this, 6);
        mCallback5 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Sets the listeners-not-yet-attached bit so the first executeBindings pass wires all six
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; executeBindings only
                // tests 0x2, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is recognised; any other id leaves the binding untouched and returns
        // false.
        if (6 == variableId) {
            setEventListener((com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventListener(@Nullable com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener EventListener) {
        this.mEventListener = EventListener;
        synchronized(this) {
            // Bit 0x1 is not tested in executeBindings, so the field assignment above is what
            // takes effect; the rebind only clears the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and cleared under the lock, and views are touched outside
            // it. A setter called during the pass sets its bit again, and the next pass handles
            // it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener eventListener = mEventListener;
        // Listeners are attached only when 0x2 is set, i.e. after invalidateAll; a later
        // setEventListener alone (mask 0x1) skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.commentText.setOnClickListener(mCallback3);
            this.likeIcon.setOnClickListener(mCallback1);
            this.shareIcon.setOnClickListener(mCallback2);
            this.titleText.setOnClickListener(mCallback4);
            this.collectText.setOnClickListener(mCallback5);
            this.followText.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // For example, a tap on likeIcon fires mCallback1, so sourceId is 1 and onLoveClick runs;
        // a tap on shareIcon gives sourceId 2 and calls onMoreClick.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // eventListener
                com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener eventListener = mEventListener;
                // eventListener != null
                boolean eventListenerJavaLangObjectNull = false;



                // Copying the field to a local first means the null test and the call see the same
                // object even if setEventListener runs in between. With no listener set, the tap
                // does nothing.
                eventListenerJavaLangObjectNull = (eventListener) != (null);
                if (eventListenerJavaLangObjectNull) {



                    eventListener.onLoveClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // eventListener
                com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener eventListener = mEventListener;
                // eventListener != null
                boolean eventListenerJavaLangObjectNull = false;



                eventListenerJavaLangObjectNull = (eventListener) != (null);
                if (eventListenerJavaLangObjectNull) {



                    eventListener.onMoreClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // eventListener
                com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener eventListener = mEventListener;
                // eventListener != null
                boolean eventListenerJavaLangObjectNull = false;



                eventListenerJavaLangObjectNull = (eventListener) != (null);
                if (eventListenerJavaLangObjectNull) {



                    // commentText is wired to onReplyClick, while titleText (sourceId 4) is wired
                    // to onCommentClick, so method names do not follow view names.
                    eventListener.onReplyClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // eventListener
                com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener eventListener = mEventListener;
                // eventListener != null
                boolean eventListenerJavaLangObjectNull = false;



                eventListenerJavaLangObjectNull = (eventListener) != (null);
                if (eventListenerJavaLangObjectNull) {



                    eventListener.onCommentClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // eventListener
                com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener eventListener = mEventListener;
                // eventListener != null
                boolean eventListenerJavaLangObjectNull = false;



                eventListenerJavaLangObjectNull = (eventListener) != (null);
                if (eventListenerJavaLangObjectNull) {



                    eventListener.onCollectClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // eventListener
                com.mg.xyvideo.module.smallvideo.SmallVideoDetailFragment.EventListener eventListener = mEventListener;
                // eventListener != null
                boolean eventListenerJavaLangObjectNull = false;



                eventListenerJavaLangObjectNull = (eventListener) != (null);
                if (eventListenerJavaLangObjectNull) {



                    // followText is the view wired to sourceId 6, and so it is the one that
                    // triggers onCloseClick.
                    eventListener.onCloseClick();
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventListener
        flag 1 (0x2L): null
    flag mapping end*/
}
