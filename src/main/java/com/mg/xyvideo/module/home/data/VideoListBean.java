package com.mg.xyvideo.module.home.data;

import java.util.List;

/**
 * Random videos queued to play after the current one.
 */
public class VideoListBean {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }
}
