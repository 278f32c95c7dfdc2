package com.mg.xyvideo.module.main.data;

/**
 * The newest app version: its name, the APK address, what changed, and 20 for a forced update.
 */
public class UpdateRec {
    private String androidVersion;
    private String androidAddress;
    private String updateContent;
    private int forceUpdate;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidAddress() {
        return androidAddress;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
