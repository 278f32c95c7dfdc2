/*
 * Fetches a bid ad from a remote endpoint and displays the first returned item in caller-supplied
 * views. buildRequestJson serializes the app, device, network, client and slot data into the body
 * that getHongYiAd posts. The post runs in a GlobalScope coroutine, so it is not tied to any
 * screen's lifecycle. Failures hide the image and report unSupportAdType. The Retrofit instance is
 * created lazily on first use and then shared.
 */
package com.mg.xyvideo.common.ad.helper

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.erongdu.wireless.tools.utils.PackageUtils
import com.google.gson.Gson
import com.mg.extenstions.launchSafely
import com.mg.xyvideo.module.common.data.ADRec25
import com.mg.xyvideo.module.home.data.AdAdslotBean
import com.mg.xyvideo.module.home.data.AdAppBean
import com.mg.xyvideo.module.home.data.AdBrowserBean
import com.mg.xyvideo.module.home.data.AdClientBean
import com.mg.xyvideo.module.home.data.AdDeviceBean
import com.mg.xyvideo.module.home.data.AdMediaBean
import com.mg.xyvideo.module.home.data.AdNetworkBean
import com.mg.xyvideo.module.home.data.AdRequestBean
import com.mg.xyvideo.utils.AndroidUtils
import com.mg.xyvideo.utils.DeviceUtil
import kotlinx.coroutines.GlobalScope
import retrofit2.Retrofit

object AdHongYiHelper {

    private val Apirepo: Retrofit by lazy {
        createApirepo2()
    }

    fun getHongYiAd(
            context: Context,
            adGetBean: String,
            adRec: ADRec25,
            image: ImageView?,
            tvTitle: TextView?,
            tvAction: TextView?,
            listener: AdAllListener?
    ) {
        // The onError block hides the image and reports unSupportAdType, which gives the caller
        // the same signal as an unsupported type.
        GlobalScope.launchSafely(onError = {
            image?.visibility = View.GONE
            listener?.unSupportAdType()
        }) {
            // 请求服务器获取广告
            val rec = Apirepo.getHongYiAd("adManager/adBid/v1.0/pullingAd", adGetBean)
            // Continues only when code is 0 and at least one item came back. For example, code 0
            // with an empty list throws "code_0_…", and code 3 throws even if items exist.
            if (rec.code == 0 && rec.bidAdItems.isNullOrEmpty()
                    || rec.code != 0
            ) {
                throw IllegalStateException("code_${rec.code}_${rec.detail}")
            }

            // Only the first item is used; any further bid items are ignored.
            rec.bidAdItems[0].run {
                // 展示前记得通知SDK广告是否展示（true 展示, false 不展示）
                onBidWin(true)
            }

            // The bid win is reported before this check, so a record whose type is not "11" marks
            // the bid won without displaying anything.
            when (adRec.adType) {
                "11" -> {
                    AdSelfHelper.showHongYiAd(
                            rec, image, tvTitle, tvAction,
                            context
                    )
                }
            }
        }

    }


    fun buildRequestJson(mContext: Context, adRec: ADRec25): String {
        val app = AdAppBean(
                AndroidUtils.getPackageName(mContext),
                PackageUtils.getVersion(mContext)
        )
        // Uses the escaped user agent below.
        val browser = AdBrowserBean(userAgent)

        val media = AdMediaBean(1, app, browser)

        val device = AdDeviceBean(
                DeviceUtil.getNewDeviceId(mContext),
                AndroidUtils.getBRAND(),
                AndroidUtils.getMODEL(),
                AndroidUtils.getRELEASE(),
                1
        )

        val network = AdNetworkBean(1)

        val client = AdClientBean()

        // adId is turned into text with toString(), so a null id becomes the text "null".
        val adSlotBean = AdAdslotBean(adRec.adId.toString(), 1)

        val adRequestBean = AdRequestBean(media, device, network, client, adSlotBean)

        return Gson().toJson(adRequestBean)
    }

    val userAgent: String
        get() {
            val buffer = StringBuffer()
            // When the system property is missing, the empty string yields an empty result.
            var userAgent = System.getProperty("http.agent") ?: ""

            val length = userAgent.length
            var i = 0
            while (i < length) {
                val c = userAgent[i]
                if (c.toInt() <= 31 || c.toInt() >= 127) {
                    buffer.append(String.format("\\u%04x", c.toInt()))
                } else {
                    buffer.append(c)
                }
                i++
            }
            return buffer.toString()
        }

}
