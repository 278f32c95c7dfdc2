package com.mg.xyvideo.module.common.data;

/**
 * An advert of the home video pages: as ADRec, with the weight (optionValue) used to pick among
 * several.
 */
public class ADRec25 extends ADRec {
    private String optionValue;

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
