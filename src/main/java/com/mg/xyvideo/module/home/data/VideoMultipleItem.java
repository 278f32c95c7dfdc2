package com.mg.xyvideo.module.home.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mg.xyvideo.model.Comment;

/**
 * A row of the home detail lists: a video, an ad, the load-more row, a comment, the empty-comment
 * row or the comment header, told apart by the item type.
 */
public class VideoMultipleItem implements MultiItemEntity {
    private final int itemType;
    private VideoBean mVideoBean;
    private Comment mCommentBean;

    public VideoMultipleItem(int itemType, VideoBean videoBean) {
        this.itemType = itemType;
        this.mVideoBean = videoBean;
    }

    public VideoMultipleItem(int itemType, Comment comment) {
        this.itemType = itemType;
        this.mCommentBean = comment;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public VideoBean getmVideoBean() {
        return mVideoBean;
    }

    public Comment getmCommentBean() {
        return mCommentBean;
    }
}
