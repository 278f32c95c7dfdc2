/*
 * A row of a comment's detail list, with its type fixed by the factory that made it. Main and
 * normal rows carry a Comment, and the summary row carries only the reply total. getItemType
 * returns that type so the adapter can pick a layout per row.
 */
package com.mg.xyvideo.module.notification.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mg.xyvideo.model.Comment;

/**
 * A row of a comment's detail: the comment itself, the summary with the replies' total, or a reply.
 */
public class CommentDetail implements MultiItemEntity {
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SUMMARY = 2;

    public final int type;
    public Comment comment;
    public int total;

    /**
     * Private, so rows are made only through the three factories, each of which pairs its type
     * with the field that type needs.
     */
    private CommentDetail(int type) {
        this.type = type;
    }

    public static CommentDetail getMainComment(Comment comment) {
        CommentDetail detail = new CommentDetail(TYPE_MAIN);
        detail.comment = comment;
        return detail;
    }

    public static CommentDetail getNormalComment(Comment comment) {
        CommentDetail detail = new CommentDetail(TYPE_NORMAL);
        detail.comment = comment;
        return detail;
    }

    public static CommentDetail getSummaryComment(int total) {
        CommentDetail detail = new CommentDetail(TYPE_SUMMARY);
        detail.total = total;
        return detail;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
