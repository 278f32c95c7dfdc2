package com.mg.xyvideo.event;

import com.mg.xyvideo.module.home.data.VideoBean;

/**
 * Something was posted or changed: a comment on video videoId (refresh asks comment lists to
 * reload, refreshCommentDetail the open comment detail), a reply in the thread of commentId, or a
 * video whose counts changed (videoBean, on the screen type: 20 small video, 10 home video).
 */
public class PostSuccessEvent {
    public boolean refresh;
    public long videoId;
    public boolean refreshCommentDetail;
    public String commentId;
    public VideoBean videoBean;
    public int type;

    public PostSuccessEvent(boolean refresh, long videoId) {
        this.refresh = refresh;
        this.videoId = videoId;
    }

    public PostSuccessEvent(boolean refresh, long videoId, boolean refreshCommentDetail) {
        this(refresh, videoId);
        this.refreshCommentDetail = refreshCommentDetail;
    }

    public PostSuccessEvent(String commentId) {
        this.commentId = commentId;
    }

    public PostSuccessEvent(VideoBean videoBean, int type) {
        this.videoBean = videoBean;
        this.type = type;
    }
}
