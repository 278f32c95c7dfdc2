/*
 * Reports user actions such as app start and end, icon taps, video and small-video interactions,
 * sharing, the network prompt, operation ads and ad zones to two analytics paths. Each public
 * method first builds a HashMap from event-specific pairs plus shared pairs returned by
 * PointParam, then passes it with a fixed event id to sendUmengEvent. Most methods then fill a
 * fresh BuryingPointSub with the same values and hand it to BuryingPoint.report with an event
 * constant. Because sendUmengEvent catches exceptions, a failing first send does not stop the
 * second report. The object keeps no state of its own, but several methods read the current
 * category id from SharedBaseInfo, and one method reads the user id from UserInfoStore.
 */
package com.mg.weather.utils.umeng

import android.content.Context

import com.mg.global.SharedBaseInfo
import com.mg.phonecall.utils.statistics.BuryingPointSub
import com.mg.xyvideo.module.login.UserInfoStore
import com.mg.xyvideo.utils.UmengClick
import com.mg.xyvideo.utils.statistics.BuryingPoint

import kotlin.jvm.JvmStatic

/**
 * Singleton with no fields, so every call is independent. The only ordering inside each method is
 * that the event map is sent before the BuryingPoint report.
 */
object UmengPointClick {

    /***
     * 启动APP上报
     * @param context 上下文
     * @param isFirstView  1安装后第一次启动 0非第一次启动
     * @param isFirstLoad  1首次启动 0非首次启动
     * @param resumeFromBack 1从后台恢复 0不是从后台恢复
     */
    @JvmStatic
    fun reportAppStart(context: Context, isFirstView : Boolean, isFirstLoad : Boolean, resumeFromBack : Boolean) {
        // hashMapOf accepts the PointParam results directly, so each of them must be a Pair whose
        // key is a String. If two pairs share a key, the later one overwrites the earlier one in
        // the map.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("is_first_view", toFlag(isFirstView)),
            Pair("is_first_load", toFlag(isFirstLoad)),
            Pair("resume_from_back", toFlag(resumeFromBack)),
            PointParam.launchParam(),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        // Exceptions from the send are caught inside sendUmengEvent, so the BuryingPoint report
        // below still runs.
        sendUmengEvent(context, "App_start", props)
        // The second report carries only the three flags. The PointParam values go into the first
        // map alone.
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.firstView = toFlag(isFirstView)
        buryingPointSub.firstLoad = toFlag(isFirstLoad)
        buryingPointSub.resumeFromBack = toFlag(resumeFromBack)
        // Each method's BuryingPoint constant matches the event it reports, so changing the
        // constant moves the record to a different event.
        BuryingPoint.report(buryingPointSub, BuryingPoint.APP_START)
    }

    /*****
     * 应用结束上报
     * @param context 上下文
     */
    fun reportAppEnd(context: Context) {
        // Has no event-specific pairs and no launchParam. It carries only the shared page, device,
        // channel, user id and version pairs.
        val props : HashMap<String, Any> = hashMapOf(
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "App_end", props)
        // Sends an empty BuryingPointSub, so only the event constant distinguishes this record.
        BuryingPoint.report(BuryingPointSub(), BuryingPoint.APP_END)
    }

    /***
     * 上报点击APP 图标
     * @param context 上下文
     * @param iconType  图标类型
     */
    fun reportIconClick(context: Context, iconType: String) {
        // The icon type goes both into this map under "icon_type" and onto the BuryingPointSub
        // below.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("icon_type", iconType),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "Icon_click", props)
        // apply sets iconType on the new object and returns that same object, so it is built and
        // passed in one expression.
        BuryingPoint.report(BuryingPointSub().apply { this.iconType = iconType }, BuryingPoint.ICON_CLICK)
    }

    /***
     * 点击视频Tab
     * @param context 上下文
     * @param source  来源
     */
    fun reportIndexClick(context: Context, source: String) {
        // The source argument is not put in this map. It reaches only the BuryingPoint record
        // below.
        val props : HashMap<String, Any> = hashMapOf(
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        // The event id is "xy_index", while the BuryingPoint constant used below is VIDEO_INDEX.
        sendUmengEvent(context, "xy_index", props )
        val buryingPointSub = BuryingPointSub()
        // Source is the only field set before reporting VIDEO_INDEX.
        buryingPointSub.source = source
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_INDEX)
    }

    /****
     * 点击分类
     * @param context 上下文
     * @param catId 分类id
     */
    fun reportCategoryClick(context: Context, catId: String) {
        // The category id is sent under the key "catid" to match the name used by setCatid below.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("catid", catId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_category", props )

        val buryingPointSub = BuryingPointSub()
        // The category comes from the caller here, while the video methods below read it from
        // SharedBaseInfo instead.
        buryingPointSub.setCatid(catId)
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_CATEGORY)
    }

    /****
     * 视频运行上报
     * @param context 上下文
     * @param videoId   视频id
     * @param source  来源
     */
    fun reportVideoRun(context: Context, videoId : String, source: String) {
        // Video id and source are sent under "video_id" and "source". The category id is not in
        // this map; it is added only to the BuryingPoint record.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            Pair("source", source),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_video_run", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.source = source
        // Reads the current category id from the shared SharedBaseInfo instance at report time and
        // converts it with toString. The record therefore carries whatever category is stored when
        // this method runs, not when the video was chosen.
        buryingPointSub.setCatid(SharedBaseInfo.getInstance().getCatId().toString())
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_RUN)
    }

    /***
     * 进入视频详情
     * @param context 上下文
     * @param videoId   视频id
     * @param source  来源，上报时末尾追加 "0"
     */
    fun reportVideoDetail(context: Context, videoId : String, source : String) {
        // The map gets the source unchanged. Only the BuryingPoint record gets the altered value
        // set below.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            Pair("source", source),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_video_detail", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        // Appends the character "0" to the source for the BuryingPoint record only. For example, a
        // source of "3" is reported as "30", while the event map above still holds "3".
        buryingPointSub.source = source +"0"
        buryingPointSub.setCatid(SharedBaseInfo.getInstance().getCatId().toString())
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_DETAIL)
    }

    /***
     * 点赞视频
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportVideoPraise(context: Context, videoId : String) {
        // Same layout as the other video actions: the video id goes in the map, and the category
        // is added only to the record below.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_video_praise", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.setCatid(SharedBaseInfo.getInstance().getCatId().toString())
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_PRAISE)
    }

    /****
     * 收藏视频，仅登录用户上报埋点
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportVideoCollect(context: Context, videoId : String) {
        // The event itself is sent for every user. Only the BuryingPoint record further down
        // depends on login.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_video_collect", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.setCatid(SharedBaseInfo.getInstance().getCatId().toString())
        // The record is reported only when UserInfoStore.getId() is greater than zero. With an id
        // of 0 or below, the BuryingPointSub built above is discarded without being reported.
        if(UserInfoStore.getId() > 0){
            BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_COLLECT)
        }
    }

    /****
     * 点击取消喜欢视频
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportVideoUnlike(context: Context, videoId : String) {
        // Same pattern as the praise and comment reports, with the event id "xy_video_unlike" and
        // the constant VIDEO_UNLIKE.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_video_unlike", props)
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.setCatid(SharedBaseInfo.getInstance().getCatId().toString())
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_UNLIKE)
    }


    /****
     * 点击进入评论
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportVideoComment(context: Context, videoId : String) {
        // Sends the video id in the map; the category id is added only to the record.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_video_comment", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.setCatid(SharedBaseInfo.getInstance().getCatId().toString())
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_COMMENT)
    }

    /***
     * 播放小视频
     * @param context 上下文
     * @param videoId   视频id
     * @param source  来源
     */
    fun reportSmallVideoPlay(context: Context, videoId : String, source : String) {
        // The small-video methods never set a category on BuryingPointSub, unlike the regular
        // video methods above.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            Pair("source", source),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "smallv_play", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.source = source
        BuryingPoint.report(buryingPointSub, BuryingPoint.SMALL_VIDEO_PLAY)
    }

    /***
     * 点赞小视频
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportSmallVideoPraise(context: Context, videoId : String) {
        // Sends only the video id with the shared pairs; the record carries the video id alone.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "smallv_praise", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        BuryingPoint.report(buryingPointSub, BuryingPoint.SMALL_VIDEO_PRAISE)
    }

    /****
     * 收藏小视频
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportSmallVideoCollect(context: Context, videoId : String) {
        // Unlike reportVideoCollect, this report has no login check, so the record is sent for
        // every user.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "smallv_collect", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        BuryingPoint.report(buryingPointSub, BuryingPoint.SMALL_VIDEO_COLLECT)
    }

    /****
     * 点击取消喜欢小视频
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportSmallVideoUnlike(context: Context, videoId : String) {
        // Same layout as the other small-video reports: the video id in the map and on the record,
        // with no category.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "smallv_unlike", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        BuryingPoint.report(buryingPointSub, BuryingPoint.SMALL_VIDEO_UNLIKE)
    }

    /****
     * 点击进入评论小视频
     * @param context 上下文
     * @param videoId   视频id
     */
    fun reportSmallVideoComment(context: Context, videoId : String) {
        // Follows the same small-video pattern with the event id "smallv_comment".
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            PointParam.pageParam(),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "smallv_comment", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        BuryingPoint.report(buryingPointSub, BuryingPoint.SMALL_VIDEO_COMMENT)
    }

    /****
     * 点击视频列表运营广告
     * @param context 上下文
     * @param adId ad_id 广告id
     */
    fun reportIndexListAd(context: Context, adId : String) {
        // This method and the four ad methods after it omit pageParam and make no BuryingPoint
        // report, so these clicks appear only in the event sent through sendUmengEvent.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("ad_id", adId),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "index_list_ads", props )
    }

    /***
     * 点击视频列表中漂浮运营广告
     * @param context 上下文
     * @param adId ad_id 广告id
     */
    fun reportIndexFloatAd(context: Context, adId : String) {
        // Differs from reportIndexListAd only in the event id "index_float_ads".
        val props : HashMap<String, Any> = hashMapOf(
            Pair("ad_id", adId),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "index_float_ads", props )
    }

    /***
     * 点击小视频列表运营广告
     * @param context 上下文
     * @param adId ad_id 广告id
     */
    fun reportMinVideoListAd(context: Context, adId : String) {
        // Event id "min_video_list_ads"; the map holds the same keys as the other operation-ad
        // reports.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("ad_id", adId),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "min_video_list_ads", props )
    }

    /***
     * 点击小视频详情运营广告
     * @param context 上下文
     * @param adId ad_id 广告id
     */
    fun reportMinVideoDetailAd(context: Context, adId : String) {
        // Event id "min_video_detail_ads"; like the other operation-ad methods, it makes no second
        // report.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("ad_id", adId),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "min_video_detail_ads", props )
    }

    /***
     * 点击分享页面广告
     * @param context 上下文
     * @param adId ad_id 广告id
     */
    fun reportShareAd(context: Context, adId : String) {
        // Event id "share_ads"; this is the last of the five operation-ad methods that only send
        // the event.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("ad_id", adId),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "share_ads", props )
    }

    /****
     * 点击分享
     * @param context 上下文
     * @param source    来源
     * @param videoId video_id
     */
    fun reportShareClick(context: Context, source : String, videoId: String) {
        // Carries source and video id but not pageParam. The record below receives the same source
        // and video id.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("source", source),
            Pair("video_id", videoId),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "share_click", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.source = source
        BuryingPoint.report(buryingPointSub, BuryingPoint.SHARE_CLICK)
    }

    /****
     * 分享方式上报
     * @param context 上下文
     * @param share_way  分享方式
     * @param wayCode    为20时 source 上报 "2"，否则上报 "1"
     * @param video_id 视频id
     */
    fun reportShareWay(context: Context, share_way: String, wayCode: Int, video_id: String) {
        // Maps the numeric way code to a source flag. For example, a wayCode of 20 gives "2", and
        // any other value, such as 7 or 0, gives "1".
        val source = if(wayCode == 20) "2" else "1"
        val props : HashMap<String, Any> = hashMapOf(
            Pair("share_way", share_way),
            Pair("video_id", video_id),
            Pair("source", source),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "share_way", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = video_id
        buryingPointSub.shareWay = share_way
        // Concatenating with an empty string gives the same text as source. The record and the map
        // both hold "1" or "2".
        buryingPointSub.source = "" + source
        BuryingPoint.report(buryingPointSub, BuryingPoint.SHARE_WAY)
    }

    /***
     * 点击有网立即观看
     * @param pic_id 图片id
     * @param context 上下文
     */
    fun reportWifiClick(context: Context, pic_id : String) {
        // The picture id goes into the map under "pic_id" and onto the record as picId. No
        // pageParam is included.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("pic_id", pic_id),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "wifi_click", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.picId = pic_id
        BuryingPoint.report(buryingPointSub, BuryingPoint.WIFI_CLICK)
    }

    /***** 播放结束上报
     * @param context 上下文
     * @param videoId video_id
     * @param videoPlayTime 播放时长
     * @param videoTime 视频总时长
     * @param videoRate 播放进度
     * @param source 来源，仅用于埋点
     */
    fun reportVideoPlayOver(context: Context, videoId : String, videoPlayTime: String, videoTime: String, videoRate: String, source: String) {
        // The three timing values are forwarded as the caller's strings without parsing or
        // checking, so any format or empty value is sent unchanged.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("video_id", videoId),
            Pair("video_play_time", videoPlayTime) ,
            Pair("video_time", videoTime),
            Pair("video_rate", videoRate),
            PointParam.deviceParam(),
            PointParam.channelParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, "xy_video_playover", props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.videoId = videoId
        buryingPointSub.videoPlayTime = videoPlayTime
        buryingPointSub.videoTime = videoTime
        buryingPointSub.videoRate = videoRate
        // The source is set only on the record and is absent from the map above. The category is
        // added from SharedBaseInfo in the same way as the other video reports.
        buryingPointSub.source = source
        buryingPointSub.setCatid(SharedBaseInfo.getInstance().getCatId().toString())
        BuryingPoint.report(buryingPointSub, BuryingPoint.VIDEO_PLAY_OVER)
    }

    /***
     * 广告区域曝光行为
     * @param context 上下文
     * @param adZoneId ad_zone_id 广告区域id
     */
    fun reportAdZoneShow(context: Context, adZoneId : String) {
        // Includes launchParam, which otherwise appears only in reportAppStart. Here the map also
        // holds all of the other shared pairs.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("ad_zone_id", adZoneId),
            PointParam.launchParam(),
            PointParam.channelParam(),
            PointParam.deviceParam(),
            PointParam.pageParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        // Uses the BuryingPoint.AD_ZONE_SHOW constant as the event id, so this event and the
        // record below share one name. Changing that constant changes both.
        sendUmengEvent(context, BuryingPoint.AD_ZONE_SHOW, props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.adZoneId = adZoneId
        BuryingPoint.report(buryingPointSub, BuryingPoint.AD_ZONE_SHOW)
    }

    /*****
     * 广告区域点击行为
     * @param context 上下文
     * @param adZoneId ad_zone_id 广告区域id
     */
    fun reportAdZoneClick(context: Context, adZoneId : String) {
        // Same keys as reportAdZoneShow. Only the event constant differs.
        val props : HashMap<String, Any> = hashMapOf(
            Pair("ad_zone_id", adZoneId),
            PointParam.launchParam(),
            PointParam.channelParam(),
            PointParam.deviceParam(),
            PointParam.pageParam(),
            PointParam.userIdParam(),
            PointParam.versionParam()
        )
        sendUmengEvent(context, BuryingPoint.AD_ZONE_CLICK, props )
        val buryingPointSub = BuryingPointSub()
        buryingPointSub.adZoneId = adZoneId
        BuryingPoint.report(buryingPointSub, BuryingPoint.AD_ZONE_CLICK)
    }

    /** 发送友盟事件，异常只打印不抛出 */
    fun sendUmengEvent(context: Context, umId : String, hashMap: HashMap<String, Any>) {
        // Public so that callers elsewhere can send an arbitrary event id with their own map. The
        // map is passed through as given, without being copied.
        try {
            UmengClick.getInstance().onEvent(context, umId, hashMap)
        }catch (e: Exception){
            // Any Exception from UmengClick is printed and swallowed, so the caller gets no
            // failure signal. Errors are not Exceptions, so they are not caught here.
            e.printStackTrace()
        }
    }

    /** true 转 "1"，false 转 "0" */
    private fun toFlag(flag : Boolean) : String{
        // Used for the three start flags and stored both in the map and on BuryingPointSub, so
        // both paths receive the same "1" or "0" text.
        return if(flag) "1" else "0"
    }
}
