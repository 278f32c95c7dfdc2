package com.mg.xyvideo.module.home;

/**
 * The order a video's comments first come in (of 30 most liked first, 10 oldest first, 20 newest
 * first).
 */
public class CommentType {
    public static final int DEFAULT_TYPE = 30;
}
