/*
 * Binds comment detail rows. The main and normal types share the comment row layout and the
 * CommentRows binder, and the summary type shows the reply total through the reply_total format
 * string.
 */
package com.mg.xyvideo.module.notification.detail;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.xyvideo.R;
import com.mg.xyvideo.module.comment.CommentRows;
import com.mg.xyvideo.module.notification.data.CommentDetail;

import java.util.List;

/**
 * A comment's detail: the comment, the replies' total, then the replies; the hearts are tappable.
 */
public class CommentDetailAdapter extends BaseMultiItemQuickAdapter<CommentDetail, BaseViewHolder> {

    public CommentDetailAdapter(List<CommentDetail> data) {
        super(data);
        addItemType(CommentDetail.TYPE_MAIN, R.layout.item_comment);
        addItemType(CommentDetail.TYPE_NORMAL, R.layout.item_comment);
        addItemType(CommentDetail.TYPE_SUMMARY, R.layout.item_comment_summary);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentDetail item) {
        // Summary rows have no comment, so they must not reach CommentRows.bind. Every other type
        // carries one.
        if (item.type == CommentDetail.TYPE_SUMMARY) {
            helper.setText(R.id.tv_summary, helper.itemView.getContext().getString(R.string.reply_total, item.total));
        } else {
            CommentRows.bind(helper, item.comment);
            // Hides the reply count on every comment row and registers the like icon with the
            // adapter's child click listener, so the host hears heart taps.
            helper.setGone(R.id.tv_reply_num, false).addOnClickListener(R.id.iv_like);
        }
    }
}
