package com.mg.xyvideo.module.home.data;

import com.mg.xyvideo.module.common.data.ADRec25;

import java.util.List;

/**
 * A page of videos related to a home video, its adverts and the gather the video belongs to.
 */
public class VideoListBeanThree {
    private List<VideoBean> videos;
    private List<ADRec25> advertVos;
    private VideoGatherVoBean videoGatherVo;

    public List<VideoBean> getVideos() {
        return videos;
    }

    public List<ADRec25> getAdvertVos() {
        return advertVos;
    }

    public VideoGatherVoBean getVideoGatherVo() {
        return videoGatherVo;
    }
}
