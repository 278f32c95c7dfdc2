/*
 * Lists video search results mixed with ad rows, each row typed VIDEO or AD and inflated through
 * data binding whose binding object is stored as the row view's tag. Video rows get a rounded
 * cover, duration, highlighted title and either collection details with a click-through or author
 * and watch count. Ad rows try the item's ad configurations one at a time through AdAllHelper: a
 * failed load or render moves on to the next, and a row whose list runs out or holds an unusable
 * entry is removed from the data after a short delay. Loaded NativeUnifiedADData ads are collected
 * so the host can resume or destroy them with resumeGdtAd and releaseGdtAd.
 */
package com.mg.xyvideo.module.search;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.erongdu.wireless.tools.log.Logger;
import com.erongdu.wireless.tools.utils.DensityUtil;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.SensorsUtils;
import com.mg.xyvideo.common.TTAdManagerHolder;
import com.mg.xyvideo.common.ad.helper.AdAllHelper;
import com.mg.xyvideo.common.ad.helper.AdAllListener;
import com.mg.xyvideo.databinding.ItemVideoSearchResultAdBinding;
import com.mg.xyvideo.databinding.ItemVideoSearchResultVideoBinding;
import com.mg.xyvideo.module.common.data.ADRec25;
import com.mg.xyvideo.module.home.GatherActivity;
import com.mg.xyvideo.module.home.data.VideoGatherVoBean;
import com.mg.xyvideo.utils.UIUtils;
import com.mg.xyvideo.utils.binding.StringUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索列表Adapter
 */
public class VideoSearchResultAdapter extends BaseMultiItemQuickAdapter<VideoSearchBean.SearchDataBean, VideoSearchResultAdapter.ViewHolder> {

    private static final String TAG = VideoSearchResultAdapter.class.getSimpleName();
    private Context mContext;
    public static final int AD = 0;
    public static final int VIDEO = 1;
    String[] SUPPORT_AD_TYPES = {"", ""};
    private TTAdNative mTTAdNative;
    /**
     * Filled by loadAdSuccessWithNativeUnifiedADData; releaseGdtAd sets it to null, after which
     * new ads are not collected and resumeGdtAd does nothing.
     */
    private List<NativeUnifiedADData> mGdtAdList = new ArrayList<>();

    public VideoSearchResultAdapter(Context context) {
        super(null);
        this.mContext = context;
        // Created from the shared TTAdManagerHolder with this context; this class only stores it
        // and clears it in releaseAdManager.
        this.mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        addItemType(VIDEO, R.layout.item_video_search_result_video);
        addItemType(AD, R.layout.item_video_search_result_ad);
    }

    @Override
    protected void convert(ViewHolder helper, VideoSearchBean.SearchDataBean item) {
        if (helper.getItemViewType() == VIDEO) {
            ItemVideoSearchResultVideoBinding videoBinding = helper.getVideoBinding();
            // Any exception while filling the row is caught and printed, leaving the row filled
            // only as far as it got.
            try {
                Glide.with(videoBinding.ivCover).load(item.getVideo().getBsyImgUrl())
                        .apply(RequestOptions
                                .bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(videoBinding.ivCover.getContext(), 5.0F))))
                                .f(R.drawable.bg_video_placeholder)
                                .h(R.mipmap.ic_invalid_video)).into(videoBinding.ivCover);
                videoBinding.tvDuration.setText(item.getVideo().getVideoTime());
                // The title is parsed as HTML, so markup in the colored title is rendered rather
                // than shown as text.
                videoBinding.tvTitle.setText(Html.fromHtml(item.getVideo().getColorTitle()));
                // The collection layout needs both a collection id and its VideoGatherVoBean; if
                // either is missing the row falls back to author and watch count.
                if (item.getVideo().checkIsGatherId() && item.getVideo().getVideoGatherVoBean() != null) {
                    VideoGatherVoBean videoGatherVoBean = item.getVideo().getVideoGatherVoBean();

                    videoBinding.tvAuthor.setVisibility(View.GONE);
                    videoBinding.tvGatherTitle.setVisibility(View.VISIBLE);
                    videoBinding.tvGatherTitle.setText(videoGatherVoBean.getTitle() + "");
                    videoBinding.tvCount.setText(videoGatherVoBean.getCount() + "");
                    // A click records an analytics event, then opens GatherActivity for this
                    // collection with a search-result source tag.
                    videoBinding.layoutGather.setOnClickListener(view -> {
                        SensorsUtils.INSTANCE.trackGatherClick(item.getVideo().getGatherId() + "", videoGatherVoBean.getTitle(), "", "");
                        GatherActivity.Companion.start(mContext, item.getVideo().getGatherId() + "", "gather_from_search_result");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                } else {
                    videoBinding.tvAuthor.setVisibility(View.VISIBLE);
                    videoBinding.tvGatherTitle.setVisibility(View.GONE);
                    videoBinding.tvAuthor.setText(item.getVideo().getVideoAuthor());
                    videoBinding.tvCount.setText(StringUtils.formatCount(item.getVideo().getWatchCount()));
                    // Row views are reused, so the listener is cleared here; a view that earlier
                    // showed a collection would otherwise still open it.
                    videoBinding.layoutGather.setOnClickListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (helper.getItemViewType() == AD) {
            // Ad rows start again from the first configuration, index 0, every time they are
            // bound.
            showAd(helper, helper.getAdBinding(), item.getAdvertCodeVos(), 0);
        } else {
            Logger.log(TAG, helper.getItemViewType() + "");
        }
    }

    /**
     * Tries configuration i of the row's list; failures come back through adErrorOperator with i +
     * 1. Example: with two configurations that both fail, calls run with i = 0, then 1, then 2,
     * which is past the end and removes the row.
     */
    private void showAd(ViewHolder helper, ItemVideoSearchResultAdBinding binding, List<ADRec25> item, int i) {
        if (item == null) {
            safeRemoveErrorItem(helper.getAdapterPosition());
            return;
        }
        if (i >= item.size()) {
            safeRemoveErrorItem(helper.getAdapterPosition());
            return;
        }
        // The size check cannot fail after i < size was ensured; a null entry removes the row just
        // like a missing list.
        final ADRec25 adRecTemp = item.size() > 0 ? item.get(i) : null;
        if (adRecTemp == null) {
            safeRemoveErrorItem(helper.getAdapterPosition());
            return;
        }
        // Everything is hidden before each attempt so a recycled row or an earlier failed attempt
        // leaves nothing showing; the success callbacks reveal only what their ad needs.
        binding.rlExpressAd.setVisibility(View.GONE);
        binding.rlNativeAd.setVisibility(View.GONE);
        binding.rlSelfRenderAd.setVisibility(View.GONE);
        binding.adSource.setVisibility(View.GONE);
        binding.adTitle.setVisibility(View.GONE);
        binding.adLabel.setVisibility(View.GONE);
        // An entry with no ad type hides the whole ad root and stops, without removing the row or
        // trying later entries.
        if (TextUtils.isEmpty(adRecTemp.getAdType())) {
            binding.layoutAdRoot.setVisibility(View.GONE);
            return;
        }
        // When render equals the fixed string compared here, the express container is passed as
        // the main layout and the self-render container as the other; otherwise the native and
        // express containers are passed.
        RelativeLayout adlayout = "".equals(adRecTemp.getRender()) ? binding.rlExpressAd : binding.rlNativeAd;
        RelativeLayout flAdLayout = "".equals(adRecTemp.getRender()) ? binding.rlSelfRenderAd : binding.rlExpressAd;
        // Results arrive through the listener below, possibly after this holder has been rebound
        // to another row.
        AdAllHelper.instance.show(mContext, adRecTemp, flAdLayout, adlayout, new AdAllListener() {
            @Override
            public void unSupportAdType() {
                safeRemoveErrorItem(helper.getAdapterPosition());
            }

            @Override
            public void loadAdSuccess() {
                // Only the c_flow type with c_self_render rendering reveals views on load; other
                // ads wait for renderAdSuccess or the native-data callback.
                if ("c_flow".equals(adRecTemp.getAdType()) && "c_self_render".equals(adRecTemp.getRender())) {
                    // By the time the ad arrives the row may have been removed or recycled, so the
                    // position must still exist and its item's type must still match the fixed
                    // value compared here before anything is shown.
                    final int adapterPosition = helper.getAdapterPosition();
                    if (adapterPosition < 0 || adapterPosition >= getData().size()) {
                        return;
                    }
                    if (!getData().get(adapterPosition).getType().equals("")) {
                        return;
                    }
                    binding.layoutAdRoot.setVisibility(View.VISIBLE);
                    binding.rlSelfRenderAd.setVisibility(View.VISIBLE);
                    binding.adSource.setVisibility(View.VISIBLE);
                    binding.adTitle.setVisibility(View.VISIBLE);
                    binding.adLabel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void renderAdSuccess(String adCode) {
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition < 0 || adapterPosition >= getData().size()) {
                    return;
                }
                if (!getData().get(adapterPosition).getType().equals("")) {
                    return;
                }
                binding.layoutAdRoot.setVisibility(View.VISIBLE);
                binding.rlExpressAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void loadAdSuccessWithNativeUnifiedADData(NativeUnifiedADData adData, String adCode) {
                int adapterPosition = helper.getAdapterPosition();
                if (adapterPosition < 0 || adapterPosition >= getData().size()) {
                    return;
                }
                if (!getData().get(adapterPosition).getType().equals("")) {
                    return;
                }
                if (mGdtAdList != null) {
                    // Kept so resumeGdtAd and releaseGdtAd can reach it; once releaseGdtAd has run
                    // the list is null and the ad is not kept.
                    mGdtAdList.add(adData);
                }
                binding.layoutAdRoot.setVisibility(View.VISIBLE);
                binding.rlNativeAd.setVisibility(View.VISIBLE);
                binding.adSource.setVisibility(View.VISIBLE);
                binding.adTitle.setVisibility(View.VISIBLE);
                binding.adLabel.setVisibility(View.VISIBLE);
            }

            @Override
            public void renderAdFail(String adCode, String adType) {

                // Load and render failures both move on to the next configuration of the same row.
                adErrorOperator(helper, item, i);
            }

            @Override
            public void loadAdFail(String adCode, String adType) {

                adErrorOperator(helper, item, i);
            }
        }, SUPPORT_AD_TYPES,  binding.adTitle, binding.adSource, null, UIUtils.getScreenWidthDp(mContext) - 15.0F, 0f);
    }

    private void adErrorOperator(ViewHolder helper, List<ADRec25> item, int i) {
        // The binding is fetched from the holder again rather than reused from the failed attempt.
        showAd(helper, helper.getAdBinding(), item, i + 1);
    }

    /**
     * 安全删除有问题的广告item，延迟200毫秒执行
     * @param adapterPosition 广告位置
     */
    private void safeRemoveErrorItem(int adapterPosition) {
        // The item object is captured now and its index looked up again after 200 ms, since other
        // removals in between can shift positions; if the item is gone by then, indexOf gives -1
        // and nothing is removed.
        VideoSearchBean.SearchDataBean errorItem = getItem(adapterPosition);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                removeErrorAdItem(getData().indexOf(errorItem));
            }
        }, 200);
    }

    /**
     * 删除有问题的广告
     * @param adapterPosition 广告位置
     */
    private void removeErrorAdItem(int adapterPosition) {
        // notifyItemRemoved throws IllegalStateException when RecyclerView is computing a layout
        // or scrolling; that is ignored, and the data entry stays removed.
        try {
            if (adapterPosition > -1 && adapterPosition < getData().size()) {
                getData().remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
            }
        } catch (IllegalStateException t) {

        }
    }

    /**
     * 恢复所有已加载的广点通原生广告
     */
    public void resumeGdtAd() {
        // Resumes each collected ad; does nothing once releaseGdtAd has run.
        if (mGdtAdList != null) {
            for (NativeUnifiedADData ad : mGdtAdList) {
                ad.resume();
            }
        }
    }

    /**
     * 销毁所有已加载的广点通原生广告并释放列表
     */
    public void releaseGdtAd() {
        // Destroys every collected ad and then drops the list, so ads loaded afterwards are not
        // collected.
        if (mGdtAdList != null) {
            for (NativeUnifiedADData ad : mGdtAdList) {
                ad.destroy();
            }
        }
        if (mGdtAdList != null) {
            mGdtAdList = null;
        }
    }

    public void releaseAdManager() {
        // Only drops the reference; nothing is called on the object.
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // A layout without data binding gets plain inflation and no tag, so the ViewHolder getters
        // would return null for it.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.item, binding);
        return view;
    }

    static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Both getters cast the same tag, so each must be used only for rows of the matching view
         * type, as convert does.
         */
        ItemVideoSearchResultAdBinding getAdBinding() {
            return (ItemVideoSearchResultAdBinding) itemView.getTag(R.id.item);
        }

        ItemVideoSearchResultVideoBinding getVideoBinding() {
            return (ItemVideoSearchResultVideoBinding) itemView.getTag(R.id.item);
        }
    }
}
