package com.mg.xyvideo.module.home.data;

import com.erongdu.wireless.network.entity.HttpResult;

import java.util.List;

/**
 * The videos of a gather before or after a given video.
 */
public class VideoHomeListBean extends HttpResult<VideoHomeListBean.DataBean> {

    public static class DataBean {
        private List<VideoBean> videoBeanList;

        public List<VideoBean> getVideoBeanList() {
            return videoBeanList;
        }
    }
}
