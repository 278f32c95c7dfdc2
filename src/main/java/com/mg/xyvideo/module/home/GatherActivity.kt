/*
 * Screen listing one gather's videos. onCreate sets up a vertical list with an empty adapter, then
 * asks the backend for the gather whose id came in the intent. On success it puts the gather's
 * title in the header and its videos in the list. Other screens open it through start, which
 * passes the id.
 */
package com.mg.xyvideo.module.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.erongdu.wireless.network.entity.HttpResult
import com.mg.xyvideo.R
import com.mg.xyvideo.common.ui.BaseActivity
import com.mg.xyvideo.module.home.adapter.VideoHomeItemListAdapter
import com.mg.xyvideo.module.home.data.VideoGatherVoBean
import com.mg.xyvideo.network.RDClient
import com.mg.xyvideo.network.RequestCallBack
import com.mg.xyvideo.network.api.CommonService
import retrofit2.Call
import retrofit2.Response

/**
 * A gather's videos under its title.
 */
class GatherActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gather)
        // The list starts with null data; setNewData fills it once the request returns.
        val adapter = VideoHomeItemListAdapter(R.layout.item_home_list_video, null)
        findViewById<RecyclerView>(R.id.rv_gather).apply {
            layoutManager = LinearLayoutManager(this@GatherActivity)
            this.adapter = adapter
        }
        // A missing extra is sent as an empty id rather than stopping the request.
        RDClient.getService(CommonService::class.java).getGatherVideos(intent.getStringExtra(KEY_GATHER_ID) ?: "")
            .enqueue(object : RequestCallBack<HttpResult<VideoGatherVoBean>>() {
                override fun onSuccess(call: Call<HttpResult<VideoGatherVoBean>>,
                                       response: Response<HttpResult<VideoGatherVoBean>>) {
                    val gather = response.body()!!.data
                    findViewById<TextView>(R.id.tv_title).text = gather.title
                    // setNewData replaces the adapter's list with the gather's videos and redraws
                    // it.
                    adapter.setNewData(gather.searchData)
                }
            })
    }

    companion object {
        /**
         * The one key that start writes the id under and onCreate reads it back from.
         */
        private const val KEY_GATHER_ID = "gather_id"

        fun start(context: Context, gatherId: String, from: String) {
            context.startActivity(Intent(context, GatherActivity::class.java).putExtra(KEY_GATHER_ID, gatherId))
        }
    }
}
