/*
 * Carries one video's backend fields plus state kept on the client: ad flags and ad data for ad
 * items, the current-video mark and the loaded ad object. It becomes Parcelable by writing itself
 * as a Serializable into the parcel and reading that back in CREATOR. So every non-transient
 * field, the nested beans and their lists included, must stay Serializable for either route to
 * work.
 */
package com.mg.xyvideo.module.home.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.mg.xyvideo.module.common.data.ADRec25;

import java.io.Serializable;
import java.util.List;

/**
 * A video as the backend sends it, or an ad item in a video list (ad = true). It travels in
 * intents both as a Parcelable and as a Serializable; the parcel carries the serialized form.
 */
public class VideoBean implements Parcelable, Serializable {

    private long id;
    private String title;
    private String videoAuthor;
    private String bsyUrl;
    private String bsyImgUrl;
    private String bsyHeadUrl;
    /**
     * love and collection start as "0" rather than null, so they hold a value even when the
     * backend leaves them out of what it sends.
     */
    private String love = "0";
    private int loveCount;
    private String collection = "0";
    private int collectionCount;
    private int commentCount;
    private int watchCount;
    private int catId;
    private String catName;
    /**
     * A boxed Long, so a video outside any gather can keep null. checkIsGatherId and
     * getStringGatherId both handle that null.
     */
    private Long gatherId;
    private String gatherTitle;
    private String videoSize;
    private String createdAt;
    private String totalWeight;
    /**
     * VideoHomeDetailAdapter's comment header reads this as the comment order: -1 hides the
     * control, 10 means oldest, 20 newest.
     */
    private int videoType;
    private boolean ad;
    private boolean changeAd;
    /**
     * VideoHomeItemListAdapter shows its playing mark only when this is true.
     */
    private boolean currentVideo;
    private VideoGatherVoBean videoGatherVoBean;
    private List<ADRec25> advert25VoList;
    /**
     * The one advert an ad row shows, read by VideoHomeDetailAdapter.bindAd; advert25VoList holds
     * the candidates.
     */
    private ADRec25 mAdRec25;
    private String mAdId;
    private String mAdType;
    /** The loaded ad (a draw-feed ad of the ad SDK) that an ad item shows; not sent anywhere. */
    private transient Object adObject;

    public VideoBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoAuthor() {
        return videoAuthor;
    }

    public String getBsyUrl() {
        return bsyUrl;
    }

    public String getBsyImgUrl() {
        return bsyImgUrl;
    }

    public String getBsyHeadUrl() {
        return bsyHeadUrl;
    }

    public String getLove() {
        return love;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public Long getGatherId() {
        return gatherId;
    }

    public void setGatherId(Long gatherId) {
        this.gatherId = gatherId;
    }

    public boolean checkIsGatherId() {
        // For example, null, 0 or -5 give false and 12 gives true.
        return gatherId != null && gatherId > 0;
    }

    public String getStringGatherId() {
        // null gives an empty string instead of "null"; 12 gives "12".
        return gatherId == null ? "" : String.valueOf(gatherId);
    }

    public String getGatherTitle() {
        return gatherTitle;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public boolean isChangeAd() {
        return changeAd;
    }

    public void setChangeAd(boolean changeAd) {
        this.changeAd = changeAd;
    }

    public boolean isCurrentVideo() {
        return currentVideo;
    }

    public void setCurrentVideo(boolean currentVideo) {
        this.currentVideo = currentVideo;
    }

    public VideoGatherVoBean getVideoGatherVoBean() {
        return videoGatherVoBean;
    }

    public void setVideoGatherVoBean(VideoGatherVoBean videoGatherVoBean) {
        this.videoGatherVoBean = videoGatherVoBean;
    }

    public List<ADRec25> getAdvert25VoList() {
        return advert25VoList;
    }

    public void setAdvert25VoList(List<ADRec25> advert25VoList) {
        this.advert25VoList = advert25VoList;
    }

    public ADRec25 getmAdRec25() {
        return mAdRec25;
    }

    public void setmAdRec25(ADRec25 mAdRec25) {
        this.mAdRec25 = mAdRec25;
    }

    public String getmAdId() {
        return mAdId;
    }

    public void setmAdId(String mAdId) {
        this.mAdId = mAdId;
    }

    public String getmAdType() {
        return mAdType;
    }

    public void setmAdType(String mAdType) {
        this.mAdType = mAdType;
    }

    public Object getAdObject() {
        return adObject;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean, nested ads and gather included, goes in as one serialized value; flags
        // play no part.
        dest.writeSerializable(this);
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            // Reads back what writeToParcel wrote, so the cast holds for parcels written there.
            // adObject comes back null because it is transient.
            return (VideoBean) source.readSerializable();
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
