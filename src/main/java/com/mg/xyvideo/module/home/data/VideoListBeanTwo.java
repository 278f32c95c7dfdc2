/*
 * Maps one small-video page response. data holds the page's videos and its adverts, while the
 * outer page holds the paging numbers, whose isRefresh tells a first page from a later one.
 */
package com.mg.xyvideo.module.home.data;

import com.mg.xyvideo.model.DataWithPageNo;
import com.mg.xyvideo.module.common.data.ADRec;

import java.util.List;

/**
 * A page of the small-video list with the adverts configured for it.
 */
public class VideoListBeanTwo {
    private DataBean data;
    private DataWithPageNo.Page page;

    public DataBean getData() {
        return data;
    }

    public DataWithPageNo.Page getPage() {
        return page;
    }

    public static class DataBean {
        /**
         * Despite its name, this inner page is the list of videos; the paging numbers are the
         * outer page.
         */
        private List<VideoBean> page;
        private List<ADRec> advertVos;

        public List<VideoBean> getPage() {
            return page;
        }

        public List<ADRec> getAdvertVos() {
            return advertVos;
        }
    }
}
