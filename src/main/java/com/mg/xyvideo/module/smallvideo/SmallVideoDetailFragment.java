/*
 * Shows short videos one per page in a vertical RecyclerView, plays the page at the top, and
 * overlays its title, author and like, collect and comment counts. Pages come from the server
 * through loadVideoList, and one ad item can replace a video at a position the reply gives. Page
 * changes reported by RecyclerVideoPlayManager lead to playPosition, which sets currentVideo,
 * position, videoView and startIcon. That shared state is what the click handlers and the pause,
 * resume and lifecycle methods act on. Like, collect, dislike and report actions send an update to
 * the server and, on a 200 code, change the shown counts through applyCountChange.
 */
package com.mg.xyvideo.module.smallvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.Jzvd;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.log.Logger;
import com.erongdu.wireless.tools.utils.NetworkUtil;
import com.erongdu.wireless.tools.utils.ToastUtil;
import com.mg.global.ADName;
import com.mg.global.SharedBaseInfo;
import com.mg.ijkvideo.IjkVideoView;
import com.mg.weather.utils.umeng.UmengPointClick;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.BToast;
import com.mg.xyvideo.common.ConstHelper;
import com.mg.xyvideo.common.TTAdManagerHolder;
import com.mg.xyvideo.common.ad.Advertisement;
import com.mg.xyvideo.common.ui.BaseFragment;
import com.mg.xyvideo.databinding.FragmentSmallVideoDetailBinding;
import com.mg.xyvideo.event.EventRefreshMainTab;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.module.comment.SmallVideoCommentActivity;
import com.mg.xyvideo.module.common.LoginUtils;
import com.mg.xyvideo.module.common.data.ADRec;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.home.data.VideoListBeanTwo;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.module.mine.data.VideoDataDbManager;
import com.mg.xyvideo.module.notification.ReplyActivity;
import com.mg.xyvideo.module.smallvideo.adapter.SmallVideoDetailAdapter;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.RequestCallBack;
import com.mg.xyvideo.network.api.CommonService;
import com.mg.xyvideo.utils.AndroidUtils;
import com.mg.xyvideo.utils.ImageUtil;
import com.wittyneko.base.utils.LogcatUtilsKt;
import com.mg.xyvideo.views.dialog.VideoMoreDialog;
import com.mg.xyvideo.views.player.OnViewPagerListener;
import com.mg.xyvideo.views.player.RecyclerVideoPlayManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import loan.BaseApplication;
import loan.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 小视频详情
 */
public class SmallVideoDetailFragment extends BaseFragment {

    /**
     * Created in initPage from TTAdManagerHolder and passed to Advertisement.loadAd when a page
     * reply names a matching ad.
     */
    private TTAdNative adNative;
    @LayoutRes
    private static final int LAYOUT_RES = R.layout.fragment_small_video_detail;

    /**
     * The video whose info is shown and that the actions act on; set by playPosition,
     * setCurrentVideo and the click handlers, and it can be an ad item.
     */
    private VideoBean currentVideo;
    /**
     * Handed to the adapter at construction; a first-page load later replaces the adapter's data
     * through setNewData.
     */
    private List<VideoBean> videoList = new ArrayList<>();
    private FragmentSmallVideoDetailBinding binding;
    private  RecyclerView recyclerView;
    private SmallVideoDetailAdapter adapter;

    private static final String TAG = "SmallVideoDetailFragment";

    /**
     * True for a request started by reloadFirstPage and false for one started by loadMore; the
     * reply callback uses it to choose between replacing and appending rows and between the first
     * and second ad position.
     */
    private boolean isFirstLoad = true;
    /**
     * Only set to false, and only after a non-ad video starts, so the first playback after the
     * fragment is created is not reported to Umeng.
     */
    private boolean isFirstPlay = true;
    private Context context;
    /**
     * Play icon of the item last set up in playPosition; this is a different view from
     * binding.startIcon, which holds the author's head image.
     */
    private ImageView startIcon;

    /**
     * Player of the item last set up in playPosition; pausePlay, resumePlay, onStop and
     * reloadFirstPage act on this one.
     */
    private IjkVideoView videoView;

    /**
     * Adapter index of currentVideo; scrollToNext and the "60" action scroll to position + 1.
     */
    private int position;

    private VideoBean videoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and not attached; the fragment machinery adds the returned
        // root.
        binding = DataBindingUtil.inflate(inflater,LAYOUT_RES,null,false);
        context = container.getContext();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initPage has to run first, because the reply to the page request uses adapter,
        // recyclerView and adNative, which it creates.
        initPage();
        reloadFirstPage();
    }

    /**
     * Stops every Jzvd player and releases the current IjkVideoView before asking for page 0, so
     * no old video keeps playing while the new rows replace the list.
     */
    private void reloadFirstPage() {
        Jzvd.releaseAllVideos();
        if( videoView != null){
            videoView.release();
        }
        // Makes the reply callback call setNewData and scroll to the top instead of appending.
        isFirstLoad = true;
        loadVideoList(0);
    }

    @Subscribe
    public void onEventRefreshMainTab(EventRefreshMainTab entity) {
        if("Two".equals(entity.tabName)){
            reloadFirstPage();
        }
    }

    private void initPage() {
        StatusBarUtil.setTransparent((Activity) context);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods receive events
        // between those calls.
        EventBus.getDefault().register(this);
        binding.setEventListener(new EventListener());


        adNative = TTAdManagerHolder.get().createAdNative(context);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = binding.recyclerView;

        // Vertical and not reversed; this layout manager reports page release and selection
        // through the listener set below.
        RecyclerVideoPlayManager layoutManager = new RecyclerVideoPlayManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Logger.d(TAG, "release pos=" + position + ",isNext=" + isNext);
                // releaseItem takes a child index, not an adapter position: moving to the next
                // page releases child 0, moving back releases child 1.
                releaseItem(isNext?0:1);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Logger.d(TAG, "selected pos=" + position);
                // Posted so playPosition runs after the current layout pass, when child 0 of the
                // RecyclerView is the newly selected page that playPosition reads.
                recyclerView.post(() -> playPosition(position));
            }
        });
        adapter = new SmallVideoDetailAdapter(context, R.layout.item_small_video_detail, videoList);

        recyclerView.setAdapter(adapter);
        // Load more is requested when the list is one item from its end; loadMore then asks for
        // the next page.
        adapter.setPreLoadNumber(1);

        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);

        adapter.setOnItemClickListener(this::togglePlay);

        binding.refreshLayout.setOnRefreshListener(this::refresh);
    }

    /**
     * Pauses or starts the player found in the tapped item view rather than the videoView field;
     * ad items, null rows and items without a player are ignored.
     */
    private void togglePlay(BaseQuickAdapter adapter, View view, int position) {

        Logger.d(TAG,"pos="+position);
        IjkVideoView videoView = view.findViewById(R.id.video_view);
        VideoBean videoBean = (VideoBean) adapter.getData().get(position);
        if(videoBean == null || videoBean.isAd() || videoView == null){
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            setStartIconVisible(true);
        } else {
            videoView.start();
            setStartIconVisible(false);
        }
    }


    private void refresh() {

        reloadFirstPage();
    }

    private void setStartIconVisible(boolean isVisible) {
        if (startIcon != null) {
            startIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 播放位置
     */
    public void playPosition(int position) {
        if (adapter == null) {
            return;
        }
        List<VideoBean> videoBeans = adapter.getData();
        if (videoBeans.size() <= position) {
            return;
        }

        this.position = position;

        currentVideo = videoBeans.get(position);
        if (currentVideo!= null && currentVideo.isAd()) {
            setControlsVisibility(View.GONE);
        }else {
            if (currentVideo == null || currentVideo.getBsyUrl() == null) {
                return;
            }

            updateVideoInfo(currentVideo, false);

            // Appends this id to the stored watch history, which loadVideoList later sends with
            // each page request.
            saveVideoId(String.valueOf(currentVideo.getId()));
            VideoDataDbManager.INSTANCE.insert(currentVideo,20);

            // Also sends the "30" watch count request, which on success adds one to the watch
            // count.
            setCurrentVideo(currentVideo, position);

            // Every play after the first is reported with the value "2".
            if (!isFirstPlay) {
                UmengPointClick.INSTANCE.reportSmallVideoPlay(context, String.valueOf(currentVideo.getId()), "2");
            }
            isFirstPlay = false;

            // Child 0 of the RecyclerView is taken as the page being played; if no child is laid
            // out yet, the info is shown but nothing starts.
            final View itemView = recyclerView.getChildAt(0);
            if (itemView != null) {

                videoView = itemView.findViewById(R.id.video_view);
                startIcon = itemView.findViewById(R.id.iv_start);
                ImageView thumb = itemView.findViewById(R.id.iv_thumb);
                if (videoView != null) {
                    // Listeners are set again on each play so the info callback hides this item's
                    // own thumbnail.
                    videoView.setOnInfoListener((iMediaPlayer, what, extra) -> onVideoInfo(thumb, iMediaPlayer, what, extra));
                    videoView.setOnPreparedListener(SmallVideoDetailFragment::onPrepared);
                    videoView.setOnErrorListener((iMediaPlayer, what, extra) -> onVideoError(iMediaPlayer, what, extra));
                    videoView.setOnCompletionListener(iMediaPlayer -> onVideoComplete(iMediaPlayer));

                    videoView.setVideoURI(Uri.parse(currentVideo.getBsyUrl()));
                    videoView.start();
                }
            }
        }
    }

    /**
     * On the render start event the cover and play icon are hidden 200 ms later; returning false
     * leaves the event unhandled for the player.
     */
    private boolean onVideoInfo(ImageView thumb, IMediaPlayer iMediaPlayer, int what, int extra) {
        Logger.d(TAG, "info1=" + what);
        Logger.d(TAG, "info2=" + extra);

        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            new Handler().postDelayed(() -> hideThumb(thumb), 200);//开始渲染后延迟隐藏封面
        }

        return false;
    }

    private void hideThumb(ImageView thumb) {
        if (thumb != null) {
            thumb.setVisibility(View.GONE);
        }
        if (startIcon != null) {
            startIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs; the player is started in playPosition without waiting for this callback.
     */
    private static void onPrepared(IMediaPlayer iMediaPlayer) {
        Logger.d(TAG, "prepared111");

    }

    /**
     * Shows a toast only when no network is available; any other failure is only logged. Returning
     * false leaves further handling to the player.
     */
    private static boolean onVideoError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Logger.d(TAG, "Error1=" + what);
        Logger.d(TAG, "Error2=" + extra);
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.show(R.string.app_network_error);
        }else{
            Logger.d(TAG,"播放失败");
        }
        return false;
    }

    /**
     * Restarts the same player on completion, so each video loops until the page changes.
     */
    private void onVideoComplete(IMediaPlayer iMediaPlayer) {
        Logger.d(TAG, "complete111");
        videoView.start();

    }


    /**
     * 下一个视频
     */
    public void scrollToNext() {

        // Only scrolls; the page change then reaches playPosition through the layout manager
        // listener.
        recyclerView.smoothScrollToPosition(position + 1);

    }

    /**
     * 显示/隐藏视频头部
     */
    public void setControlsVisibility(final int visibility) {
        binding.startIcon.setVisibility(visibility);
        binding.detailTitleText.setVisibility(visibility);
        binding.userNameText.setVisibility(visibility);
        binding.commentText.setVisibility(visibility);
        binding.collectText.setVisibility(visibility);
        binding.followText.setVisibility(visibility);
        binding.titleText.setVisibility(visibility);
        binding.shareIcon.setVisibility(visibility);
    }

    /**
     * 当前播放的视频
     */
    public void setCurrentVideo(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return;
        }

        currentVideo = videoBean;
        this.position = position;

        //记录观看次数
        updateVideoCount(currentVideo, "30", false);

    }

    /**
     * 更新视频数量
     */
    public void updateVideoCount(VideoBean videoBean, String opType, boolean needLogin) {

        // With needLogin and no logged-in user, the login screen opens and no request is sent.
        if (needLogin && !LoginUtils.isLogin()) {
            LoginActivity.Companion.newInsteance((AppCompatActivity) context, false);
            return;
        }
        // The user id is sent as read from UserInfoStore, even when nobody is logged in and
        // needLogin is false.
        String userId = String.valueOf(UserInfoStore.INSTANCE.getId());
        String video_id = String.valueOf(videoBean.getId());
        RDClient.getService(CommonService.class)
                .updateCount(userId, video_id, "20", opType)
                .enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {

                        // Only a body code of 200 changes local state; any other code is logged
                        // and the shown counts stay as they were.
                        if (response.body().getCode() == 200) {
                            Logger.d(TAG, "操作成功");

                            // The change is for the video the request was for, which may no
                            // longer be the one shown; the shown one's counts are then shown again.
                            VideoBean shown = currentVideo;
                            currentVideo = videoBean;
                            applyCountChange(opType);
                            currentVideo = shown;
                            if (shown != videoBean) {
                                updateVideoInfo(shown, false);
                            }
                        } else {
                            Logger.d(TAG, "操作失败");
                        }
                    }
                });
    }

    /**
     * Applies an action code to currentVideo and redraws it: "20" likes, "50" unlikes, "10"
     * collects, "40" uncollects, "30" adds a watch, "60" scrolls to the next page, and "70" only
     * shows a toast. Any other code does nothing. For example, loveCount 7 with "20" becomes 8 and
     * love becomes "1".
     */
    public void applyCountChange(String opType) {
        switch (opType) {
            case "20": {
                BToast.show(context, "点赞成功");
                currentVideo.setLove("1");
                currentVideo.setLoveCount(currentVideo.getLoveCount() + 1);
                updateVideoInfo(currentVideo, true);
            }
            break;
            case "50": {
                BToast.show(context, "取消点赞成功");
                currentVideo.setLove("0");
                currentVideo.setLoveCount(currentVideo.getLoveCount() - 1);
                updateVideoInfo(currentVideo, true);
            }
            break;
            case "30": {

                currentVideo.setWatchCount(currentVideo.getWatchCount() + 1);
                updateVideoInfo(currentVideo, true);
            }
            break;
            case "10": {
                BToast.show(context, "收藏成功");
                currentVideo.setCollection("1");
                currentVideo.setCollectionCount(currentVideo.getCollectionCount() + 1);
                updateVideoInfo(currentVideo, true);
            }
            break;
            case "40": {
                BToast.show(context, "取消收藏成功");
                currentVideo.setCollection("0");
                currentVideo.setCollectionCount(currentVideo.getCollectionCount() - 1);
                updateVideoInfo(currentVideo, true);
            }
            break;
            case "60": {
                recyclerView.smoothScrollToPosition(position + 1);
            }
            break;
            case "70": {
                BToast.show(context, "举报成功");
            }
            break;
        }
    }

    /**
     * 更新视频信息
     */
    public void updateVideoInfo(VideoBean videoBean, boolean isEdit) {


        // Nothing is drawn for a null video or once the fragment is detached.
        if (videoBean == null || isDetached()) {
            return;
        }
        setControlsVisibility(View.VISIBLE);

        ImageUtil.loadHeadImage(videoBean.getBsyHeadUrl(), binding.startIcon, null);
        binding.detailTitleText.setText(videoBean.getTitle());
        binding.userNameText.setText(videoBean.getVideoAuthor());
        binding.collectText.setText(String.valueOf(videoBean.getCollectionCount()));
        binding.commentText.setText(String.valueOf(videoBean.getCommentCount()));
        binding.followText.setText(String.valueOf(videoBean.getLoveCount()));

        // A love value of "0" means not liked and draws the white icon; any other value draws the
        // red one. Collection is read the same way below.
        if ("0".equals(videoBean.getLove())) {
            ImageUtil.setDrawable(binding.followText, R.mipmap.ic_praise_72, 0);
            ImageUtil.setTextColor(binding.followText, R.color.white);
        } else {
            ImageUtil.setDrawable(binding.followText, R.mipmap.ic_praise_72_red, 0);
            ImageUtil.setTextColor(binding.followText, R.color.red_ff5765);
        }
        if ("0".equals(videoBean.getCollection())) {
            ImageUtil.setDrawable(binding.collectText, R.mipmap.ic_collect_72, 0);
            ImageUtil.setTextColor(binding.collectText, R.color.white);
        } else {
            ImageUtil.setDrawable(binding.collectText, R.mipmap.ic_collect_72_red, 0);
            ImageUtil.setTextColor(binding.collectText, R.color.red_ff5765);
        }
        // Only edits post a PostSuccessEvent carrying the bean and 20; plain redraws from
        // playPosition post nothing.
        if (isEdit) {
            EventBus.getDefault().post(new PostSuccessEvent(videoBean, 20));
        }
    }

    /**
     * Resumes the player last set up in playPosition and hides its play icon; the dialog's close
     * action calls this.
     */
    public void resumePlay() {
        if (videoView != null) {
            videoView.start();
        }
        if (startIcon != null) {
            startIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Pauses the last set up player and shows its play icon; onPause then hides the icon again.
     */
    public void pausePlay() {
        if (videoView != null) {
            videoView.pause();
        }
        if (startIcon != null) {
            startIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * position is a child index of the RecyclerView. The cover is shown again and the child's
     * player released, but only when that child has a thumbnail view.
     */
    public void releaseItem(int position) {
        View itemView = recyclerView.getChildAt(position);

        if (itemView != null) {
            IjkVideoView videoView = itemView.findViewById(R.id.video_view);

            ImageView thumb = itemView.findViewById(R.id.iv_thumb);

            if (thumb != null) {
                thumb.setVisibility(View.VISIBLE);
                videoView.release();
            }
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Clearing isFirstLoad makes the reply append rows and use the ad's second load position.
        isFirstLoad = false;
        loadVideoList(ParamsStore.INSTANCE.getPage());
    }

    /**
     * Appends "," and the id to the stored history, encodes the result through ConstHelper, and
     * stores the encoded string in both SharedBaseInfo and ConstHelper.
     */
    private void saveVideoId(String id) {

        String userId = SharedBaseInfo.Companion.getInstance().getVideoHistory();

        String userIdtoChipherId =  userId + "," + id;

        String aLibrary = ConstHelper.INSTANCE.encodeHistory(userIdtoChipherId);

        SharedBaseInfo.Companion.getInstance().setVideoHistory(aLibrary);

        ConstHelper.INSTANCE.saveHistory(aLibrary);

        LogcatUtilsKt.log("saveVideoId == " + id);
    }

    /**
     * 加载视频列表
     *
     */
    public void loadVideoList(int page) {

        String userId = String.valueOf(UserInfoStore.INSTANCE.getId());
        String positionId = ADName.INSTANCE.getSmallVideoListDeblocking();
        String resCategory = "2";
        String channelId = AndroidUtils.getChannel(context);

        // The history saved by saveVideoId on each play.
        String accDirList = ConstHelper.INSTANCE.getHistory();
        String imeiOrMac = AndroidUtils.getDeviceId(getActivity(),true);
        RDClient.getService(CommonService.class)
                .getSmallVideoList(userId,positionId, resCategory,channelId,accDirList,imeiOrMac
                        )
                .enqueue(new RequestCallBack<HttpResult<VideoListBeanTwo>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<VideoListBeanTwo>> call, Response<HttpResult<VideoListBeanTwo>> response) {

                        if (response.body() != null && response.body().getData() != null) {
                            if (binding.refreshLayout.isRefreshing()) {
                                binding.refreshLayout.setRefreshing(false);
                            }
                            final VideoListBeanTwo.DataBean videoListBeanTwo = response.body().getData().getData();

                            if (videoListBeanTwo != null) {
                                final List<VideoBean> dataBeans = videoListBeanTwo.getPage();

                                // A missing or empty page ends load more, so no further page is
                                // requested.
                                if (dataBeans != null && dataBeans.size() > 0) {

                                    final int size = dataBeans.size();
                                    List<ADRec> advertVos = videoListBeanTwo.getAdvertVos();
                                    if(advertVos != null && !advertVos.isEmpty()){

                                        // Only the first advert is considered, and only one of
                                        // type "2" with code "7" loads an ad; any other advert
                                        // adds the rows unchanged.
                                        final ADRec adRec = advertVos.get(0);
                                        if (adRec != null) {
                                            if ("2".equals(adRec.getAdType()) && "7".equals(adRec.getAdCode())) {

                                                // Ad loading is asynchronous, so in this branch the
                                                // rows reach the adapter only in onAdLoaded or
                                                // onAdFailed.
                                                Advertisement.loadAd(context, adRec.getAdId(), adRec.getPositionId(), adNative, 1, 0, new Advertisement.AdGetListener() {
                                                    @Override
                                                    public void onAdLoaded(List<VideoBean> videoBeans) {
                                                        if (videoBeans.size() > 0) {
                                                            VideoBean videoBean = videoBeans.get(0);
                                                            videoBean.setAd(true);
                                                            int pos = 0;
                                                            // The positions are 1-based. With 10 rows and pos 3,
                                                            // row index 2 is replaced by the ad and the list
                                                            // stays 10 long; pos 0 or larger than the row count
                                                            // leaves the rows unchanged.
                                                            if (isFirstLoad && adRec.getFirstLoadPosition() != null) {
                                                                pos = Integer.valueOf(adRec.getFirstLoadPosition());
                                                            } else if (!isFirstLoad && adRec.getSecondLoadPosition() != null) {
                                                                pos = Integer.valueOf(adRec.getSecondLoadPosition());
                                                            }

                                                            if (pos != 0 && size >= pos) {

                                                                dataBeans.remove(pos - 1);
                                                                dataBeans.add(pos - 1, videoBean);

                                                            }

                                                        }
                                                        // A first load replaces the data, enables load more
                                                        // and scrolls to the top; a later load appends and
                                                        // marks the load-more step complete.
                                                        if (isFirstLoad) {
                                                            adapter.setEnableLoadMore(true);
                                                            adapter.setNewData(dataBeans);
                                                            recyclerView.smoothScrollToPosition(0);
                                                        } else {
                                                            adapter.addData(dataBeans);
                                                            adapter.loadMoreComplete();
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdFailed() {
                                                        if (isFirstLoad) {
                                                            adapter.setEnableLoadMore(true);
                                                            adapter.setNewData(dataBeans);
                                                            recyclerView.smoothScrollToPosition(0);
                                                        } else {
                                                            adapter.addData(dataBeans);
                                                            adapter.loadMoreComplete();
                                                        }

                                                    }
                                                });

                                            }else{
                                                if (isFirstLoad) {
                                                    adapter.setEnableLoadMore(true);
                                                    adapter.setNewData(dataBeans);
                                                    recyclerView.smoothScrollToPosition(0);
                                                } else {
                                                    adapter.addData(dataBeans);
                                                    adapter.loadMoreComplete();
                                                }
                                            }
                                        }else{
                                            if (isFirstLoad) {
                                                adapter.setEnableLoadMore(true);
                                                adapter.setNewData(dataBeans);
                                                recyclerView.smoothScrollToPosition(0);
                                            } else {
                                                adapter.addData(dataBeans);
                                                adapter.loadMoreComplete();
                                            }
                                        }
                                    }else{
                                        if (isFirstLoad) {
                                            adapter.setEnableLoadMore(true);
                                            adapter.setNewData(dataBeans);
                                            recyclerView.smoothScrollToPosition(0);
                                        } else {
                                            adapter.addData(dataBeans);
                                            adapter.loadMoreComplete();
                                        }
                                    }

                                } else {
                                    // No more videos: load more ends.
                                    adapter.loadMoreEnd(true);
                                }

                            }
                        }
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();

        // pausePlay shows the play icon; it is hidden again at once so it is not shown while the
        // fragment is paused.
        pausePlay();
        setStartIconVisible(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The released player does not play again until playPosition sets up a player once more.
        if( videoView != null){
            videoView.release();
        }

        setStartIconVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pauses only when hidden; becoming visible again does not resume playback.
        if (hidden) {
            pausePlay();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //转交友盟分享回调
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onPostSuccessEvent(PostSuccessEvent postSuccessEvent) {
        // Only events carrying a positive videoId add to the comment count. Other events are
        // ignored here.
        if (postSuccessEvent.videoId > 0L) {
            //评论的数量
            currentVideo.setCommentCount(currentVideo.getCommentCount()+1);
            // Redraws the counts of currentVideo and posts its own PostSuccessEvent with the video
            // and 20.
            updateVideoInfo(currentVideo, true);
        }
    }
    /**
     * Sets currentVideo first, because applyCountChange and the request callback act on it.
     * Logged-in users go through the server with "20" or "50"; otherwise only the local count and
     * icon change and no request is sent.
     */
    public void onLoveClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return;
        }

        currentVideo = videoBean;
        this.position = position;

        if (LoginUtils.isLogin()) {
            if ("0".equals(videoBean.getLove())) {
                //未点赞
                updateVideoCount(currentVideo, "20", true);

                UmengPointClick.INSTANCE.reportSmallVideoPraise(context, String.valueOf(videoBean.getId()));
            } else {
                //取消点赞
                updateVideoCount(currentVideo, "50", true);
            }
        } else {
            //记录点赞
            if ("0".equals(videoBean.getLove())) {
                applyCountChange("20");

                UmengPointClick.INSTANCE.reportSmallVideoPraise(context, String.valueOf(videoBean.getId()));
            } else {
                applyCountChange("50");
            }
        }


    }
    /**
     * Always goes through the server with needLogin set, so a logged-out user is sent to the login
     * screen and nothing changes locally.
     */
    public void onCollectClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return;
        }
        currentVideo = videoBean;
        this.position = position;
        if ("0".equals(videoBean.getCollection())) {
            //未收藏
            updateVideoCount(currentVideo, "10", true);

            UmengPointClick.INSTANCE.reportSmallVideoCollect(context, String.valueOf(videoBean.getId()));
        } else {
            //取消收藏
            updateVideoCount(currentVideo, "40", true);
        }
    }
    /**
     * Logged-in users send "60" and scroll on a 200 reply; logged-out users scroll at once. The
     * Umeng report is sent in both cases.
     */
    public void onDislikeClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return;
        }
        currentVideo = videoBean;
        this.position = position;

        if (LoginUtils.isLogin()) {
            updateVideoCount(currentVideo, "60", true);
        } else {
            //记录不喜欢
            applyCountChange("60");
        }

        UmengPointClick.INSTANCE.reportSmallVideoUnlike(context, String.valueOf(videoBean.getId()));

    }

    /**
     * Sent with needLogin false, so a report goes to the server even without login; on a 200 reply
     * it only shows a toast.
     */
    public void onReportClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return;
        }
        currentVideo = videoBean;
        this.position = position;

        updateVideoCount(currentVideo, "70", false);
    }
    /**
     * Set as the binding's event listener in initPage; each method acts on currentVideo and
     * position as they stand when tapped.
     */
    public class EventListener {

        public void onCloseClick() {
            Logger.log(TAG, "点击了左上角的关闭");
        }

        public void onLoveClick() {
            SmallVideoDetailFragment.this.onLoveClick(currentVideo,position);
        }

        public void onCollectClick() {
            SmallVideoDetailFragment.this.onCollectClick(currentVideo,position);
        }

        /**
         * Playback pauses before the dialog shows, and the dialog's close action resumes it; its
         * other actions call the fragment handlers with the dialog's bean and position.
         */
        public void onMoreClick() {
            if (currentVideo == null) {
                return;
            }
            UmengPointClick.INSTANCE.reportShareClick(context, "2", "" + currentVideo.getId());

            pausePlay();
            VideoMoreDialog newInstance = VideoMoreDialog.newInstance(currentVideo, position, 20,0);
            newInstance.show(getChildFragmentManager(), VideoMoreDialog.class.getSimpleName());
            newInstance.setTypeClickListener(new VideoMoreDialog.TypeClickListener() {
                @Override
                public void onLove(VideoBean videoBean, int position) {
                    SmallVideoDetailFragment.this.onLoveClick(videoBean, position);
                }

                @Override
                public void onCollect(VideoBean videoBean, int position) {
                    SmallVideoDetailFragment.this.onCollectClick(videoBean, position);
                }

                @Override
                public void onDislike(VideoBean videoBean, int position) {
                    BToast.show(context, "将减少此类型推荐");
                    onDislikeClick(videoBean, position);
                }

                @Override
                public void onReport(VideoBean videoBean, int position) {
                    onReportClick(videoBean, position);
                }

                @Override
                public void onClose() {
                    resumePlay();
                }

            });
        }

        public void onReplyClick() {
            // The reply screen opens only after LoginUtils.checkLogin runs the callback.
            LoginUtils.checkLogin(context, () -> {
                startActivity(ReplyActivity.createVideoIntent(context, currentVideo));
                return null;
            });
        }

        public void onCommentClick() {
            // The comment screen opens for currentVideo without a login check.
            startActivity(SmallVideoCommentActivity.createIntent(context,currentVideo));
        }
    }

}
