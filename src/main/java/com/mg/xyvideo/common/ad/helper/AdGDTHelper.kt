/*
 * Loads GDT SDK ads into views that the caller supplies. There are four kinds: native express,
 * unified banner, splash, and self-rendered native unified ads. For every kind, SDK callbacks go
 * to an optional AdAllListener and to AdBuryReport, which gets the ADRec25 record and a numeric
 * stage code; SDK error messages are written into the record's ad_error first. The self-rendered
 * path runs loadNativeUnifiedAd, then initNativeUnifiedAd, then bindNativeViews, which uses
 * fillAdImages, setDownloadLabel and buildVideoOption. That path needs the root layout to contain
 * the R.id views it looks up. The object itself holds no mutable state; per-load state lives in
 * the ADRec25 record and the views.
 */
package com.mg.xyvideo.common.ad.helper

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.androidquery.AQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.erongdu.wireless.tools.log.Logger
import com.mg.global.GTDConstant
import com.mg.xyvideo.MyApplication
import com.mg.xyvideo.R
import com.mg.xyvideo.common.ad.AdBuryReport
import com.mg.xyvideo.module.common.data.ADRec25
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.VideoPreloadListener
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.wittyneko.base.utils.logcat
import java.util.ArrayList
import java.util.Calendar

object AdGDTHelper {

    private val TAG = AdGDTHelper::class.java.simpleName

    const val version = "4.176.1046"

    /**
     * Requests one native express ad and places it in layout once it loads. Rendering is then
     * triggered here, and the outcome comes back through onRenderSuccess or onRenderFail.
     */
    fun loadExpressAd(context: Context?, adRec25: ADRec25, layout: ViewGroup, listener: AdAllListener? = null) {

        // Uses the record's adId when present and falls back to GTDConstant.nativeExpressPosId()
        // only when it is null.
        val adView = NativeExpressAD(context, ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                "YOUR_GDT_APP_ID", adRec25.adId
                ?: GTDConstant.nativeExpressPosId(), object : NativeExpressAD.NativeExpressADListener {
            // The listener is told first. ad_error is set before the report call so the record
            // passed to AdBuryReport already holds the SDK message.
            override fun onNoAD(error: AdError) {
                listener?.loadAdFail("noAd:${error.errorMsg}--${error.errorCode}", adRec25.adType)
                adRec25.ad_error = error.errorMsg
                // Each callback in this listener needs a non-null context to report; with a null
                // context it throws after the listener call above it has already run.
                context?:throw NullPointerException()
                AdBuryReport.report(context, 4, adRec25)
            }

            // loadAdSuccess and report code 1 fire even when ads is empty; in that case nothing is
            // added to layout.
            override fun onADLoaded(ads: MutableList<out NativeExpressADView>) {
                Logger.debug(TAG, "GDTAD onADLoaded")
                listener?.loadAdSuccess()
                context?:throw NullPointerException()
                AdBuryReport.report(context, 1, adRec25)

                // Only the first ad is used, because loadAD requests a single ad.
                if (ads.isNotEmpty()) {
                    val ad = ads[0]
                    // The light gray background is switched to gray in onRenderFail, so the
                    // layout's color shows whether rendering succeeded.
                    layout.setBackgroundResource(R.color.lightgray)
                    val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT)
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    // Cleared first so repeated loads into the same layout replace the old ad
                    // instead of stacking; the old ad is destroyed.
                    (layout.getChildAt(0) as? NativeExpressADView)?.destroy()
                    layout.removeAllViews()
                    layout.addView(ad, layoutParams)
                    // Render is called after the view is attached; the result arrives in
                    // onRenderSuccess or onRenderFail.
                    ad.render()
                }
            }

            override fun onRenderFail(adView: NativeExpressADView) {
                Logger.debug(TAG, "GDTAD onRenderFail")
                layout.setBackgroundResource(R.color.gray)
                listener?.renderAdFail("渲染失败，原因未知", adRec25.adType)
                adRec25.ad_error = "渲染失败，原因未知"
                context?:throw NullPointerException()
                AdBuryReport.report(context, 2, adRec25)
            }

            override fun onADClosed(adView: NativeExpressADView) {
                listener?.onAdClose()
            }

            override fun onRenderSuccess(adView: NativeExpressADView) {
                Logger.debug(TAG, "GDTAD onRenderSuccess")
                listener?.renderAdSuccess(adRec25.adType)
                context?:throw NullPointerException()
                AdBuryReport.report(context, 3, adRec25)
            }

            override fun onADClicked(adView: NativeExpressADView) {
                Logger.debug(TAG, "GDTAD onAdClick")
                listener?.onAdClick()
                context?:throw NullPointerException()
                AdBuryReport.report(context, 6, adRec25)
            }

            override fun onADExposure(adView: NativeExpressADView) {
                Logger.debug(TAG, "GDTAD onADExposure")
                listener?.onAdShow()
                context?:throw NullPointerException()
                AdBuryReport.report(context, 5, adRec25)
            }

            override fun onADLeftApplication(adView: NativeExpressADView) {
            }

            override fun onADOpenOverlay(adView: NativeExpressADView) {
            }

            // Closing the overlay is reported to the listener as a close, the same as onADClosed.
            override fun onADCloseOverlay(adView: NativeExpressADView) {
                listener?.onAdClose()
            }

        })
        // The argument is the number of ads requested; onADLoaded relies on it being at least one.
        adView.loadAD(1)
    }

    /**
     * Builds a fresh banner view for every call, so each load replaces the previous banner instead
     * of refreshing it.
     */
    fun loadBannerAd(activity: Activity, adRec25: ADRec25, bannerContainer: ViewGroup, listener: AdAllListener? = null) {
        val bv = createBannerView(activity, bannerContainer, adRec25, listener)
        bv.setRefresh(0)
        bv.loadAD()
    }

    /**
     * Clears an old banner from container, then creates a new one, adds it, and returns it
     * unloaded; the caller must call loadAD.
     */
    private fun createBannerView(context: Activity, container: ViewGroup, adRec25: ADRec25, listener: AdAllListener?):
            UnifiedBannerView {
        // Removal only happens when the container holds exactly one child. With zero children
        // nothing is removed; with two or more, the new banner is appended after them.
        if (container.childCount == 1) {
            val view = container.getChildAt(0)
            container.removeView(view)
            if (view is UnifiedBannerView) {
                view.destroy()
            }
        }
        // Unlike the other loaders, there is no fallback id here: adRec25.adId is passed as is.
        val bv = UnifiedBannerView(context, "YOUR_GDT_APP_ID", adRec25.adId, object : UnifiedBannerADListener {
            override fun onADCloseOverlay() {
                Logger.debug(TAG, "onADCloseOverlay")
            }

            override fun onADExposure() {
                Logger.debug(TAG, "onADExposure")
                listener?.onAdShow()

                // Exposure and no-ad reports use the application context, while the click report
                // uses the activity passed in.
                AdBuryReport.report(MyApplication.getInstance().context, 5, adRec25)

            }

            override fun onADLeftApplication() {
                Logger.debug(TAG, "onADLeftApplication")
            }

            override fun onADOpenOverlay() {
                Logger.debug(TAG, "onADOpenOverlay")
            }

            override fun onADClicked() {
                Logger.debug(TAG, "onADClicked")
                listener?.onAdClick()

                AdBuryReport.report(context, 6, adRec25)
            }

            // Receiving the banner only notifies the listener; no AdBuryReport call is made at
            // this stage.
            override fun onADReceive() {
                Logger.debug(TAG, "onADReceive")
                listener?.loadAdSuccess()
            }

            override fun onNoAD(error: AdError) {
                Logger.debug(TAG, "onNoAD:${error.errorMsg}")
                listener?.loadAdFail(error.errorMsg, adRec25.adType)

                AdBuryReport.report(MyApplication.getInstance().context, 4, adRec25)
            }

            override fun onADClosed() {
                Logger.debug(TAG, "onADClosed")
                listener?.onAdClose()
            }

        })
        container.addView(bv)
        return bv
    }

    /**
     * Fetches a splash ad and shows it in adLayout. The listener's onAdClose on dismissal is the
     * caller's signal to move on.
     */
    fun loadSplashAd(context: Context, adRec25: ADRec25, adLayout: ViewGroup, simpleAdListener: AdAllListener? = null) {
        // Falls back to GTDConstant.splashPosId() only when the record has no adId.
        val posId = if (adRec25.adId != null) adRec25.adId else GTDConstant.splashPosId()
        // context is cast to Activity, so a non-Activity context fails with ClassCastException
        // here.
        val splashAD = SplashAD(context as Activity?, adLayout, "YOUR_GDT_APP_ID", posId, object : SplashADListener {
            override fun onADDismissed() {
                logcat("splashADListener----->onADDismissed")

                simpleAdListener?.onAdClose()
            }

            override fun onNoAD(adError: AdError?) {
                logcat("splashADListener----->AdError ${adError?.errorCode}  --> adId==  ${adRec25.adId} ")
                simpleAdListener?.loadAdFail(adError?.errorMsg ?: "onNoAD", adRec25.adType)
                adRec25.ad_error = adError?.errorMsg
                AdBuryReport.report(context, 4, adRec25)
            }

            override fun onADPresent() {
                logcat("splashADListener----->onADPresent")
                simpleAdListener?.onAdShow()
                AdBuryReport.report(context, 5, adRec25)
            }

            override fun onADClicked() {
                simpleAdListener?.onAdClick()
                AdBuryReport.report(context, 6, adRec25)
            }

            override fun onADTick(time: Long) {
            }

            override fun onADLoaded(time: Long) {
                simpleAdListener?.loadAdSuccess()
                AdBuryReport.report(context, 1, adRec25)
            }

            override fun onADExposure() {
                logcat("splashADListener----->onADExposure")

            }
        }, 1000)
        // Loading and showing happen in one call; onADLoaded reports code 1 and onADPresent
        // reports code 5.
        splashAD.fetchAndShowIn(adLayout)
    }

    @JvmOverloads
    fun loadNativeUnifiedAd(context: Context, adRec25: ADRec25, adRoot: ViewGroup, titleTV: TextView? = null, oldDownloadBtn: TextView? = null, play: Boolean = true, listener: AdAllListener? = null) {
        // These views are looked up once, when the request is made, and reused when the ad
        // arrives.
        val adContainer = adRoot.findViewById<NativeAdContainer>(R.id.native_ad_container)
        val videoBtnsContainer = adRoot.findViewById<View>(R.id.video_btns_container)
        val aq = AQuery(adRoot)

        val nativeADUnifiedListener: NativeADUnifiedListener
        nativeADUnifiedListener = object : NativeADUnifiedListener {
            override fun onADLoaded(ads: MutableList<out NativeUnifiedADData>) {
                Logger.debug(TAG, "广点通自渲染2.0 onADLoaded")
                if (ads.isNotEmpty()) {
                    val data = ads[0]
                    // The ad's description, not its title, is stored as the record title and shown
                    // in titleTV.
                    adRec25.title = data.desc
                    titleTV?.setText(data.desc)
                    AdBuryReport.report(context, 1, adRec25)
                    listener?.loadAdSuccessWithNativeUnifiedADData(data, adRec25.adType)
                    // Binding is started with preload false, so video assets are not cached before
                    // the views are bound.
                    initNativeUnifiedAd(context, data, false, aq, adRoot, adContainer, videoBtnsContainer, oldDownloadBtn, adRec25, play);
                }
            }

            override fun onNoAD(adError: AdError) {
                Logger.debug(TAG, "广点通自渲染2.0 onNoAD:${adError.errorCode}-->${adError.errorMsg}");
                adRec25.ad_error = adError.errorMsg
                AdBuryReport.report(context, 4, adRec25)
                listener?.loadAdFail(adError.errorMsg, adRec25.adType)
            }

        }
        // Requests one self-rendered ad. The play policy must be set before loadData so it applies
        // to this request.
        val adUnifiedAD = NativeUnifiedAD(context,
                "YOUR_GDT_APP_ID", adRec25.adId, nativeADUnifiedListener)
        // The policy comes from resolveVideoPlayPolicy, which reads the same VideoOption that
        // bindMediaView later uses, so both agree.
        adUnifiedAD.setVideoPlayPolicy(resolveVideoPlayPolicy(context))
        adUnifiedAD.setVideoADContainerRender(1)
        adUnifiedAD.loadData(1)
    }

    /**
     * Chooses when to bind. A video ad (pattern 2) with preload true shows a toast and binds only
     * after its video is cached; a cache failure is reported as code 4 and nothing is bound. Every
     * other case binds at once.
     */
    private fun initNativeUnifiedAd(context: Context, data: NativeUnifiedADData, preload: Boolean, aq: AQuery, activity: ViewGroup, adContainer: NativeAdContainer, videoBtnsContainer: View, oldDownloadBtn: TextView?, rec: ADRec25, play: Boolean) {
        // pattern type 2 is a video ad
        if (data.adPatternType == 2) {
            if (preload) {
                Toast.makeText(context, "正在加载视频素材", Toast.LENGTH_SHORT).show()
                data.preloadVideo(object : VideoPreloadListener {
                    override fun onVideoCacheFailed(errorNo: Int, msg: String) {
                        Logger.debug(TAG, "广点通自渲染2.0:onVideoCacheFailed : ${msg}");
                        rec.ad_error = msg
                        AdBuryReport.report(context, 4, rec)
                    }

                    override fun onVideoCached() {
                        Logger.debug(TAG, "广点通自渲染2.0:onVideoCached");
                        bindNativeViews(context, data, aq, activity, adContainer, videoBtnsContainer, oldDownloadBtn, rec, play)
                    }
                })
            } else {
                bindNativeViews(context, data, aq, activity, adContainer, videoBtnsContainer, oldDownloadBtn, rec, play)
            }
        } else {
            bindNativeViews(context, data, aq, activity, adContainer, videoBtnsContainer, oldDownloadBtn, rec, play)
        }
    }

    /**
     * Fills the images and texts, registers which views count as ad clicks for each pattern type,
     * and wires the event listener and the call-to-action button. All views are looked up under
     * the root passed as activity.
     */
    private fun bindNativeViews(context: Context, data: NativeUnifiedADData, aq: AQuery, activity: ViewGroup, adContainer: NativeAdContainer, videoBtnsContainer: View, oldDownloadBtn: TextView?, rec: ADRec25, play: Boolean) {
        val img = activity.findViewById<ImageView>(R.id.img_poster)
        fillAdImages(context, data, aq, img)

        // Every pattern type makes the download button clickable; the branches below add the view
        // that matches the layout of that type.
        val clickableViews = ArrayList<View>()
        val downloadBtn: TextView
        // A button supplied by the caller takes priority over R.id.btn_download in the root.
        if (oldDownloadBtn != null) {
            downloadBtn = oldDownloadBtn
        } else {
            downloadBtn = activity.findViewById<View>(R.id.btn_download) as (TextView)
        }
        clickableViews.add(downloadBtn)
        // For video, bindAdToView runs before bindMediaView, and only the download button is
        // registered as clickable, because the media view gets its own binding.
        if (data.adPatternType == 2) {
            data.bindAdToView(context, adContainer, null, clickableViews)
            val mediaView = activity.findViewById<View>(R.id.gdt_media_view) as MediaView
            data.bindMediaView(mediaView, buildVideoOption(), object : NativeADMediaListener {
                override fun onVideoInit() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoInit: ");
                }

                override fun onVideoLoading() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoLoading: ");
                }

                override fun onVideoReady() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoReady");
                }

                override fun onVideoLoaded(videoDuration: Int) {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoLoaded: ");
                }

                override fun onVideoStart() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoStart");
                }

                override fun onVideoPause() {
                    Logger.debug(TAG, ":广点通自渲染2.0:onVideoPause: ");
                }

                override fun onVideoResume() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoResume: ");
                }

                override fun onVideoCompleted() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoCompleted: ");
                }

                override fun onVideoClicked() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoClicked");
                }

                override fun onVideoError(error: AdError) {
                    rec.ad_error = error.errorMsg
                    AdBuryReport.report(context, 4, rec)
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoError:${error.errorCode}-->${error.errorMsg}")
                }

                override fun onVideoStop() {
                    Logger.debug(TAG, "广点通自渲染2.0:onVideoStop");
                }
            })


            // The manual play, pause and stop buttons stay hidden but are still wired, so showing
            // videoBtnsContainer is enough to enable them.
            videoBtnsContainer.visibility = View.GONE
            val btnPlay = activity.findViewById<Button>(R.id.btn_play)
            val btnPause = activity.findViewById<Button>(R.id.btn_pause)
            val btnStop = activity.findViewById<Button>(R.id.btn_stop)
            val cbMute = activity.findViewById<CheckBox>(R.id.btn_mute)
            val listener = NativeAdControlListener(btnPlay, data, btnPause, btnStop)
            btnPlay.setOnClickListener(listener)
            btnPause.setOnClickListener(listener)
            btnStop.setOnClickListener(listener)
            // Starts checked so the checkbox matches setAutoPlayMuted(true) in buildVideoOption;
            // toggling it mutes or unmutes through the SDK.
            cbMute.isChecked = true
            cbMute.setOnCheckedChangeListener { _, isChecked -> data.setVideoMute(isChecked) }
        } else if (data.adPatternType == 1
                || data.adPatternType == 4) {
            // Patterns 1 and 4 show a single poster image, so that image is clickable too.
            clickableViews.add(img)
            data.bindAdToView(context, adContainer, null, clickableViews)
        } else { // three-image layout
            // Every pattern other than 1, 2 and 4 lands here and uses the three-image container as
            // its click area.
            val imgContainer = activity.findViewById<View>(R.id.native_3img_ad_container)
            clickableViews.add(imgContainer)
            data.bindAdToView(context, adContainer, null, clickableViews)
        }
        // The listener is set after binding. The root background turns light gray on exposure and
        // gray on error, as in loadExpressAd.
        data.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                activity.setBackgroundResource(R.color.lightgray)
                Logger.debug(TAG, "广点通自渲染2.0:onADExposed");
                AdBuryReport.report(context, 5, rec)
            }

            override fun onADError(error: AdError) {
                activity.setBackgroundResource(R.color.gray)
                rec.ad_error = error.errorMsg
                AdBuryReport.report(context, 4, rec)
                Logger.e(TAG, "广点通自渲染2.0:onADError error code :" + error.errorCode + "  error msg: " + error.errorMsg);
            }

            // On status changes, such as download progress or install state, the button label is
            // recomputed from data.
            override fun onADStatusChanged() {
                Logger.debug(TAG, "广点通自渲染2.0:onADStatusChanged");
                setDownloadLabel(downloadBtn, data)
            }

            override fun onADClicked() {
                Logger.debug(TAG, "广点通自渲染2.0:onADClicked:  clickUrl: " + NativeUnifiedADData.ext.get("clickUrl"));
                AdBuryReport.report(context, 6, rec)
            }

        })

        // Sets the initial label, since onADStatusChanged only fires on later changes.
        setDownloadLabel(downloadBtn, data)
        // the call-to-action button is bound separately
        val btns = ArrayList<View>()
        val ctaBtn = activity.findViewById<Button>(R.id.btn_cta)
        btns.add(ctaBtn)
        data.bindCTAViews(btns)
        // When the SDK supplies call-to-action text, the CTA button is shown and the download
        // button is made INVISIBLE, which keeps its layout space. With empty text, neither
        // button's visibility is changed.
        val ctaText = data.getCTAText()
        if (!TextUtils.isEmpty(ctaText)) {
            ctaBtn.text = ctaText
            ctaBtn.visibility = View.VISIBLE
            downloadBtn.visibility = View.INVISIBLE
        }
    }

    /* 从原始数据 NativeUnifiedADData 中取出数据，手动填充我们自定义的 UI 布局 */
    private fun fillAdImages(context: Context?, data: NativeUnifiedADData, aq: AQuery, img: ImageView) {

        // Fills views according to pattern type. Any type other than 1 to 4 fills nothing.
        when (data.adPatternType) {
            1,
            2 -> {
                img.visibility = View.VISIBLE
                aq.id(R.id.img_logo).image(data.iconUrl, false, true)
                try {
                    // The poster loads through Glide only when context is non-null; with a null
                    // context the poster is left as it is.
                    context?.let {
                        Glide.with(it).load(data.imgUrl).apply(RequestOptions.c()).into(img)
                    }
                } catch (e: Exception) {
                }
                aq.id(R.id.text_title).text(data.title)
                aq.id(R.id.text_desc).text(data.desc)
            }
            // The three image views receive the first three entries of imgList in order.
            3 -> {
                aq.id(R.id.img_1).image(data.imgList[0], false, true)
                aq.id(R.id.img_2).image(data.imgList[1], false, true)
                aq.id(R.id.img_3).image(data.imgList[2], false, true)
                aq.id(R.id.native_3img_title).text(data.title)
                aq.id(R.id.native_3img_desc).text(data.desc)
            }
            // Pattern 4 puts imgUrl in the logo view and clears the poster, while bindNativeViews
            // still makes that poster clickable.
            4 -> {
                aq.id(R.id.img_logo).image(data.imgUrl, false, true)
                aq.id(R.id.img_poster).clear()
                aq.id(R.id.text_title).text(data.title)
                aq.id(R.id.text_desc).text(data.desc)
            }
        }
    }

    /**
     * Builds a new option object on every call, so callers always get the same settings: policy 1,
     * muted autoplay, unmuted detail page, with cover and progress bar, and no user control in the
     * feed.
     */
    private fun buildVideoOption(): VideoOption {
        val builder = VideoOption.Builder()
        builder.setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setNeedCoverImage(true)
                .setNeedProgressBar(true)
                .setEnableDetailPage(true)
                .setEnableUserControl(false)
        return builder.build()
    }

    /**
     * Maps clicks on the three control buttons to start, pause and stop on the ad's video.
     */
    private class NativeAdControlListener(private val btnPlay: Button, private val data: NativeUnifiedADData, private val btnPause: Button, private val btnStop: Button) : View.OnClickListener {
        override fun onClick(v: View) {
            // Matches the clicked view by equality against the three buttons; any other view does
            // nothing.
            when (v) {
                btnPlay -> data.startVideo()
                btnPause -> data.pauseVideo()
                btnStop -> data.stopVideo()
            }
        }
    }

    /**
     * Chooses the download button label. Non-app ads, and app ads whose appStatus is not listed,
     * get the same label.
     */
    private fun setDownloadLabel(downloadBtn: TextView, data: NativeUnifiedADData) {
        if (!data.isAppAd) {
            downloadBtn.text = "浏览"
            return
        }
        // Each listed appStatus value gets its own fixed label. Status 4 shows progress as a
        // percentage; for example, a progress of 37 displays "37%".
        when (data.appStatus) {
            0 -> downloadBtn!!.text = "立即下载"
            1 -> downloadBtn!!.text = "启动"
            2 -> downloadBtn!!.text = "更新"
            4 -> downloadBtn!!.text = data.progress.toString() + "%"
            8 -> downloadBtn!!.text = "安装"
            16 -> downloadBtn!!.text = "下载失败，重新下载"
            else -> downloadBtn!!.text = "浏览"
        }
    }

    /**
     * Turns the VideoOption auto-play policy into the value passed to setVideoPlayPolicy. An
     * unmatched policy returns 0.
     */
    private fun resolveVideoPlayPolicy(context: Context): Int {
        var result = 0
        val videoOption = buildVideoOption()
        val controlPolicy = videoOption.autoPlayPolicy
        // buildVideoOption sets the policy to 1, so this branch returns 1 and the branches below
        // are not reached with the current options.
        if (controlPolicy == 1) {
            result = 1
        } else if (controlPolicy == 0) {
            // autoplay only while connected to Wi-Fi
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // For policy 0, a connected Wi-Fi network yields 1 and anything else, including a null
            // NetworkInfo, yields 2.
            val info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (info != null && info.isConnected) {
                result = 1
            } else {
                result = 2
            }
        } else if (controlPolicy == 2) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            var hour = calendar.get(Calendar.HOUR_OF_DAY)
            // For policy 2, the local hour decides. At 21:30 the hour is 21, giving 2; at 22:05
            // the hour is 22, giving 1, and that holds until midnight.
            if (hour < 22) {
                result = 2
            } else {
                result = 1
            }
        }
        return result
    }
}
