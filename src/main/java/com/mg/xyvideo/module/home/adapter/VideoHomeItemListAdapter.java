/*
 * Shows each video's title and cover, with the playing mark visible only when the video's
 * currentVideo flag is set. The caller chooses the row layout; GatherActivity passes
 * item_home_list_video.
 */
package com.mg.xyvideo.module.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mg.xyvideo.R;
import com.mg.xyvideo.module.home.data.VideoBean;

import java.util.List;

/**
 * A gather's videos side by side: cover and title, the one playing marked.
 */
public class VideoHomeItemListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoHomeItemListAdapter(int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setVisible(R.id.tv_playing, item.isCurrentVideo());
        Glide.with(helper.itemView).load(item.getBsyImgUrl()).into((ImageView) helper.getView(R.id.iv_cover));
    }
}
