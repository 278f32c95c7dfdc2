package com.mg.xyvideo.module.common.data;

import java.io.Serializable;

/**
 * An advert of the home video pages: as ADRec, with the weight (optionValue) used to pick among
 * several.
 */
public class ADRec25 implements Serializable {
    private String adId;
    private String adType;
    private String adCode;
    private String positionId;
    private String firstLoadPosition;
    private String secondLoadPosition;
    private String title;
    private String url;
    private String imgPath;
    private String optionValue;

    public String getAdId() {
        return adId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdCode() {
        return adCode;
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

    public String getImgPath() {
        return imgPath;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
