/*
 * Loads ads from the ad SDK in several formats and either puts them into views the caller passes
 * in or hands them back wrapped in VideoBean objects. The formats are draw and feed native ads,
 * banner and feed express templates, a plain native image, splash, rewarded video and full-screen
 * video. Each loader builds an AdSlot, mostly from the ADRec25 record's adId, and starts an
 * asynchronous load on a TTAdNative. Its callbacks send the result to an optional AdAllListener
 * and report a numeric event code with the same record through AdBuryReport. Express-template
 * loaders bind bindAdListener before calling render(), and that listener puts the rendered view
 * into the container. Native loaders register their click views through initAdViewAndAction or
 * initTTNativeADClick.
 */
package com.mg.xyvideo.common.ad.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTImage
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.erongdu.wireless.tools.log.Logger
import com.mg.global.TTADConstant
import com.mg.xyvideo.MyApplication
import com.mg.xyvideo.R
import com.mg.xyvideo.common.TTAdManagerHolder
import com.mg.xyvideo.common.ad.AdBuryReport
import com.mg.xyvideo.common.ui.BaseActivity
import com.mg.xyvideo.module.common.data.ADRec25
import com.mg.xyvideo.module.home.data.VideoBean
import com.mg.xyvideo.module.login.UserInfoStore
import com.mg.xyvideo.utils.DeviceUtil
import com.mg.xyvideo.utils.UIUtils
import com.mg.xyvideo.views.dialog.DislikeDialog
import com.wittyneko.base.utils.logcat

object AdCSJHelper {
    /**
     * The class's simple name, used as the log tag by every method here and by the nested
     * AdAppDownloadListener.
     */
    private val TAG: String = AdCSJHelper::class.java.simpleName
    
    /**
     * 是否开启调试
     */
    private const val DEBUG: Boolean = false
    
    /**
     * Because this is a property of an object declaration, it is read once, when AdCSJHelper is
     * first touched. So the first call to any loader also queries TTAdSdk's manager before the
     * loader's own body runs.
     */
    val sdkVersion = TTAdSdk.getAdManager().sdkVersion
    
    /***
     *  获取素材 加载信息流  原生竖版
     */
    @JvmOverloads
    fun getTTNativeDrawFeedAD(context: Context, adRec25: ADRec25, mTTNativeAd: TTAdNative, adAllListener: AdAllListener? = null) {
        // This unchecked cast throws ClassCastException when the caller passes a Context that is
        // not a BaseActivity. The activity is needed later for setActivityForDownloadApp and for
        // the resources used to decode the pause icon.
        val activity = context as BaseActivity
        // The Elvis operator falls back to TTADConstant.CODE_ID only when adId is null, not when
        // it is empty. The accepted image size is the full screen size in pixels from DeviceUtil,
        // and one ad is requested.
        val adSlot = AdSlot.Builder()
            .setCodeId(adRec25.adId ?: TTADConstant.CODE_ID)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(DeviceUtil.getScreenWidth(context), DeviceUtil.getScreenHeight(context))
            .setAdCount(1)
            .build()
        // The load is asynchronous, so this method returns at once. All results arrive later in
        // the anonymous listener, which captures context, activity, adRec25 and adAllListener.
        mTTNativeAd.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener {
            override fun onError(i: Int, s: String) {
                // On failure the SDK's message is first stored in adRec25.ad_error. Report code 4
                // is then sent with that same record, and the listener gets the same text.
                Logger.d(TAG, "getTTNativeDrawFeedAD error i=$i,s=$s")
                adRec25.ad_error = s
                AdBuryReport.report(context, 4, adRec25)
                adAllListener?.loadAdFail(s, adRec25.adType)
                
            }
            
            // An empty list falls through the if without any report or listener call, so the
            // caller hears nothing in that case.
            override fun onDrawFeedAdLoad(ttDrawFeedAds: List<TTDrawFeedAd>) {
                val list = ArrayList<VideoBean>()
                if (!ttDrawFeedAds.isEmpty()) {
                    Logger.i(TAG, "getTTNativeDrawFeedAD onDrawFeedAdLoad list size=" + ttDrawFeedAds.size)
                    // Code 5 is reported once per successful non-empty load, before any ad in the
                    // list is prepared.
                    AdBuryReport.report(context, 5, adRec25)
                    //插入广告
                    for (ttDraw in ttDrawFeedAds) {
                        // Each draw ad is given the BaseActivity so that download-type ads can use
                        // it when the user acts on them.
                        ttDraw.setActivityForDownloadApp(activity)
                        // Only onClick is tracked: it reports code 6 with the shared record. A
                        // retry tap only writes a log line.
                        ttDraw.setDrawVideoListener(object : TTDrawFeedAd.DrawVideoListener {
                            override fun onClickRetry() {
                                Logger.i(TAG, "getVideos onDrawFeedAdLoad  onClickRetry")
                            }
                            
                            override fun onClick() {
                                Logger.i(TAG, "getVideos onDrawFeedAdLoad  onClick")
                                AdBuryReport.report(context, 6, adRec25)
                            }
                        })
                        //设置视频可拦截播放
                        ttDraw.setCanInterruptVideoPlay(true)
                        //视频暂停按钮
                        ttDraw.setPauseIcon(
                            BitmapFactory.decodeResource(
                                activity.resources,
                                R.mipmap.video_pause, null
                            ), 50
                        )
                        // Each bean is flagged as an ad and carries the SDK object, the id, the
                        // type and the record. This path stores the record in aDRec25, while
                        // getTTNativeFeedAD fills mAdRec25, so readers must check the field that
                        // matches the path that made the bean.
                        val videoBean = VideoBean()
                        videoBean.ad = true
                        videoBean.mTTDrawFeedAd = ttDraw
                        videoBean.mAdId = adRec25.adId
                        videoBean.aDRec25 = adRec25
                        videoBean.mAdType = adRec25.adType
                        list.add(videoBean)
                        
                    }
                    // Indexing is in bounds because this line runs only inside the non-empty
                    // branch, and the loop adds exactly one bean per ad. With the slot's ad count
                    // of 1, the first bean is normally the only one.
                    adAllListener?.loadVideoAdSuccess(list[0], adRec25.adType)
                }
            }
        })
    }
    
    @JvmOverloads
    fun getTTNativeFeedAD(
        context: Context,
        adRec25: ADRec25,
        mTTNativeAd: TTAdNative,
        tt_feed_ad_container: ViewGroup?,
        tv_ad_view_ts_feed: TextView?,
        tv_feed_ad_des: TextView?,
        adAllListener: AdAllListener? = null
    ) {
        // This is the same BaseActivity cast as in the draw loader. It throws if the context is
        // anything else.
        val activity = context as BaseActivity
        // This slot passes adId as given, with no fallback code id, and asks for a 640 by 320
        // image and a single ad.
        mTTNativeAd.loadFeedAd(
            AdSlot.Builder()
                .setCodeId(adRec25.adId)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build(),
            object : TTAdNative.FeedAdListener {
                // Here the listener is told about the failure before ad_error is written and
                // report code 4 is sent. This is the reverse of the order used by the draw loader.
                override fun onError(code: Int, message: String) {
                    Logger.d(TAG, "getTTNativeFeedAD error i=" + code + ",s=" + message + " ,广告id=" + adRec25.adId)
                    adAllListener?.run {
                        loadAdFail(message, adRec25.adType)
                    }
                    adRec25.ad_error = message
                    AdBuryReport.report(context, 4, adRec25)
                }
                
                // loadAdSuccess and report code 1 both run before the emptiness check, so an empty
                // result still counts as a success for the listener and the report.
                override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                    adAllListener?.run {
                        loadAdSuccess()
                    }
                    AdBuryReport.report(activity, 1, adRec25)
                    val list = ArrayList<VideoBean>()
                    if (!ads.isEmpty()) {
                        Logger.d(TAG, "getTTNativeFeedAD onDrawFeedAdLoad list size=" + ads.size)
                        // For every returned ad, a VideoBean is built first. View work then
                        // happens only if a container was supplied.
                        for (mTTFeedAd in ads) {
                            mTTFeedAd.setActivityForDownloadApp(activity)
                            // Every video callback body is empty. Registering the listener has no
                            // effect beyond giving the SDK a non-null listener.
                            mTTFeedAd.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                                override fun onVideoLoad(ad: TTFeedAd?) {}
                                
                                override fun onVideoError(errorCode: Int, extraCode: Int) {}
                                
                                override fun onVideoAdStartPlay(ad: TTFeedAd?) {}
                                
                                override fun onVideoAdPaused(ad: TTFeedAd?) {}
                                
                                override fun onVideoAdContinuePlay(ad: TTFeedAd?) {}
                                
                                override fun onProgressUpdate(current: Long, duration: Long) {}
                                
                                override fun onVideoAdComplete(ad: TTFeedAd?) {}
                            })
                            val videoBean = VideoBean()
                            videoBean.ad = true
                            videoBean.mTTFeedAd = mTTFeedAd
                            videoBean.mAdId = ((adRec25.adId))
                            videoBean.mAdType = (adRec25.adType)
                            videoBean.mAdRec25 = adRec25
                            list.add(videoBean)
                            
                            
                            // With no container, the ad only gets the download activity and a
                            // bean. No view is built and no click registration happens.
                            if (tt_feed_ad_container == null) {
                                continue
                            }
                            val adLayoutParams = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT
                            )
                            // The container is cleared on each pass through the loop, so if
                            // several ads came back, only the last one's view would remain.
                            tt_feed_ad_container.removeAllViews()
                            var image: TTImage? = null
                            // Only the first image is used. A null or empty imageList leaves image
                            // null, so the image branch below is skipped.
                            val imageList = mTTFeedAd.imageList
                            if (imageList != null && imageList.size > 0) {
                                image = imageList[0]
                            }
                            // A non-null adView, such as the video view, takes priority and is
                            // centered. Otherwise a valid image is loaded into a new ImageView
                            // that fills the container. If neither exists the container stays
                            // empty, but the text and click registration below still run.
                            if (mTTFeedAd.adView != null) {
                                adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                                tt_feed_ad_container.addView(mTTFeedAd.adView, adLayoutParams)
                            } else if (image != null && image.isValid) {
                                val imageView = ImageView(context)
                                // This is a second cast, here to FragmentActivity, so that Glide
                                // can tie the image request to that activity's lifecycle. It
                                // throws if the context is not a FragmentActivity.
                                Glide.with(context as FragmentActivity).load(image.imageUrl).into(imageView)
                                tt_feed_ad_container.addView(imageView, adLayoutParams)
                            }
                            // The ad's description is written both into the shared record's title
                            // and into the optional label. The record is therefore changed as a
                            // side effect of the load.
                            adRec25.title = (mTTFeedAd.description)
                            tv_ad_view_ts_feed?.text = (mTTFeedAd.description)
                            
                            // Registration makes the whole container clickable, and makes the
                            // optional description view the creative button.
                            initAdViewAndAction(
                                context,
                                adRec25,
                                mTTFeedAd,
                                tt_feed_ad_container,
                                tv_feed_ad_des,
                                adAllListener
                            )
                        }
                    }
                }
            })
    }
    
    
    /**
     * This registers a native ad for clicks. The layoutAd container is the only ordinary click
     * view, and tv_feed_ad_des, when given, becomes the creative view showing the ad's button
     * text. When rec is null, the reports are skipped but the listener is still told about shows
     * and clicks.
     */
    fun initAdViewAndAction(
        activity: Context,
        rec: ADRec25?,
        ad: TTNativeAd,
        layoutAd: ViewGroup,
        tv_feed_ad_des: TextView?,
        adAllListener: AdAllListener?
    ) {
        // 可以被点击的view, 也可以把convertView放进来意味item可被点击
        val clickViews = ArrayList<View>()
        // Putting the container itself in the click list means a tap anywhere on the ad counts as
        // an ordinary click.
        clickViews.add(layoutAd);
        // 触发创意广告的view（点击下载或拨打电话）
        val creativeViews = ArrayList<View>()
        // Without a description view the creative list stays empty, so no view triggers the
        // creative action on its own.
        if (tv_feed_ad_des != null) {
            tv_feed_ad_des.text = ad.buttonText
            creativeViews.add(tv_feed_ad_des)
        }
        // The same anonymous listener serves both kinds of click. Creative and plain clicks both
        // report code 6 and call onAdClick, so callers cannot tell them apart.
        ad.registerViewForInteraction(
            layoutAd,
            clickViews,
            creativeViews,
            object : TTNativeAd.AdInteractionListener {
                override fun onAdCreativeClick(view: View, ttNativeAd: TTNativeAd) {
                    Logger.i(TAG, "getVideos onDrawFeedAdLoad  onAdCreativeClick")
                    rec?.let { AdBuryReport.report(activity, 6, it) }
                    adAllListener?.onAdClick()
                    
                }
                
                // A show calls the listener first and then reports code 5, provided a record was
                // supplied.
                override fun onAdShow(ttNativeAd: TTNativeAd) {
                    Logger.d(TAG, "getVideos onDrawFeedAdLoad onAdShow,title=" + ttNativeAd.title)
                    adAllListener?.onAdShow()
                    rec?.let { AdBuryReport.report(activity, 5, it) }
                }
                
                override fun onAdClicked(view: View, ttNativeAd: TTNativeAd) {
                    Logger.i(TAG, "getVideos onDrawFeedAdLoad  onAdClicked")
                    adAllListener?.onAdClick()
                    rec?.let { AdBuryReport.report(activity, 6, it) }
                }
            })
    }
    
    //--------------------------------------------------Banner 广告------------------------------------------------------
    /*** Banner 广告加载 */
    @JvmOverloads
    fun loadBannerExpressAd(
        pContext: Activity,
        adRec25: ADRec25,
        pTTNativeAd: TTAdNative,
        pAdContainer: ViewGroup,
        mExpressViewWidth: Float, mExpressViewHeight: Float, BannerCount: Int = 1,
        adAllListener: AdAllListener? = null
    ) {
        // BannerCount sets how many ads to request, but only the first returned ad is bound and
        // rendered. The express view size is passed through unchanged from the caller's width and
        // height.
        pTTNativeAd.loadBannerExpressAd(
            AdSlot.Builder()
                .setCodeId(adRec25.adId)
                .setSupportDeepLink(true)
                .setAdCount(BannerCount)
                .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build(),
            object : TTAdNative.NativeExpressAdListener {
                // Unlike the other error paths, this one does not write ad_error before reporting
                // code 4. A null message is replaced by the literal text onError for the listener.
                override fun onError(code: Int, message: String?) {
                    adAllListener?.loadAdFail(message ?: "onError", adRec25.adType)
                    AdBuryReport.report(pContext, 4, adRec25)
                }
                
                // A null or empty result only writes a log line. Neither the listener nor the
                // report hears about it.
                override fun onNativeExpressAdLoad(pAd: MutableList<TTNativeExpressAd>?) {
                    if (pAd == null || pAd.size == 0) {
                        Logger.i(TAG, "获取Banner广告返回空")
                        return
                    }
                    AdBuryReport.report(pContext, 5, adRec25)
                    // Listeners are bound before render() is called, so the render result reaches
                    // bindAdListener. That listener is what places the view into pAdContainer.
                    // loadAdSuccess is called right after render() is requested, not after the
                    // render succeeds.
                    var mTTNativeAd: TTNativeExpressAd = pAd[0]
                    bindAdListener(pContext, pAdContainer, mTTNativeAd, adRec25, adAllListener)
                    mTTNativeAd.render()

                    adAllListener?.loadAdSuccess()
                }
            }
        )
    }
    
    //--------------------------------------------------信息流广告------------------------------------------------------
    /*** 获取Feed广告 */
    @JvmOverloads
    fun loadNativeExpressAd(
        context: Context,
        adRec25: ADRec25,
        pTTNativeAd: TTAdNative,
        pAdContainer: ViewGroup,
        mExpressViewWidth: Float, mExpressViewHeight: Float = 0f,
        adAllListener: AdAllListener? = null
    ) {
        // The container is cleared before the request, and again on error. While the load runs, no
        // previous ad stays visible.
        pAdContainer.removeAllViews()
        pTTNativeAd.loadNativeExpressAd(
            AdSlot.Builder()
                .setCodeId(adRec25.adId)
                .setSupportDeepLink(true)
                //获取广告的个数
                .setAdCount(1)
                .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build(),
            object : TTAdNative.NativeExpressAdListener {
                // This error path writes ad_error before reporting code 4, using the fallback text
                // loadNativeFeedAd when the SDK's message is null.
                override fun onError(code: Int, message: String?) {
                    Logger.d(TAG, "loadNativeFeedAd error i=$code,s=$message")
                    adAllListener?.run {
                        loadAdFail(message, adRec25.adType)
                    }
                    pAdContainer.removeAllViews()
                    adRec25.ad_error = message ?: "loadNativeFeedAd"
                    AdBuryReport.report(context, 4, adRec25)
                }
                
                //加载成功
                override fun onNativeExpressAdLoad(pAd: MutableList<TTNativeExpressAd>?) {
                    // isNullOrEmpty has a Kotlin contract, so in the else branch pAd is smart-cast
                    // to non-null and pAd[0] compiles without a null check.
                    if (pAd.isNullOrEmpty()) {
                        Logger.i(TAG, "loadNativeExpressAd  ads.isNullOrEmpty")
                        return
                    }else{
                        AdBuryReport.report(context, 1, adRec25)
                        Logger.d(TAG, "loadNativeFeedAd success:大小为" + pAd.size)
                        var mTTNativeAd: TTNativeExpressAd = pAd[0]
                        adAllListener?.loadAdSuccess()
                        // -0x1 as an ARGB int is 0xFFFFFFFF, which is opaque white. The container
                        // gets this background before the rendered view is added.
                        pAdContainer.setBackgroundColor(-0x1)
                        bindAdListener(context, pAdContainer, mTTNativeAd, adRec25, adAllListener)
                        mTTNativeAd.render()
                    }
                }
            })
    }
    
    //--------------------------------------------------------原生广告----------------------------------------------------------
    /***加载原生广告 */
    @JvmOverloads
    fun getTTNativeAD(
        context: Context,
        adRec25: ADRec25,
        layout: ViewGroup,
        tv_feed_ad_des: TextView? = null,
        adAllListener: AdAllListener? = null
    ) {
        // The slot asks for a native ad with setNativeAdType(1) and an image size of 344 by 600.
        // Unlike most loaders here, this method creates its own TTAdNative from TTAdManagerHolder
        // instead of taking one from the caller.
        val adSlot = AdSlot.Builder()
            .setCodeId(adRec25.adId)
            .setSupportDeepLink(true)
            .setNativeAdType(1)
            .setImageAcceptedSize(344, 600)
            .build()
        TTAdManagerHolder.get().createAdNative(context)
            .loadNativeAd(
                adSlot,
                object : TTAdNative.NativeAdListener {
                    // On failure the container gets the gray background and loses its children.
                    // The message is stored in ad_error, code 4 is reported and the listener is
                    // notified.
                    override fun onError(code: Int, message: String?) {
                        Logger.i(TAG, "loadNativeAd  error:" + code + "--" + message)
                        layout.setBackgroundResource(R.color.gray)
                        //隐藏广告容器
                        layout.removeAllViews()
                        adRec25.ad_error = message!!
                        AdBuryReport.report(context, 4, adRec25)
                        adAllListener?.loadAdFail(message, adRec25.adType)
                    }
                    
                    // loadAdSuccess is called before the emptiness check, so an empty result gives
                    // the listener a success with no ad shown and no report.
                    override fun onNativeAdLoad(ads: MutableList<TTNativeAd>) {
                        adAllListener?.loadAdSuccess()
                        if (ads.isEmpty()) {
                            Logger.i(TAG, "loadNativeAd  ads.isNullOrEmpty")
                            return
                        }
                        Logger.d(TAG, "loadNativeAd success:大小为" + ads.size)
                        AdBuryReport.report(context, 5, adRec25)
                        val mTTNativeAd: TTNativeAd = ads[0];
                        // firstOrNull turns an empty image list into null, so an ad without images
                        // still reaches registration below.
                        val tTImage: TTImage? = mTTNativeAd.imageList.firstOrNull()
                        layout.setBackgroundResource(R.color.lightgray)
                        val adLayoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        adLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                        // The ImageView is added before the image is checked. The container
                        // therefore always holds a click target, and it stays blank when the image
                        // is missing or invalid.
                        var tt_feed_ad_img = ImageView(context)
                        layout.removeAllViews()
                        layout.addView(tt_feed_ad_img, adLayoutParams)
                        if (tTImage != null && tTImage.isValid) {
                            layout.setBackgroundResource(R.color.lightgray)
                            Glide.with(context).load(tTImage.imageUrl).into(tt_feed_ad_img)
                        }
                        // Registration uses the layout as the interaction container and the image
                        // as the click view. The optional text view receives the title when the ad
                        // is shown.
                        initTTNativeADClick(
                            context,
                            adRec25,
                            layout,
                            tv_feed_ad_des,
                            tt_feed_ad_img,
                            mTTNativeAd,
                            adAllListener
                        )
                    }
                }
            )
    }
    
    /**
     * Clicks and creative clicks are handled the same way: the listener's onAdClick, then report
     * code 6. A show copies the ad's title into tv_feed_ad_des, if present, then calls onAdShow
     * and reports code 5. The container is force-unwrapped, so callers must pass a non-null view
     * group.
     */
    private fun initTTNativeADClick(
        context: Context,
        rec: ADRec25,
        tt_feed_ad_container: ViewGroup?,
        tv_feed_ad_des: TextView?,
        tt_feed_ad_img: View,
        mTTNativeAd: TTNativeAd, adAllListener: AdAllListener?
    ) {
        val clickViews = ArrayList<View>()
        clickViews.add(tt_feed_ad_img)
        val creativeViews = ArrayList<View>()
        creativeViews.add(tt_feed_ad_img)
        mTTNativeAd.registerViewForInteraction(
            tt_feed_ad_container!!,
            clickViews,
            null,
            object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View, ad: TTNativeAd) {
                    adAllListener?.onAdClick()
                    AdBuryReport.report(context, 6, rec)
                }
                
                override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
                    adAllListener?.onAdClick()
                    AdBuryReport.report(context, 6, rec)
                }
                
                override fun onAdShow(ad: TTNativeAd) {
                    tv_feed_ad_des?.text = ad.title
                    adAllListener?.onAdShow()
                    AdBuryReport.report(context, 5, rec)
                }
            }
        )
    }
    
    @JvmOverloads
    fun getExpressDrawNativeAd(
        context: Context,
        adRec25: ADRec25,
        pTTNativeAd: TTAdNative,
        ad_num: Int = 1,
        adAllListener: AdAllListener? = null
    ) {
        // The express view size is given in dp: the width as a Float, and the height from an Int
        // converted to Float below. The image size is given in pixels from DeviceUtil.
        val width: Float = UIUtils.getScreenWidthDp(context)
        val height: Int = UIUtils.getScreenHeightDp(context)
        // isNullOrEmpty covers both null and an empty adId, so either one falls back to
        // TTADConstant.CODE_ID. ad_num sets the request count, but only the first ad is used
        // below.
        pTTNativeAd.loadExpressDrawFeedAd(
            AdSlot.Builder()
                .setCodeId(
                    if (adRec25.adId.isNullOrEmpty()) TTADConstant.CODE_ID else adRec25.adId
                ) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(ad_num) //请求广告数量
                .setExpressViewAcceptedSize(
                    width,
                    height.toFloat()
                ) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(
                    DeviceUtil.getScreenWidth(context),
                    DeviceUtil.getScreenHeight(context)
                ) //这个参数设置即可，不影响模板广告的size
                .build(),
            object : TTAdNative.NativeExpressAdListener {
                // No ad_error is written here. The listener gets a fixed Chinese fallback message
                // when the SDK's message is null, and code 4 is reported.
                override fun onError(code: Int, message: String?) {
                    Logger.i(TAG, "loadExpressDrawFeedAd  error:" + code + "--" + message)
                    adAllListener?.run {
                        loadAdFail(
                            message ?: "Draw竖版视频信息流广告获取失败",
                            adRec25.adType
                        )
                    }
                    AdBuryReport.report(context, 4, adRec25)
                    
                }
                
                // A null or empty result reports code 0 and returns without telling the listener.
                // A non-empty one reports code 1 before anything else happens.
                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    if (ads.isNullOrEmpty()) {
                        AdBuryReport.report(context, 0, adRec25)
                        Logger.i(TAG, "loadExpressDrawFeedAd  ads.isNullOrEmpty")
                        return
                    }
                    AdBuryReport.report(context, 1, adRec25)
                    
                    Logger.d(TAG, "loadExpressDrawFeedAd success:大小为" + ads.size)
                    val ttFeedAd: TTNativeExpressAd = ads[0]
                    // All video callbacks are empty, so video progress and errors from this ad are
                    // neither logged nor forwarded.
                    ttFeedAd.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {
                        override fun onVideoLoad() {}
                        
                        override fun onVideoError(errorCode: Int, extraCode: Int) {}
                        
                        override fun onVideoAdStartPlay() {}
                        
                        override fun onVideoAdPaused() {}
                        
                        override fun onVideoAdContinuePlay() {}
                        
                        override fun onProgressUpdate(current: Long, duration: Long) {}
                        
                        override fun onVideoAdComplete() {}
                        
                        override fun onClickRetry() {}
                    })
                    //设置视频可中断，Draw信息流（模板渲染）
                    ttFeedAd.setCanInterruptVideoPlay(true)
                    //竖版视频信息流模板广告可以在回调中拿到广告view，进行自己的渲染逻辑
                    ttFeedAd.setExpressInteractionListener(object :
                        TTNativeExpressAd.ExpressAdInteractionListener {
                        // These callbacks keep the same code mapping used elsewhere in this file:
                        // click 6, show 5, render success 3, render failure 2. The listener is
                        // notified before each report.
                        override fun onAdClicked(view: View?, type: Int) {
                            adAllListener?.onAdClick()
                            AdBuryReport.report(context, 6, adRec25)
                        }
                        
                        override fun onAdShow(view: View?, type: Int) {
                            adAllListener?.onAdShow()
                            AdBuryReport.report(context, 5, adRec25)
                        }
                        
                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                            adAllListener?.run { renderAdSuccess(adRec25.adType) }
                            AdBuryReport.report(context, 3, adRec25)
                        }
                        
                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            adAllListener?.run { renderAdFail(msg ?: "onRenderFail", adRec25.adType) }
                            AdBuryReport.report(context, 2, adRec25)
                        }
                    })
                    // The bean is built and delivered right after render() is requested, not from
                    // onRenderSuccess. Consumers therefore get the ad first and learn the render
                    // result separately, through renderAdSuccess or renderAdFail.
                    ttFeedAd.render()
                    val videoBean = VideoBean()
                    videoBean.ad = true
                    videoBean.tTNativeExpressAd = ttFeedAd
                    videoBean.mAdId = adRec25.adId
                    videoBean.aDRec25 = adRec25
                    videoBean.mAdType = adRec25.adType
                    adAllListener?.loadVideoAdSuccess(videoBean, adRec25.adType)
                }
            })
    }
    
    //--------------------------------------------------开屏广告------------------------------------------------------
    /*** 加载开屏广告 */
    fun getSplashAd(
        context: Context,
        adRec25: ADRec25,
        adLayout: ViewGroup,
        adAllListener: AdAllListener? = null
    ) {
        // The listener is created before the slot, and the SDK calls it once the load below is
        // issued. A null splash ad is treated as a failure: it carries a fixed message, stores it
        // in ad_error and reports code 4.
        val listener = object : TTAdNative.SplashAdListener {
            override fun onSplashAdLoad(ad: TTSplashAd?) {
                if (ad == null) {
                    adAllListener?.loadAdFail("广告返回为空", adRec25.adType)
                    adRec25.ad_error = "广告返回为空"
                    AdBuryReport.report(context, 4, adRec25)
                    return
                }
                adAllListener?.loadAdSuccess()
                AdBuryReport.report(context, 1, adRec25)
                // The splash view replaces whatever adLayout held. setNotAllowSdkCountdown is
                // called once the view is in place.
                val ttSplashView = ad.splashView
                adLayout.removeAllViews()
                adLayout.addView(ttSplashView)
                ad.setNotAllowSdkCountdown()
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        logcat("onAdClicked")
                        AdBuryReport.report(context, 6, adRec25)
                        adAllListener?.onAdClick()
                    }
                    
                    override fun onAdShow(view: View, type: Int) {
                        logcat("onAdShow")
                        adAllListener?.onAdShow()
                        AdBuryReport.report(context, 5, adRec25)
                    }
                    
                    // Both a skip and the end of the display time map to onAdClose. The caller's
                    // close handler therefore runs however the splash ends.
                    override fun onAdSkip() {
                        logcat("onAdSkip")
                        adAllListener?.onAdClose()
                    }
                    
                    override fun onAdTimeOver() {
                        logcat("onAdTimeOver")
                        adAllListener?.onAdClose()
                    }
                })
            }
            
            // A timeout and an SDK error both report code 0. A null error message falls back to
            // the text onTimeout, so the listener cannot tell the two cases apart by message
            // alone.
            override fun onTimeout() {
                adAllListener?.loadAdFail("onTimeout", adRec25.adType)
                AdBuryReport.report(context, 0, adRec25)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                AdBuryReport.report(context, 0, adRec25)
                adAllListener?.loadAdFail(errorMsg ?: "onTimeout", adRec25.adType)
            }
        }
        // The code id falls back to TTADConstant.CODE_ID_1 only when adId is null. The requested
        // image size is 1080 by 1920.
        val adSlot = AdSlot.Builder()
            .setCodeId(adRec25.adId ?: TTADConstant.CODE_ID_1)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080 /*宽*/, 1920/*高*/)
            .build()
        
        // A new TTAdNative is created for each call, and 2000 is passed to loadSplashAd as its
        // timeout argument.
        TTAdManagerHolder.get().createAdNative(context)
            .loadSplashAd(adSlot, listener, 2000) //超时时间
    }
    
    //--------------------------------------------------激励视频------------------------------------------------------
    /*** 激励视频 */
    fun getTTNativeVideoAD(
        context: Context, adRec: ADRec25, codeId: String?,
        mTTNativeAd: TTAdNative,
        orientation: Int,
        layout: ViewGroup?, adAllListener: AdAllListener?
    ) {
        
        // 获取屏幕宽高
        val metrics = DisplayMetrics()
        // The cast throws unless the context is a BaseActivity. The activity's default display
        // fills metrics, so the image size below is that display's size in pixels.
        val activity = context as BaseActivity
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        
        // The code id comes from the codeId parameter, not from adRec.adId. The user id is
        // UserInfoStore.id turned into a string, and orientation is passed through from the
        // caller.
        mTTNativeAd.loadRewardVideoAd(
            AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .setRewardName("视频解锁") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(UserInfoStore.id.toString())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build(),
            object : TTAdNative.RewardVideoAdListener
            {
                override fun onError(code: Int, message: String) {
                    Logger.e(TAG, "TTNativeVideoAD error i=" + code + ",s=" + message)
                    adAllListener?.loadAdFail(message, adRec.adType)
                    AdBuryReport.report(context, 4, adRec)
                }
                
                // The ad is shown as soon as it loads, without waiting for onRewardVideoCached.
                // Only show, bar click and close reach the listener. Video completion, errors,
                // skips and reward verification are only logged.
                override fun onRewardVideoAdLoad(mTTRewardVideoAd: TTRewardVideoAd) {
                    adAllListener?.loadAdSuccess()
                    mTTRewardVideoAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        
                        override fun onAdShow() {
                            Logger.e(TAG, "TTNativeVideoAD onAdShow ")
                            adAllListener?.onAdShow()
                            AdBuryReport.report(context, 5, adRec)
                        }
                        
                        override fun onAdVideoBarClick() {
                            Logger.e(TAG, "TTNativeVideoAD onAdVideoBarClick")
                            adAllListener?.onAdClick()
                            AdBuryReport.report(context, 6, adRec)
                        }
                        
                        override fun onAdClose() {
                            Logger.e(TAG, "TTNativeVideoAD onAdClose")
                            adAllListener?.onAdClose()
                        }
                        
                        //视频播放完毕
                        override fun onVideoComplete() {
                            Logger.e(TAG, "TTNativeVideoAD onVideoComplete ")
                        }
                        
                        override fun onVideoError() {
                            Logger.e(TAG, "TTNativeVideoAD onVideoError ")
                        }
                        
                        //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                        override fun onRewardVerify(
                            rewardVerify: Boolean,
                            rewardAmount: Int,
                            rewardName: String
                        ) {
                            Logger.e(
                                TAG,
                                "TTNativeVideoAD onRewardVerify b=" + rewardVerify + ",i=" + rewardAmount + ",s=" + rewardName
                            )
                        }
                        
                        override fun onSkippedVideo() {
                            Logger.e(TAG, "TTNativeVideoAD onSkippedVideo")
                        }
                    })
                    // The download listener's bodies are all empty, so download progress for this
                    // ad is not tracked.
                    mTTRewardVideoAd.setDownloadListener(object : TTAppDownloadListener {
                        override fun onIdle() {}
                        
                        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}
                        
                        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}
                        
                        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}
                        
                        override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {}
                        
                        override fun onInstalled(fileName: String?, appName: String?) {}
                    })
                    //展示广告，并传入广告展示的场景
                    mTTRewardVideoAd.showRewardVideoAd(
                        activity,
                        TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                        "scenes_test"
                    )
                }
                
                override fun onRewardVideoCached() {
                
                }
                
            })
        
    }
    
    //--------------------------------------------------插页全屏广告------------------------------------------------------
    
    /*** 插页全屏广告 */
    fun getTTNativeFullVideoAD(
        context: Context, adRec: ADRec25, codeId: String?,
        mTTNativeAd: TTAdNative,
        orientation: Int,
        layout: ViewGroup?, adAllListener: AdAllListener?
    ) {
        val metrics = DisplayMetrics()
        // This is the same BaseActivity cast and screen measurement as in the rewarded loader. The
        // slot here sets no ad count and no reward fields.
        val activity = context as BaseActivity
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        mTTNativeAd.loadFullScreenVideoAd(
            AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .setOrientation(orientation)
                .build(),
            object : TTAdNative.FullScreenVideoAdListener {
                
                override fun onFullScreenVideoCached() {
                    Logger.e(TAG, "TTNativeFullVideoAD onFullScreenVideoCached")
                }
                
                // This method also shows the ad immediately on load, using GAME_GIFT_BONUS as the
                // scene and no custom scene name. Show, bar click and close are forwarded, while
                // completion and skips are only logged.
                override fun onFullScreenVideoAdLoad(ttFullVideoAd: TTFullScreenVideoAd) {
                    adAllListener?.loadAdSuccess()
                    ttFullVideoAd.setFullScreenVideoAdInteractionListener(
                        object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                            override fun onAdShow() {
                                Logger.e(TAG, "TTNativeFullVideoAD onAdShow")
                                adAllListener?.onAdShow()
                                AdBuryReport.report(context, 5, adRec)
                            }
                            
                            override fun onAdVideoBarClick() {
                                Logger.e(TAG, "TTNativeFullVideoAD onAdVideoBarClick")
                                adAllListener?.onAdClick()
                                AdBuryReport.report(context, 6, adRec)
                            }
                            
                            override fun onAdClose() {
                                Logger.e(TAG, "TTNativeFullVideoAD onAdClose")
                                adAllListener?.onAdClose()
                            }
                            
                            override fun onVideoComplete() {
                                Logger.e(TAG, "TTNativeFullVideoAD onVideoComplete")
                            }
                            
                            override fun onSkippedVideo() {
                                Logger.e(TAG, "TTNativeFullVideoAD onSkippedVideo")
                            }
                            
                        })
                    ttFullVideoAd.showFullScreenVideoAd(
                        activity,
                        TTAdConstant.RitScenes.GAME_GIFT_BONUS,
                        null
                    )
                    
                }
                
                // Load failures call loadAdFail with the SDK's message and report code 4. ad_error
                // is not written on this path.
                override fun onError(i: Int, s: String) {
                    Logger.e(TAG, "TTNativeFullVideoAD error i=$i,s=$s")
                    adAllListener?.loadAdFail(s, adRec.adType)
                    AdBuryReport.report(context, 4, adRec)
                }
                
            }
        )
    }
    
    /**
     * 设置广告监听器
     * 可以监听广告的展示、点击以及关闭事件。
     */
   private fun bindInteractionListener(ad: TTFullScreenVideoAd) {
        //设置全屏视频广告交互
        ad.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            // Every callback in this listener only writes a log line. Ads loaded through
            // loadFullScreenVideoAd therefore never forward show, click or close events through
            // it.
            override fun onSkippedVideo() {
                Logger.e(TAG, "onSkippedVideo")
            }
            
            override fun onAdShow() {
                Logger.e(TAG, "onAdShow")
            }
            
            override fun onAdVideoBarClick() {
                Logger.e(TAG, "onAdVideoBarClick")
            }
            
            override fun onVideoComplete() {
                Logger.e(TAG, "onVideoComplete")
            }
            
            override fun onAdClose() {
                Logger.e(TAG, "onAdClose")
            }
            
        })
    }
    
    /**
     * 绑定视频下载监听器
     * 可以监听视频下载的进度、安装等事件。
     */
    private fun bindDownloadListener(ad: TTFullScreenVideoAd, adAllListener: AdAllListener?) {
        // The SDK's download events are wrapped in AdAppDownloadListener. Its onDownloadFinished
        // is the only one that reaches the caller's listener.
        ad.setDownloadListener(AdAppDownloadListener(adAllListener))
    }
    
    
    /**
     * 根据广告类型，获取广告名字
     */
    private fun getAdTypeName(adType: Int): String {
        // Builds a log label from the ad type. For example, 1 gives the Playable full-screen text,
        // and 3 falls to the else branch, producing the unknown-type text ending in type=3.
        return when (adType) {
            0 -> "普通全屏视频，type=$adType"
            1 -> "Playable全屏视频，type=$adType"
            2 -> "纯Playable，type=$adType"
            else -> "未知类型+type=$adType"
        }
    }
    
    @JvmOverloads
    fun loadFullScreenVideoAd(adRec: ADRec25, orientation: Int = 1, adAllListener: AdAllListener? = null) {
        // The application instance is used as the context, so this loader needs no activity. It
        // also never shows the ad: the loaded TTFullScreenVideoAd is handed to the caller, who
        // must call show on it.
        val mTTAdManager = TTAdManagerHolder.get()
        val mTTAdNative = mTTAdManager.createAdNative(MyApplication.getInstance())
        
        //创建全屏视频广告加载需要的AdSlot
        mTTAdNative.loadFullScreenVideoAd(
            AdSlot.Builder()
                .setCodeId(adRec.adId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build(),
            object : TTAdNative.FullScreenVideoAdListener {
                
                /**
                 * 广告信息拉取回调
                 */
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                    
                    //设置广告的交互回调。必须在调用showFullScreenVideoAd()之前调用
                    Logger.e(
                        TAG,
                        "FullVideoAd loaded  广告类型：" + getAdTypeName(ad.fullVideoAdType)
                    )
                    // Both listeners are bound here, before the ad reaches the caller. Any show
                    // the caller performs afterwards is then covered by the requirement that
                    // interaction callbacks are set before showFullScreenVideoAd.
                    bindInteractionListener(ad)
                    bindDownloadListener(ad, adAllListener);
                    // Code 5 is reported at load time on this path, because the interaction
                    // listener bound above only logs and never reports.
                    AdBuryReport.report(MyApplication.getInstance(), 5, adRec)
                    if (adAllListener != null) {
                        adAllListener.loadFullScreenVideoAdSuccess(ad)
                    }
                }
                
                /**
                 * 视频缓存回调
                 */
                override fun onFullScreenVideoCached() {
                    Logger.e(TAG, "FullVideoAd video cached")
                }

                override fun onError(code: Int, errorMsg: String) {
                    Logger.e(TAG, "加载全屏视频广告失败：" + code + ", " + errorMsg)
                    // On failure the listener gets the SDK message, and code 4 is reported against
                    // the application context. ad_error is not set here.
                    adAllListener?.let { it.loadAdFail(errorMsg, adRec.adType) }
                    AdBuryReport.report(MyApplication.getInstance(), 4, adRec)
                }
            })
        
    }
    
    //--------------------------------------------Banner、信息流广告的监听------------------------------------------------
    /**
     * 广告的交互监听,
     *
     * Banner、信息流 广告   都一样
     */
   private fun bindAdListener(
        context: Context,
        layout: ViewGroup,
        ad: TTNativeExpressAd,
        rec: ADRec25,
        adAllListener: AdAllListener? = null
    ) {
        // This one interaction listener is shared by the banner and feed express loaders. Clicks
        // and shows forward to the listener and report codes 6 and 5. Render success reports 3 and
        // then places the view. Render failure reports 2 and leaves the container as it was.
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            
            override fun onAdClicked(view: View?, type: Int) {
                Logger.i(TAG, "onAdClicked")
                adAllListener?.run {
                    onAdClick()
                }
                AdBuryReport.report(context, 6, rec)
            }
            
            override fun onAdShow(view: View?, type: Int) {
                adAllListener?.run {
                    onAdShow()
                }
                AdBuryReport.report(context, 5, rec)
            }
            
            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Logger.i(TAG, "onRenderSuccess:size>>$width*$height")
                AdBuryReport.report(context, 3, rec)
                adAllListener?.run {
                    renderAdSuccess(rec.adType)
                }

                // The container is cleared just before the rendered view is added. A render
                // success therefore replaces any previous ad or placeholder, and at most one view
                // from this callback stays in the layout.
                layout.removeAllViews();
                layout.addView(view)
            }
            
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Logger.i(TAG, "onRenderFail:$code--$msg")
                adAllListener?.run { renderAdFail(msg ?: "onRenderFail", rec.adType) }
                AdBuryReport.report(context, 2, rec)
            }
            
        });
        
        //可选：下载类广告设置下载监听
        if (4 != ad.interactionType) {
            return
        }
        
        // This line is reached only when interactionType equals 4. For any other value the method
        // returns above, and the ad gets no download listener.
        ad.setDownloadListener(AdAppDownloadListener(adAllListener));
    }
    
    private fun bindDislike(
        context: Context,
        layout: ViewGroup,
        ad: TTNativeExpressAd,
        customStyle: Boolean
    ) {
        if (context !is Activity) {
            return
        }
        if (customStyle) {
            //使用自定义样式
            val words: MutableList<FilterWord>? = ad.filterWords
            
            if (words == null || words.isEmpty()) {
                return
            }
            
            val builder: DislikeDialog = DislikeDialog(context, words)
            builder.setOnDislikeItemClick(object : DislikeDialog.OnDislikeItemClick {
                override fun onItemClick(filterWord: FilterWord) {
                    layout.removeAllViews()
                }
            })
            ad.setDislikeDialog(builder)
            return
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(context, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(position: Int, value: String?) {
                layout.removeAllViews()
            }
            
            override fun onCancel() {}
        })
    }
    
    
    /**
     * 下载监听
     */
    class AdAppDownloadListener(val adListener: AdAllListener?):TTAppDownloadListener{
        
        /**
         * This callback only writes a log line and does not forward anything to adListener.
         */
        override fun onIdle() {
            Logger.i(TAG, " onIdle:开始下载" )
        }
        
        @SuppressLint("SetTextI18n")
        override fun onDownloadActive(
            totalBytes: Long, currBytes: Long,
            fileName: String, appName: String
        ) {
            // The guard on totalBytes avoids a Long division by zero, which would throw
            // ArithmeticException. Otherwise integer division truncates: for example 2500 of 10000
            // bytes logs 25, and 2599 of 10000 also logs 25.
            if (totalBytes <= 0L) {
                Logger.i(TAG, "下载《$appName》中 percent: 0")
            } else {
                Logger.i(TAG, "下载《$appName》中 percent: ${(currBytes * 100 / totalBytes)}")
            }
        }
        
        override fun onInstalled(fileName: String, appName: String) {
            Logger.i(TAG, "《$appName》onInstalled")
        }
        
        /**
         * Of all the download events, this is the only one forwarded: adListener's
         * onDownloadFinished runs when a listener was given. The other events are only logged.
         */
        override fun onDownloadFinished(
            totalBytes: Long,
            fileName: String,
            appName: String
        ) {
            Logger.i(TAG, "《$appName》onDownloadFinished")
            adListener?.run {
                onDownloadFinished()
            }
        }
        
        @SuppressLint("SetTextI18n")
        override fun onDownloadPaused(
            totalBytes: Long, currBytes: Long,
            fileName: String, appName: String
        ) {
            // This uses the same zero guard and truncating percentage as onDownloadActive. For
            // example, 1 of 3 bytes logs 33.
            if (totalBytes <= 0L) {
                Logger.i(TAG, "下载《$appName》暂停 percent: 0")
            } else {
                Logger.i(TAG, "下载《$appName》暂停 percent: ${ (currBytes * 100 / totalBytes)}")
            }
        }
        
        /**
         * A failure is only logged. The listener is not told, so callers cannot react to a failed
         * download through this class.
         */
        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
            Logger.i(TAG, "《$appName》onDownloadFailed")
        }
        
    }
}
