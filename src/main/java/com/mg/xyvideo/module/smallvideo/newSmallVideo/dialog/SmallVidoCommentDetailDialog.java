/*
 * A bottom dialog that hosts a VideoCommentDetailFragment for the comment set before showing. The
 * child fragment goes into fl_comment_detail once the view exists. onStart then sizes the window
 * to full width, using the height from setMaxHeight when it is positive and wrap-content
 * otherwise.
 */
package com.mg.xyvideo.module.smallvideo.newSmallVideo.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mg.xyvideo.R;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.module.comment.VideoCommentDetailFragment;

/**
 * A comment's detail at the bottom of the screen, at most maxHeight high.
 */
public class SmallVidoCommentDetailDialog extends DialogFragment {
    private Comment comment;
    /**
     * Starts as WRAP_CONTENT, a negative constant, so without a call to setMaxHeight the height
     * falls back to wrap-content.
     */
    private int maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void show(FragmentManager manager) {
        show(manager, SmallVidoCommentDetailDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the detail fragment to this dialog's lifecycle. Using
        // replace keeps only one detail in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_comment_detail, VideoCommentDetailFragment.newInstanceAlt(comment))
                .commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: setMaxHeight(900) gives a window 900 pixels high. A value of 0 or below,
        // including MATCH_PARENT, gives wrap-content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                maxHeight > 0 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
}
