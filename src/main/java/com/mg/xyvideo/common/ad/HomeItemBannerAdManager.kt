/*
 * Decides whether a home feed video item may show a bottom banner ad, then loads one from adList,
 * trying entries in order from the given position. showBannerAd picks a loader by adType (CSJ
 * template banner, GDT banner or a self-rendered creative). Each failure hides the banner group,
 * clears currentTitle and retries with the next index until the list runs out. A success shows the
 * group, slides it in and counts toward maxShowCount, which canShowBanner checks before any load.
 * All state lives in this singleton and is shared by every item, so currentTitle and
 * currentPosition describe only the latest request.
 */
package com.mg.xyvideo.common.ad

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentActivity
import com.erongdu.wireless.tools.log.Logger
import com.mg.xyvideo.common.TTAdManagerHolder
import com.mg.xyvideo.common.ad.helper.AdAllListener
import com.mg.xyvideo.common.ad.helper.AdCSJHelper
import com.mg.xyvideo.common.ad.helper.AdGDTHelper
import com.mg.xyvideo.common.ad.helper.AdSelfHelper
import com.mg.xyvideo.databinding.ItemVideoHomeBinding
import com.mg.xyvideo.module.common.data.ADRec25
import com.mg.xyvideo.module.home.data.VideoBean
import com.mg.xyvideo.utils.UIUtils

/**
 * Description 首页Item广告管理
 */
object HomeItemBannerAdManager {
    private const val TAG = "HomeItemBannerAdManager"
    /**
     * Default for maxShowCount; while it stays -1, isLimitReached is true from the start because
     * shownCount (0) >= -1, so no banner shows until a cap is set.
     */
    private const val INVALID_VALUE: Int = -1

    /**
     * Banner configs, read by index in showBannerAd and by adCycleIndex; assigning a new list does
     * not reset adCycleIndex or shownCount.
     */
    var adList: List<ADRec25> = emptyList()

    // region 一些标志
    //当前已播放广告数
    private var shownCount = 0

    //下次展示的广告的序号（抽广告的规则：循环抽取）
    private var adCycleIndex = 0

    //记录当前广告的标题，表示最新广告是属于哪个视频的，屏幕滚动触发的重新播放时，不再重新获取播放新的广告，而是播放这个标题之前已经获取过的广告
    var currentTitle: String? = null

    //记录当前广告索引
    var currentPosition = 0

    // 支持请求banner的广告总的最大数
    var maxShowCount = INVALID_VALUE

    //endregion
    private fun onBannerLoadSuccess(binding: ItemVideoHomeBinding) {
        Logger.d(TAG, "loadBannerSuccess")
        binding.itemBottomBannerAdGroup.visibility = View.VISIBLE
        playBannerEnterAnimation(binding)
        //当有广告加载成功后，当前已展示广告(轮播)数+1
        countPlayedAd()
    }

    private fun onBannerLoadFail(binding: ItemVideoHomeBinding) {
        Logger.e(TAG, "loadBannerFail")
        resetCurrentTitle()
        binding.itemBottomBannerAdGroup.visibility = View.GONE
    }

    /**
     * A cap of 0 means no limit; any other value, including -1, is compared with shownCount.
     */
    private fun isLimitReached(): Boolean {
        return maxShowCount != 0 && shownCount >= maxShowCount
    }

    // 当有广告加载成功后，当前已展示广告(轮播)数+1
    private fun countPlayedAd() {
        // Counting stops once the cap is hit, and an empty list is skipped so the modulo below
        // never divides by zero.
        if (isLimitReached() || adList.isEmpty()) {
            Logger.e(TAG, "已达展示Banner上限了:$shownCount/$maxShowCount")
            return
        }
        // Wraps round the list: with 3 ads and adCycleIndex 2, it becomes 3 % 3 = 0.
        adCycleIndex++
        adCycleIndex %= adList.size
        Logger.d(TAG, "adCycleIndex=$adCycleIndex")
        shownCount++
        Logger.d(TAG, "当前统计已播放数=$shownCount/$maxShowCount")
    }

    fun resetCurrentTitle() {
        currentTitle = null
    }

    private fun currentAdList(): List<ADRec25> {
        return adList
    }

    /**
     * first() throws on an empty adList, so this needs a non-empty list.
     */
    private fun getFirstAd(): ADRec25 {
        return adList.first()
    }

    private fun getCurrentAd(): ADRec25 {
        return adList[adCycleIndex]
    }

    /**
     *  检查在指定的bean中是否能展示banner
     */
    fun canShowBanner(item: VideoBean, isScreenLocked: Boolean): Boolean {
        Logger.d(TAG, "视频标题:${item.title}")
        //非锁屏页   -  === 前置条件 ===
        if (isScreenLocked) {
            Logger.d(TAG, "锁屏页，不展示")
            return false
        }
        //Banner已配置
        if (adList.isEmpty() || isLimitReached()) {
            Logger.d(TAG, "Banner广告信息为空或者已达Banner上限，不展示了")
            return false
        }
        // Feed entries that are ads themselves, and collections (checkIsGatherId), never carry a
        // banner.
        if (item.isAd) {
            Logger.d(TAG, "是广告，不展示了")
            return false
        }
        if (item.checkIsGatherId()) {
            Logger.d(TAG, "是合集，不展示了")
            return false
        }
        Logger.d(TAG, "符合条件，展示Banner广告")
        return true
    }

    /**
     *  调广告平台的api，展示banner广告
     */
    fun showBannerAd(
        context: FragmentActivity,
        binding: ItemVideoHomeBinding,
        item: VideoBean,
        position: Int
    ) {
        //更新当前处理的广告索引位置
        currentPosition = position
        // - 触发了滚动的重新播放 -
        if (currentTitle != null && currentTitle == item.title) {
            // Reached on a repeat call for the same non-null title, such as a replay triggered by
            // scrolling, so the ad already loaded is kept rather than requesting another.
            Logger.d(TAG, "滚动触发再次播放，不在获取新的广告:$currentTitle")
            return
        }
        // - end -
        currentTitle = item.title
        // position is both the index tried in this list and the value stored in currentPosition,
        // so each retry moves both forward.
        val list = currentAdList()
        // Past the end of the list the chain stops: the group is hidden and nothing more is tried.
        if (position >= list.size) {
            onBannerLoadFail(binding)
            return
        }
        val rec = list[position]
        if (rec == null) {
            onBannerLoadFail(binding)
            // onBannerLoadFail clears currentTitle first, so the recursive call is not mistaken
            // for a replay of the same title.
            showBannerAd(context, binding, item, position + 1)
            return
        }
        val adId = rec.adId
        if (TextUtils.isEmpty(adId)) {
            onBannerLoadFail(binding)
            showBannerAd(context, binding, item, position + 1)
            return
        }
        // A null adType becomes an empty string and falls to the unsupported branch.
        val adType = rec.adType ?: ""
        when (adType) {
            "c_banner" -> {
                Logger.d(TAG, "showCSJBannerAd:adId=$adId,adType=$adType,render=${rec.render}")
                // Only CSJ entries with template rendering are loaded; other render modes move on
                // to the next entry.
                if ("c_template_render" == rec.render) {
                    showCSJBannerAd(
                        context,
                        binding,
                        item, list, position
                    )
                } else {
                    onBannerLoadFail(binding)
                    showBannerAd(context, binding, item, position + 1)
                }
            }
            "g_banner" -> {
                Logger.d(TAG, "showGDTBannerAd:adId=$adId,adType=$adType,render=${rec.render}")
                showGDTBannerAd(context, binding, item, list, position)
            }
            "98_creativity" -> {
                Logger.d(TAG, "showCustomBannerAd:$adId")
                // Self-rendered creatives count as a success at once, with no failure path to the
                // next entry.
                showCustomBannerAd(context, binding, rec)
            }
            else -> {
                Logger.e(TAG, "不支持的adType:$adType")
                onBannerLoadFail(binding)
                showBannerAd(context, binding, item, position + 1)
            }
        }
    }

    private fun showCSJBannerAd(
        activity: FragmentActivity,
        binding: ItemVideoHomeBinding,
        bean: VideoBean,
        list: List<ADRec25>,
        position: Int
    ) {
        val rec = list[position]
        val context: Context = activity
        val mAdNativeManager = TTAdManagerHolder.get()
        val mTTAdNative = mAdNativeManager.createAdNative(context)
        // Width is the screen width minus 16 and height keeps a 640:100 ratio; a screen 1080 wide
        // gives 1064 by 166.25.
        AdCSJHelper.loadBannerExpressAd(
            activity,
            rec,
            mTTAdNative,
            binding.mainVideoItemBottomAdRootRl,
            UIUtils.getScreenWidth(context) - 16F,
            (UIUtils.getScreenWidth(context) - 16F) * 100 / 640F,
            1,
            object : AdAllListener {
                override fun loadAdSuccess() {
                    onBannerLoadSuccess(binding)
                }

                // Hides the group without clearing currentTitle or retrying, unlike loadAdFail.
                override fun hideBanner() {
                    binding.itemBottomBannerAdGroup.visibility = View.GONE
                }

                override fun loadAdFail(errorMsg: String?, adType: String?) {
                    // A failure that arrives after a newer showBannerAd call has changed
                    // currentPosition is ignored, so a stale callback cannot hide the newer banner
                    // or start another retry chain.
                    Logger.e(TAG, "noAd")
                    // 异步回调之前，有可能position已经变了
                    if (currentPosition == position) {
                        onBannerLoadFail(binding)
                        showBannerAd(activity, binding, bean, position + 1)
                    }
                }
            }
        )
    }

    private fun showGDTBannerAd(
        activity: FragmentActivity,
        binding: ItemVideoHomeBinding,
        bean: VideoBean,
        list: List<ADRec25>,
        position: Int
    ) {
        val rec = list[position]
        AdGDTHelper.loadBannerAd(activity, rec, binding.mainVideoItemBottomAdRootRl, object : AdAllListener {
            override fun loadAdSuccess() {
                onBannerLoadSuccess(binding)
            }

            override fun hideBanner() {
                binding.itemBottomBannerAdGroup.visibility = View.GONE
            }

            override fun loadAdFail(errorMsg: String?, adType: String?) {
                // Same stale-callback guard as the CSJ loader: the retry runs only if no newer
                // request has moved currentPosition.
                Logger.e(TAG, "noAd")
                // 异步回调之前，有可能position已经变了
                if (currentPosition == position) {
                    onBannerLoadFail(binding)
                    showBannerAd(activity, binding, bean, position + 1)
                }
            }
        })
    }

    private fun showCustomBannerAd(
        activity: FragmentActivity,
        binding: ItemVideoHomeBinding,
        rec: ADRec25
    ) {
        Logger.d(TAG, "showCustomBannerAd")
        AdSelfHelper.showSelfAd(activity, rec, binding.mainVideoItemBottomAdRootRl)
        onBannerLoadSuccess(binding)
    }

    private fun playBannerEnterAnimation(binding: ItemVideoHomeBinding) {
        val context = binding.root.context
        // Slides the ad root in from one screen width to the right to its resting place over 1000
        // ms, slowing toward the end.
        val translateAnimation = TranslateAnimation(
            UIUtils.getScreenWidth(context),
            0F,
            0F,
            0F
        )
        translateAnimation.duration = 1000
        translateAnimation.interpolator = DecelerateInterpolator()
        binding.mainVideoItemBottomAdRootRl.startAnimation(translateAnimation)
    }
}
