/*
 * Concrete binding for activity_small_video_detail that wires six clickable views to the
 * EventListener through numbered callbacks. The constructor fills a 13-slot array through
 * mapBindings and clears binding tags. It then creates one callback for each id from 1 to 6, each
 * given this binding and its id, and invalidates so that the first executeBindings attaches them.
 * executeBindings only sets listeners when the 0x2 bit is present, which invalidateAll provides.
 * setEventListener only sets 0x1, but _internalCallbackOnClick reads mEventListener at click time,
 * so a new listener needs no reattachment. A click while no listener is set does nothing.
 */
package com.mg.xyvideo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mg.xyvideo.module.smallvideo.ActivitySmallVideoDetail;

public class ActivitySmallVideoDetailBindingImpl extends ActivitySmallVideoDetailBinding implements com.mg.xyvideo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 12 are found by id. Slots 0 to 6 (the root and the six clickable views) are
        // not listed here and come from binding tags.
        sViewsWithIds.put(com.mg.xyvideo.R.id.recycler_small_video_detail, 7);
        sViewsWithIds.put(com.mg.xyvideo.R.id.tv_user_name, 8);
        sViewsWithIds.put(com.mg.xyvideo.R.id.iv_user_head, 9);
        sViewsWithIds.put(com.mg.xyvideo.R.id.tv_detail_title, 10);
        sViewsWithIds.put(com.mg.xyvideo.R.id.layout_bottom, 11);
        sViewsWithIds.put(com.mg.xyvideo.R.id.iv_start, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback is final and built once in the constructor; its numeric suffix is the id that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivitySmallVideoDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, six clickable views and six views located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySmallVideoDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's field order, so commentText comes from slot 3 and
        // startIcon from slot 12.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared only on the tag-located views; startIcon, userHeadIcon, bottomLayout,
        // recyclerView, titleText and userNameText are not touched here.
        this.commentText.setTag(null);
        this.likeIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDownload.setTag(null);
        this.tvCollect.setTag(null);
        this.followText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.mg.xyvideo.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.mg.xyvideo.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.mg.xyvideo.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.mg.xyvideo.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.mg.xyvideo.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.mg.xyvideo.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings checks before attaching the callbacks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the variable id of the event listener
        if (6 == variableId) {
            setEventListener((com.mg.xyvideo.module.smallvideo.ActivitySmallVideoDetail.EventListener) variable);
        }
        else {
            // Any other id is rejected with false and leaves the listener unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventListener(@Nullable com.mg.xyvideo.module.smallvideo.ActivitySmallVideoDetail.EventListener EventListener) {
        this.mEventListener = EventListener;
        synchronized(this) {
            // executeBindings does not test 0x1, so this rebind attaches nothing. The new listener
            // takes effect because the callback switch reads mEventListener on each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and resets them under the lock, so bits set by a
            // concurrent setter schedule a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mg.xyvideo.module.smallvideo.ActivitySmallVideoDetail.EventListener eventListener = mEventListener;
        // Example: after construction dirtyFlags is 0x2, so all six listeners are set. A later
        // setEventListener leaves 0x1, and 0x1 & 0x2 is 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // View-to-callback mapping: likeIcon 1, shareIcon 2, commentText 3, tvDownload 4,
            // tvCollect 5, followText 6.
            this.commentText.setOnClickListener(mCallback3);
            this.likeIcon.setOnClickListener(mCallback1);
            this.shareIcon.setOnClickListener(mCallback2);
            this.tvDownload.setOnClickListener(mCallback4);
            this.tvCollect.setOnClickListener(mCallback5);
            this.followText.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Each case rereads mEventListener, so whichever listener is current at click time handles
        // the click; a null listener makes the click a no-op.
        switch (sourceId) {
            case 1: {
                ActivitySmallVideoDetail.EventListener eventListener = mEventListener;
                if (eventListener != null) {
                    // Reached from a likeIcon click (callback 1).
                    eventListener.onBack();
                }
                break;
            }
            case 2: {
                ActivitySmallVideoDetail.EventListener eventListener = mEventListener;
                if (eventListener != null) {
                    // Reached from a shareIcon click (callback 2).
                    eventListener.onMore();
                }
                break;
            }
            case 3: {
                ActivitySmallVideoDetail.EventListener eventListener = mEventListener;
                if (eventListener != null) {
                    // Reached from a commentText click (callback 3).
                    eventListener.onComment();
                }
                break;
            }
            case 4: {
                ActivitySmallVideoDetail.EventListener eventListener = mEventListener;
                if (eventListener != null) {
                    // Reached from a tvDownload click (callback 4).
                    eventListener.onReply();
                }
                break;
            }
            case 5: {
                ActivitySmallVideoDetail.EventListener eventListener = mEventListener;
                if (eventListener != null) {
                    // Reached from a tvCollect click (callback 5).
                    eventListener.onCollect();
                }
                break;
            }
            case 6: {
                ActivitySmallVideoDetail.EventListener eventListener = mEventListener;
                if (eventListener != null) {
                    // Reached from a followText click (callback 6).
                    eventListener.onLike();
                }
                break;
            }
            default:
                // Ids outside 1 to 6 are ignored; the constructor creates callbacks only for those
                // six.
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventListener
        flag 1 (0x2L): null
    flag mapping end*/
}
