package com.mg.xyvideo.module.notification;

import com.mg.xyvideo.common.ui.BaseFragment;
import com.mg.xyvideo.model.Comment;

/**
 * The user's comments; its listener hears a tap on a comment.
 */
public class MyCommentFragment extends BaseFragment {

    public interface CommentListener {
        void onCommentItemClick(Comment comment);
    }
}
