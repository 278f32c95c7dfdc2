package com.mg.xyvideo.module.home.data;

import java.io.Serializable;
import java.util.List;

/**
 * A gather (a series of videos): its id, title, video count and the videos around the current one.
 */
public class VideoGatherVoBean implements Serializable {
    private String id;
    private String title;
    private String count;
    private List<VideoBean> searchData;

    public VideoGatherVoBean(String id, String title, String count, List<VideoBean> searchData) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.searchData = searchData;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public List<VideoBean> getSearchData() {
        return searchData;
    }
}
