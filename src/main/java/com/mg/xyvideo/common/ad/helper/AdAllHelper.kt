/*
 * Sends one ad-slot record to the matching ad-network helper, choosing the branch from the
 * record's ad type and, for some types, its render mode. show() is the single entry point: it
 * renames legacy ad types in place, rejects types the caller did not list as supported, reports
 * the accepted type to the listener, then hands the context, containers, text views and size to
 * the helper for that branch. The Builder gathers the same arguments, and build() copies them into
 * this singleton's fields before calling show(). Because the fields live on the object, every
 * build overwrites the values left by the previous one.
 */
package com.mg.xyvideo.common.ad.helper

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.erongdu.wireless.tools.log.Logger
import com.mg.extenstions.empty
import com.mg.xyvideo.common.TTAdManagerHolder
import com.mg.xyvideo.module.common.data.ADRec25

object AdAllHelper {
    private val tag = AdAllHelper::class.java.simpleName

    private var appContext: Context? = null
    private var adRec: ADRec25? = null
    private var adCommonLayout: ViewGroup? = null    //百度 穿山甲 头条广告ContainerView
    private var adGDTLayout: ViewGroup? = null   //广点通ContainerView
    private var listener: AdAllListener? = null    //ad回调接口
    private var supportTypes: Array<String>? = null    //desc 支持的adType
    private var tvTitle: TextView? = null
    private var tvAction: TextView? = null
    private var image: ImageView? = null
    private var width: Float = 0f
    private var height: Float = 0f

    @JvmOverloads
    fun show(
            context: Context,
            adRec25: ADRec25,
            adContainerView: ViewGroup?,
            adGDTLayout: ViewGroup?,
            listener: AdAllListener? = null,
            supportTypes: Array<String>,
            tvTitle: TextView? = null,
            tvAction: TextView? = null,
            image: ImageView? = null,
            width: Float = 0f,
            height: Float = 0f,
            adSelfLayout: ViewGroup? = null
    ) {

        // A null render or ad type becomes an empty string, so the checks below never see null. An
        // empty type only gets past the supportTypes check if the caller listed it.
        var realRenderType = adRec25.render ?: String.empty()
        var realAdType = adRec25.adType ?: String.empty()  //广告类型有传不一样的，处理一下

        Logger.d(tag, "adId:${adRec25.adId},adType:${realAdType},adRender:${realRenderType}")

        // Legacy names are rewritten both locally and on the passed record, so the caller's
        // ADRec25 keeps the new name afterwards. For example, "c_old_native" becomes "c_banner",
        // and a second show() with the same record goes straight to the "c_banner" branch.
        when (realAdType) {
            "c_old_nativeflow" -> adRec25.adType = "c_flow".also { realAdType = it }
            "c_old_drawnative" -> adRec25.adType = "c_draw_flow".also { realAdType = it }
            "c_old_native" -> adRec25.adType = "c_banner".also { realAdType = it }
            "g_old_native" -> adRec25.adType = "g_native".also { realAdType = it }
        }

        // The check runs after the renaming, so supportTypes must hold the new names such as
        // "c_flow", not the "c_old_*" ones.
        if (!supportTypes.contains(realAdType)) {
            Logger.d(tag, "不支持的广告类型：${realAdType}")

            listener?.unSupportAdType()
            return
        }

        // onAdType fires before any container is checked. A branch that later returns early
        // because its container is null, or a type with no branch, still has this callback
        // delivered and gets no further callback from here.
        listener?.onAdType(realAdType)


        when (realAdType) {
            "98_creativity" -> {
                // The view is only used as a null guard here. When adContainerView is null the
                // self-ad load is skipped without any callback.
                adContainerView?.apply {
                    AdSelfHelper.loadSelfAd(context, adRec25, adContainerView, adSelfLayout, tvAction, listener)
                }
            }
            "g_banner" -> {
                adGDTLayout?.apply {
                    // The cast needs context to be a FragmentActivity; any other Context throws
                    // ClassCastException here.
                    AdGDTHelper.loadBannerAd(context as FragmentActivity, adRec25, adGDTLayout, listener)
                }
            }
            "c_banner" -> {
                // Returns silently when there is no container, after onAdType has already fired.
                adContainerView ?: return
                when (realRenderType) {
                    RENDER_TEMPLATE -> {
                        // The template path needs an Activity context, but the self-render path
                        // below accepts any Context.
                        val act = context as Activity
                        val mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
                        // The width and height are the values passed to show(); with the Builder
                        // they stay 0f unless withWidth/withHeight was called.
                        AdCSJHelper.loadBannerExpressAd(
                                act, adRec25, mTTAdNative, adContainerView,
                                expectExpressWidth = width,
                                expectExpressHeight = height,
                                mode = MODE_ONE,
                                listener = listener
                        )
                    }
                    RENDER_SELF -> {
                        AdCSJHelper.getTTNativeAD(context, adRec25, adContainerView, tvTitle, listener)
                    }
                    else -> {
                        // An unknown render for this type is only logged, and the listener
                        // receives nothing beyond onAdType.
                        Logger.e(tag, "${realAdType}设置了不支持的render：${realRenderType}")
                    }
                }
            }
            "g_native" -> {
                // This branch needs adGDTLayout rather than adContainerView; when it is null the
                // call returns without notifying the listener.
                adGDTLayout ?: return

                when (realRenderType) {
                    GDT_RENDER_TEMPLATE -> {
                        AdGDTHelper.loadExpressAd(context, adRec25, adGDTLayout, listener)
                    }
                    GDT_RENDER_SELF -> {
                        AdGDTHelper.loadNativeUnifiedAd(
                                context, adRec25, adGDTLayout, tvTitle, tvAction, listener = listener
                        )
                    }
                    else -> {
                        Logger.e(tag, "${realAdType}设置了不支持的render：${realRenderType}")
                    }
                }
            }
            "c_full_screen_video" -> {
                // No container is passed, so this branch runs even when both layouts are null.
                AdCSJHelper.loadFullScreenVideoAd(adRec25, listener = listener)
            }
            "c_flow" -> {
                adContainerView ?: return

                when (realRenderType) {
                    RENDER_TEMPLATE -> {
                        // A new native-ad object is created from the shared manager on every call
                        // rather than reused.
                        val mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
                        AdCSJHelper.loadNativeExpressAd(context, adRec25, mTTAdNative, adContainerView, width, height, listener)

                    }
                    RENDER_SELF -> {
                        val mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
                        AdCSJHelper.loadFeedAd(
                                context,
                                adRec25,
                                mTTAdNative,
                                adContainerView,
                                tvTitle,
                                tvAction,
                                listener
                        )
                    }
                    else -> {
                        Logger.e(tag, "${realAdType}设置了不支持的render：${realRenderType}")
                    }
                }
            }
            "c_draw_flow" -> { //竖屏视频流
                // Neither render path takes a container view, so this branch works with null
                // layouts.
                when (realRenderType) {
                    RENDER_SELF -> {
                        val mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
                        AdCSJHelper.loadDrawFeedAd(context, adRec25, mTTAdNative, listener)
                    }
                    RENDER_TEMPLATE -> {
                        val mTTAdNative = TTAdManagerHolder.get().createAdNative(context)
                        // The literal 1 is passed through to the helper as shown.
                        AdCSJHelper.getExpressDrawNativeAd(context, adRec25, mTTAdNative, 1, listener)
                    }
                    else -> {
                        Logger.e(tag, "${realAdType}设置了不支持的render：${realRenderType}")
                    }
                }
            }

            "c_open_screen" -> {
                adContainerView?.apply {
                    AdCSJHelper.getSplashAd(context, adRec25, adContainerView, listener)
                }
            }
            "g_open_screen" -> {
                adContainerView?.apply {
                    AdGDTHelper.loadSplashAd(context, adRec25, adContainerView, listener)
                }
            }
            "1" -> {
                // Unlike the other container branches, this one passes adContainerView on even
                // when it is null.
                AdBaiDuHelper.loadAd(context, adRec25, adContainerView, listener)
            }
            "baidu_splash" -> {
                adContainerView?.apply {
                    AdBaiDuHelper.loadSplashAd(context, adRec25, adContainerView, listener)
                }
            }
            "11" -> {  //红易ad
                // The request JSON is built synchronously here, before the asynchronous fetch in
                // getHongYiAd starts.
                AdHongYiHelper.getHongYiAd(
                        context,
                        AdHongYiHelper.buildRequestJson(context, adRec25),
                        adRec25,
                        image,
                        tvTitle,
                        tvAction,
                        listener
                )
            }

            "c_inspire_video",
            "c_table_screen" -> {
                //不处理
            }

        }
    }

    /**
     * Collects the arguments of show() through chainable setters that each return the same
     * Builder. There is no setter for adSelfLayout, so ads started from the Builder always get a
     * null self layout.
     */
    class Builder {
        var context: Context? = null
        var adRec: ADRec25? = null
        var adCommonLayout: ViewGroup? = null    //百度 穿山甲 头条广告ContainerView
        var adGDTLayout: ViewGroup? = null   //广点通ContainerView
        var listener: AdAllListener? = null    //ad回调接口
        var supportTypes: Array<String>? = null    //desc 支持的adType
        var tvTitle: TextView? = null
        var tvAction: TextView? = null
        var image: ImageView? = null
        var width: Float = 0f
        var height: Float = 0f

        fun withContext(context: Context) = apply {
            this.context = context
        }

        fun withAdRec(adRec25: ADRec25) = apply {
            this.adRec = adRec25
        }

        fun withAdCommonLayout(adCommonLayout: ViewGroup) = apply {
            this.adCommonLayout = adCommonLayout
        }

        fun withAdGDTLayout(adGDTLayout: ViewGroup) = apply {
            this.adGDTLayout = adGDTLayout
        }

        fun withListener(adListener: AdAllListener) = apply {
            this.listener = adListener
        }

        fun withSupportTypes(supportTypes: Array<String>) = apply {
            this.supportTypes = supportTypes
        }

        fun withTvTitle(tvTitle: TextView) = apply {
            this.tvTitle = tvTitle
        }

        fun withTvAction(tvAction: TextView) = apply {
            this.tvAction = tvAction
        }

        fun withImage(image: ImageView) = apply {
            this.image = image
        }

        fun withWidth(width: Float) = apply {
            this.width = width
        }

        fun withHeight(height: Float) = apply {
            this.height = height
        }

        /**
         * Returns the AdAllHelper singleton rather than a new instance, after copying this
         * Builder's values into it and possibly starting a load.
         */
        fun build(): AdAllHelper = AdAllHelper.apply(this)
    }

    /**
     * Copies every Builder field into the singleton, then calls show() only if context, adRec and
     * supportTypes are all non-null. When any of them is missing, the fields are still overwritten
     * but no load happens and no callback fires.
     */
    fun apply(builder: Builder): AdAllHelper = apply {
        appContext = builder.context
        adRec = builder.adRec
        adCommonLayout = builder.adCommonLayout
        adGDTLayout = builder.adGDTLayout
        listener = builder.listener
        supportTypes = builder.supportTypes
        tvTitle = builder.tvTitle
        tvAction = builder.tvAction
        image = builder.image
        width = builder.width
        height = builder.height

        // The `!!` below relies on this null check and on nothing changing these fields between
        // the check and the call.
        if (appContext != null && adRec != null && supportTypes != null) {
            show(
                    appContext!!,
                    adRec!!, adCommonLayout, adGDTLayout,
                    listener, supportTypes!!, tvTitle, tvAction,
                    image, width, height

            )
        }
    }
}

const val MODE_ONE = 1 //模式1

const val MODE_TWO = 2

//模板渲染
const val RENDER_TEMPLATE = "c_template_render"
//自渲染
const val RENDER_SELF = "c_self_render"

//广点通模板渲染
const val GDT_RENDER_TEMPLATE = "g_template_render"
//广点通自渲染
const val GDT_RENDER_SELF = "g_self_render"
