/*
 * Holds one comment as deserialized from the backend, kept Serializable so Java serialization can
 * write it whole. Only content, likeNum, hasLike and replyNum can change after it is built. The
 * other fields are read-only here and come from deserialization.
 */
package com.mg.xyvideo.model;

import java.io.Serializable;

/**
 * A comment on a video, or a reply in a comment's thread (pcommentId is the thread's first-level
 * comment, the comment's own id for a first-level one).
 */
public class Comment implements Serializable {
    private String commentId;
    private String pcommentId;
    private String content;
    private long fromUid;
    private String fromNickname;
    private String toNickname;
    /**
     * CommentRows.bind reads likeNum and hasLike on each bind, so setLikeNum and setHasLike change
     * what the row shows once it is rebound.
     */
    private int likeNum;
    private boolean hasLike;
    private int replyNum;
    private long videoId;
    /**
     * Here videoType is a String, while VideoBean's videoType is an int.
     */
    private String videoType;
    /**
     * Kept as the raw string the backend sent; nothing here parses it.
     */
    private String createdAt;

    public String getCommentId() {
        return commentId;
    }

    public String getPcommentId() {
        return pcommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getFromUid() {
        return fromUid;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getToNickname() {
        return toNickname;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
