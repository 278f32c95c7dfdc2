/*
 * Carries one statistics report as fourteen String fields, each with a plain getter and setter.
 * Nothing converts, checks or derives a value, so a caller builds a report by calling the setters
 * for the fields its event uses. Numeric values such as play time or rate travel as text.
 */
package com.mg.phonecall.utils.statistics;

/**
 * One statistics report: its event type and the fields that event carries; unset fields stay null.
 */
public class BuryingPointSub {
    /**
     * The event type is stored like any other field. No setter checks that the other fields fit
     * it, and a report with only some fields set, or none, is still a valid object.
     */
    private String eventType;
    private String firstView;
    private String firstLoad;
    private String resumeFromBack;
    private String iconType;
    private String source;
    private String catid;
    private String videoId;
    private String shareWay;
    private String picId;
    /**
     * Play time, total time and rate are held exactly as the caller formatted them; this class
     * fixes no unit or precision for them.
     */
    private String videoPlayTime;
    private String videoTime;
    private String videoRate;
    private String adZoneId;

    public String getEventType() {
        return eventType;
    }

    /**
     * Setters store the given reference, null included, and getters hand it back unchanged.
     * Setting a field to null is therefore the same as never setting it.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getFirstView() {
        return firstView;
    }

    public void setFirstView(String firstView) {
        this.firstView = firstView;
    }

    public String getFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(String firstLoad) {
        this.firstLoad = firstLoad;
    }

    public String getResumeFromBack() {
        return resumeFromBack;
    }

    public void setResumeFromBack(String resumeFromBack) {
        this.resumeFromBack = resumeFromBack;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getShareWay() {
        return shareWay;
    }

    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getVideoPlayTime() {
        return videoPlayTime;
    }

    public void setVideoPlayTime(String videoPlayTime) {
        this.videoPlayTime = videoPlayTime;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(String videoRate) {
        this.videoRate = videoRate;
    }

    public String getAdZoneId() {
        return adZoneId;
    }

    public void setAdZoneId(String adZoneId) {
        this.adZoneId = adZoneId;
    }
}
