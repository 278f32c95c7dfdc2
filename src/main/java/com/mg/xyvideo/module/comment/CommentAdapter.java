package com.mg.xyvideo.module.comment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.xyvideo.R;
import com.mg.xyvideo.model.Comment;

import java.util.List;

/**
 * A video's comments: author, text, likes (the heart is tappable) and the replies' count; a tap on
 * the row opens the comment.
 */
public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentAdapter(List<Comment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        CommentRows.bind(helper, item);
        helper.setText(R.id.tv_reply_num, helper.itemView.getContext().getString(R.string.reply_count, item.getReplyNum()))
                .addOnClickListener(R.id.iv_like, R.id.item);
    }
}
