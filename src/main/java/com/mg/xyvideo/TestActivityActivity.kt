/*
 * Shows a test layout and, on creation, requests an ad through Advertisement.loadAd. It passes a
 * native ad object built from TTAdManagerHolder and a listener that accepts a nullable VideoBean
 * list on success or a failure call.
 */
package com.mg.xyvideo

import android.os.Bundle
import com.mg.xyvideo.common.TTAdManagerHolder
import com.mg.xyvideo.common.ad.Advertisement
import com.mg.xyvideo.common.ui.BaseActivity
import com.mg.xyvideo.module.home.data.VideoBean

class TestActivityActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_activity)

        Advertisement.loadAd(this,"","", TTAdManagerHolder.get().createAdNative(this),1,0,object :Advertisement.AdGetListener{
            override fun onAdLoaded(ad: List<VideoBean>?) {

            }

            override fun onAdFailed() {

            }

        })

    }
}
