package com.mg.xyvideo.module.common.data;

import java.io.Serializable;

/**
 * An advert configured for a placement: its type ("2" an SDK ad, otherwise a web page), the SDK
 * code ("1" GDT, "2" Baidu, "6" or "7" CSJ), the SDK's ad id, the placement's position id and
 * where it goes in a list (1-based, first load and later loads).
 */
public class ADRec implements Serializable {
    private String adType;
    private String adCode;
    private String adId;
    private String positionId;
    private String firstLoadPosition;
    private String secondLoadPosition;
    private String title;
    private String url;
    private String imgPath;

    public String getAdType() {
        return adType;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAdId() {
        return adId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getFirstLoadPosition() {
        return firstLoadPosition;
    }

    public String getSecondLoadPosition() {
        return secondLoadPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgPath() {
        return imgPath;
    }
}
