/*
 * Fills in the nickname, text, like count and heart icon that CommentAdapter and
 * VideoHomeDetailAdapter's comment rows share.
 */
package com.mg.xyvideo.module.comment;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.xyvideo.R;
import com.mg.xyvideo.model.Comment;

/**
 * Shows a comment in a row that has the comment layout's views.
 */
public class CommentRows {

    public static void bind(BaseViewHolder helper, Comment comment) {
        // The reply count and click listeners are left to the callers, which wire them
        // differently.
        helper.setText(R.id.tv_nickname, comment.getFromNickname())
                .setText(R.id.tv_content, comment.getContent())
                .setText(R.id.tv_like_num, String.valueOf(comment.getLikeNum()))
                .setImageResource(R.id.iv_like, comment.isHasLike() ? R.mipmap.ic_praise_72_red : R.mipmap.ic_praise_72_gray);
    }
}
