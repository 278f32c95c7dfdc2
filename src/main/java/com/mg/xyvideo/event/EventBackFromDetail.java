package com.mg.xyvideo.event;

/**
 * The home video detail of videoId was left.
 */
public class EventBackFromDetail {
    public long videoId;

    public EventBackFromDetail(long videoId) {
        this.videoId = videoId;
    }
}
