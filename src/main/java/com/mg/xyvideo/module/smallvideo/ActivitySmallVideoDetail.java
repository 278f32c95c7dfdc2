/*
 * Shows a vertically paged list of short videos, plays the page the layout manager reports as
 * selected, and overlays that video's title, author and like, collect and comment counts. The
 * start methods put either one bean or a list into the intent, and onCreate seeds videoList from
 * it. The adapter's load-more callback appends further batches from the server and can insert the
 * first ad bean the ad loader returns. Page callbacks drive selectPosition, which records history,
 * reports a watch and binds and starts the player of the first attached child. Like, collect,
 * dislike, report and watch actions go through updateVideoCount and applyCountChange, which share
 * the currentVideo and position fields.
 */
package com.mg.xyvideo.module.smallvideo;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import com.mg.xyvideo.common.ui.BaseActivity;
import com.mg.xyvideo.databinding.ActivitySmallVideoDetailBinding;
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
import com.mg.xyvideo.views.dialog.VideoMoreDialog;
import com.mg.xyvideo.views.player.OnViewPagerListener;
import com.mg.xyvideo.views.player.RecyclerVideoPlayManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import loan.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ActivitySmallVideoDetail extends BaseActivity {
    private static final String LOG_TAG = "ActivitySmallVideoDetai";

    /**
     * Bundle keys shared by the start methods and onCreate; EXTRA_BEAN and EXTRA_LIST_BEAN are
     * alternatives, and onCreate prefers the single bean when both are present.
     */
    private static final String EXTRA_BEAN = "BEAN";
    private static final String EXTRA_LIST_BEAN = "LISTBEAN";
    private static final String EXTRA_IS_TUISONG = "is_tuisong";
    private static final String EXTRA_TUISONG_ID = "tuisong_id";
    private Context context;
    private RecyclerView recyclerView;
    private SmallVideoDetailAdapter adapter;
    /**
     * Adapter index of the video last selected or acted on; scrollToNext and the "60" case scroll
     * to position + 1, and each click handler overwrites it with the index it is given.
     */
    private int position;
    /**
     * The bean that the overlay, EventListener actions and applyCountChange act on; selectPosition
     * sets it from videoList, each click handler and onWatchRecord overwrite it, and
     * updateVideoCount swaps it briefly while applying a confirmed change.
     */
    private VideoBean currentVideo;
    /**
     * Player of the first attached child at the last selectPosition of a playable video; it stays
     * null until then, so the lifecycle methods guard against null.
     */
    private IjkVideoView videoView;
    /**
     * Start icon inside the same item as videoView, toggled by resumePlayback, pausePlayback and
     * hideThumb.
     */
    private ImageView playIcon;
    private ActivitySmallVideoDetailBinding binding;

    /**
     * Created once in onCreate and handed to Advertisement.loadAd for each ad slot a response
     * carries.
     */
    private TTAdNative adNative;
    private ADRec adRec;
    /**
     * Read from the extras only when a single bean was passed, so it stays false for list starts.
     */
    private boolean isTuisong = false;
    private String tuisongId = "";

    /**
     * Opens the page with one video; any further videos come through the adapter's load-more
     * callback.
     */
    public static void start(Context context, VideoBean videoBean) {
        Intent intent = new Intent(context, ActivitySmallVideoDetail.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BEAN, videoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * onCreate reads this list only when the extras hold no single bean, which this method never
     * adds.
     */
    public static void startWithList(Context context, ArrayList<VideoBean> videoBenas) {
        Intent intent = new Intent(context, ActivitySmallVideoDetail.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_LIST_BEAN, videoBenas);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an activity is started from
     * a context that is not an activity.
     */
    public static void startFromPush(Context context, VideoBean videoBean, boolean isTuisong, String tuisongId) {
        Intent intent = new Intent(context, ActivitySmallVideoDetail.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BEAN, videoBean);
        bundle.putBoolean(EXTRA_IS_TUISONG, isTuisong);
        bundle.putString(EXTRA_TUISONG_ID, tuisongId);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets up the binding, event subscription and ad loader, fills videoList from the extras, then
     * wires the paging layout manager and adapter; the page listener is the only shown path that
     * calls selectPosition.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_small_video_detail);
        // The layout's click bindings call into EventListener, so it must be set before any user
        // input arrives.
        binding.setEventListener(new EventListener());
        // Paired with the unregister in onDestroy, so onPostSuccessEvent receives events for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        adNative = TTAdManagerHolder.get().createAdNative(context);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentVideo = bundle.getParcelable(EXTRA_BEAN);
            // The push flag and id are read only when a single bean was passed. Without a bean,
            // the list passed by startWithList is shown.
            if (currentVideo != null) {
                isTuisong = bundle.getBoolean(EXTRA_IS_TUISONG);
                tuisongId = bundle.getString(EXTRA_TUISONG_ID);
                videoList.add(currentVideo);
            } else if (bundle.getParcelableArrayList(EXTRA_LIST_BEAN) != null) {
                videoList.addAll(bundle.getParcelableArrayList(EXTRA_LIST_BEAN));
            }
        }

        recyclerView = binding.recyclerView;
        // A vertical, non-reversed layout manager whose listener reports page release and page
        // selection, which stop and start playback.
        RecyclerVideoPlayManager linearLayoutManager = new RecyclerVideoPlayManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The child index assumes the outgoing page is the first attached child when
                // moving to the next page and the second when moving back.
                Logger.d(LOG_TAG, "release pos=" + position + ",isNext=" + isNext);
                setPlayButtonVisible(false);
                stopPlayingAt(isNext ? 0 : 1);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Logger.d(LOG_TAG, "selected pos=" + position);
                // Posting defers selectPosition until after the current scroll callback, so the
                // getChildAt(0) it reads comes from the settled layout.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        selectPosition(position);
                    }
                });
            }
        });

        adapter = new SmallVideoDetailAdapter(this, R.layout.item_small_video_detail, videoList);
        recyclerView.setAdapter(adapter);
        // Load-more fires one item before the end of the list; each time it calls refresh, which
        // fetches another batch.
        adapter.setPreLoadNumber(1);
        adapter.setOnLoadMoreListener(() -> refresh(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, pos) -> {
            handleItemClick(adapter, view, pos);
        });
    }

    private void refresh() {
        loadVideos();
    }

    /**
     * A tap toggles the tapped item's own player, not videoView, and sets the activity start icon
     * to match; null beans, ad beans and items without a video_view are ignored.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int pos) {
        Logger.d(LOG_TAG, "pos=" + pos);
        IjkVideoView clickedVideoView = view.findViewById(R.id.video_view);
        VideoBean videoBean = (VideoBean) adapter.getData().get(pos);
        if (videoBean == null || videoBean.isAd() || clickedVideoView == null) {
            return;
        }
        if (clickedVideoView.isPlaying()) {
            clickedVideoView.pause();
            setPlayButtonVisible(true);
        } else {
            clickedVideoView.start();
            setPlayButtonVisible(false);
        }
    }

    /**
     * Controls the activity-level start icon from the binding, which is separate from the per-item
     * playIcon that resumePlayback and pausePlayback toggle.
     */
    private void setPlayButtonVisible(boolean show) {
        if (show) {
            binding.startIcon.setVisibility(View.VISIBLE);
        } else {
            binding.startIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // resumePlayback runs here and again in onResume, so it must be harmless to call twice in
        // a row.
        resumePlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is released while the activity is hidden; videoView keeps the reference, and
        // onStart calls start on it again.
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share library so a share flow started from this page can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onPostSuccessEvent(PostSuccessEvent postSuccessEvent) {
        // Only events with a positive videoId add to the comment count. Events posted by
        // updateVideoUi reach this subscriber too.
        if (postSuccessEvent.videoId > 0) {
            // The count goes to currentVideo, whichever video the event names.
            currentVideo.setCommentCount(currentVideo.getCommentCount() + 1);
            updateVideoUi(currentVideo, true);
        }
    }

    /**
     * The index is a position among attached child views, not an adapter position; the thumbnail
     * is shown again over the released player, and release happens only when the item has a
     * thumbnail view.
     */
    public void stopPlayingAt(int index) {
        View view = recyclerView.getChildAt(index);
        if (view != null) {
            IjkVideoView vv = view.findViewById(R.id.video_view);
            ImageView thumb = view.findViewById(R.id.iv_thumb);
            if (thumb != null) {
                thumb.setVisibility(View.VISIBLE);
                vv.release();
            }
        }
    }

    private void recordHistory(String videoBeanId) {
        // Appends the id after a comma, encodes the whole string, and stores the result in both
        // SharedBaseInfo and ConstHelper; requestVideos later sends ConstHelper's history. For
        // example, a stored "a" and id 42 pass "a,42" to encodeHistory.
        String strHistory = SharedBaseInfo.Companion.getInstance().getVideoHistory();
        String strEncode;
        String strNewHistory = strHistory + "," + videoBeanId;
        strEncode = ConstHelper.INSTANCE.encodeHistory(strNewHistory);
        SharedBaseInfo.Companion.getInstance().setVideoHistory(strEncode);
        ConstHelper.INSTANCE.saveHistory(strEncode);
    }

    /**
     * Positions at or past videoList's end are ignored. An ad hides the overlay, a video with a
     * URL is shown and played, and a bean that is neither leaves the overlay and player as they
     * were.
     */
    public void selectPosition(int position) {
        if (videoList.size() <= position) {
            return;
        }

        this.position = position;
        currentVideo = videoList.get(position);
        if (currentVideo != null && currentVideo.isAd()) {
            setViewsVisibility(View.GONE);
        } else if (currentVideo != null && currentVideo.getBsyUrl() != null) {
            updateVideoUi(currentVideo, false);

            recordHistory(String.valueOf(currentVideo.getId()));
            // onWatchRecord sets currentVideo and position to the same values they already hold
            // here and sends the watch request.
            VideoDataDbManager.INSTANCE.insert(currentVideo, 20);
            onWatchRecord(currentVideo, this.position);
            // The play report is skipped for the first video selected after creation and sent for
            // each later one.
            if (!firstPlay) {
                UmengPointClick.INSTANCE.reportSmallVideoPlay(context, String.valueOf(currentVideo.getId()), "2");
            }
            firstPlay = false;

            // Child 0 is taken as the selected page, since the posted callback runs after the
            // scroll has settled on it.
            View view = recyclerView.getChildAt(0);
            if (view != null) {
                videoView = view.findViewById(R.id.video_view);
                playIcon = view.findViewById(R.id.iv_start);
                ImageView thumb = view.findViewById(R.id.iv_thumb);
                if (videoView != null) {
                    // Listeners are attached before the URI is set, so callbacks from this load
                    // reach them; the thumbnail is captured now, so hideThumb later hides this
                    // page's cover.
                    videoView.setOnInfoListener((mp, what, extra) -> onInfo(thumb, mp, what, extra));
                    videoView.setOnPreparedListener(m -> onPreparedLog(m));
                    videoView.setOnErrorListener((m, a, e) -> onErrorReport(m, a, e));
                    videoView.setOnPreparedListener(m -> onPreparedShow(m));
                    videoView.setOnErrorListener((m, a, e) -> onErrorCheck(m, a, e));
                    videoView.setOnCompletionListener(m -> onCompletion(m));
                    videoView.setVideoURI(Uri.parse(currentVideo.getBsyUrl()));
                    videoView.start();
                }
            }
        }
    }

    /**
     * Stays true until the first playable video is selected.
     */
    private boolean firstPlay = true;

    private boolean onInfo(ImageView thumb, IMediaPlayer mp, int what, int extra) {
        Logger.d(LOG_TAG, "info1=" + what);
        Logger.d(LOG_TAG, "info2=" + extra);
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // Rendering start means a first frame is ready; the cover and start icon are hidden
            // 200 ms after it.
            new Handler().postDelayed(() -> hideThumb(thumb), 200);
        }
        return false;
    }

    /**
     * thumb belongs to the page bound when the listener was set, while playIcon is the field and
     * may already refer to a newer page.
     */
    private void hideThumb(ImageView thumb) {
        if (thumb != null) {
            thumb.setVisibility(View.GONE);
        }

        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
    }

    private static void onPreparedLog(IMediaPlayer iMediaPlayer) {
        Logger.d(LOG_TAG, "prepared111");
    }

    //ijk播放出错监听
    private static boolean onErrorReport(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Shows a network toast only when no network is available; otherwise the failure is only
        // logged. It returns false in both cases.
        Logger.d(LOG_TAG, "Error1=" + what);
        Logger.d(LOG_TAG, "Error2=" + extra);
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.show(R.string.app_network_error);
        } else {
            Logger.d(LOG_TAG, "播放失败");
        }
        return false;
    }

    private static void onPreparedShow(IMediaPlayer iMediaPlayer) {
        Logger.d(LOG_TAG, "prepared111");
    }

    //ijk播放出错监听
    private static boolean onErrorCheck(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Same handling as onErrorReport: a toast only without network, otherwise a log line, and
        // false is returned.
        Logger.d(LOG_TAG, "Error1=" + what);
        Logger.d(LOG_TAG, "Error2=" + extra);
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            ToastUtil.show(R.string.app_network_error);
        } else {
            Logger.d(LOG_TAG, "播放失败");
        }
        return false;
    }

    //ijk播放完成监听
    private void onCompletion(IMediaPlayer iMediaPlayer) {
        // Restarting on completion loops the current video until another page is selected.
        Logger.d(LOG_TAG, "complete111");
        videoView.start();
    }

    /**
     * Starts videoView and hides the item start icon; before any playable video has been selected
     * both fields are null and nothing happens.
     */
    public void resumePlayback() {
        if (videoView != null) {
            videoView.start();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The mirror of resumePlayback: pauses the player and shows the item start icon, doing nothing
     * while both fields are null.
     */
    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    public void scrollToNext() {
        // Smooth-scrolls to the next adapter index; the page callbacks then select and play it.
        recyclerView.smoothScrollToPosition(position + 1);
    }

    /**
     * Copies the bean's fields into the overlay, returning early once the activity is destroyed,
     * since network callbacks can arrive after that. A love or collection value of "0" gives the
     * white icon, and any other value, null included, gives the red one. With postEvent true, the
     * bean is broadcast in a PostSuccessEvent.
     */
    public void updateVideoUi(VideoBean videoBean, boolean postEvent) {
        if (videoBean == null || isDestroyed()) {
            return;
        }
        setViewsVisibility(View.VISIBLE);
        ImageUtil.loadHeadImage(videoBean.getBsyHeadUrl(), binding.userHeadIcon, null);
        binding.titleText.setText(videoBean.getTitle());
        binding.userNameText.setText(videoBean.getVideoAuthor());
        binding.tvCollect.setText(String.valueOf(videoBean.getCollectionCount()));
        binding.commentText.setText(String.valueOf(videoBean.getCommentCount()));
        binding.followText.setText(String.valueOf(videoBean.getLoveCount()));
        if ("0".equals(videoBean.getLove())) {
            ImageUtil.setDrawable(binding.followText, R.mipmap.ic_praise_72, 0);
            ImageUtil.setTextColor(binding.followText, R.color.white);
        } else {
            ImageUtil.setDrawable(binding.followText, R.mipmap.ic_praise_72_red, 0);
            ImageUtil.setTextColor(binding.followText, R.color.red_ff5765);
        }
        if ("0".equals(videoBean.getCollection())) {
            ImageUtil.setDrawable(binding.tvCollect, R.mipmap.ic_collect_72, 0);
            ImageUtil.setTextColor(binding.tvCollect, R.color.white);
        } else {
            ImageUtil.setDrawable(binding.tvCollect, R.mipmap.ic_collect_72_red, 0);
            ImageUtil.setTextColor(binding.tvCollect, R.color.red_ff5765);
        }
        if (postEvent) {
            EventBus.getDefault().post(new PostSuccessEvent(videoBean, 20));
        }
    }

    /**
     * Applies one visibility to every overlay view; selectPosition uses GONE for ads, and
     * updateVideoUi restores VISIBLE.
     */
    public void setViewsVisibility(int visibility) {
        binding.userHeadIcon.setVisibility(visibility);
        binding.titleText.setVisibility(visibility);
        binding.userNameText.setVisibility(visibility);
        binding.tvCollect.setVisibility(visibility);
        binding.commentText.setVisibility(visibility);
        binding.followText.setVisibility(visibility);
        binding.shareIcon.setVisibility(visibility);
        binding.tvDownload.setVisibility(visibility);
    }

    /**
     * Chooses which ad position field requestVideos reads. It becomes false once an ad is inserted
     * or a response has no ad entry, and it stays true when the entry is skipped or the ad fails
     * to load.
     */
    private boolean firstLoad = true;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Filled in onCreate and handed to the adapter; selectPosition indexes it by adapter position.
     */
    private List<VideoBean> videoList = new ArrayList<>();

    private void loadVideos() {
        requestVideos(ParamsStore.INSTANCE.getCategoryId());
    }

    /**
     * Fetches another batch. The request carries the user id, an ad name, a fixed "2", the app
     * version, the encoded watch history and the device id, but no page number.
     */
    public void requestVideos(int categoryId) {
        boolean tuisong = isTuisong;
        RDClient.getService(CommonService.class).getSmallVideoList(String.valueOf(UserInfoStore.INSTANCE.getId()), ADName.INSTANCE.getSmallVideoListDeblocking(), "2", AndroidUtils.getAppVersion(context), ConstHelper.INSTANCE.getHistory(), AndroidUtils.getDeviceId(this, true))
                .enqueue(new RequestCallBack<HttpResult<VideoListBeanTwo>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<VideoListBeanTwo>> call, Response<HttpResult<VideoListBeanTwo>> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            HttpResult<VideoListBeanTwo> result = response.body();
                            VideoListBeanTwo videoListBean = result.getData();
                            VideoListBeanTwo.DataBean temp = videoListBean.getData();
                            videoListBean.getPage();
                            if (temp != null) {
                                List<VideoBean> beanList = temp.getPage();
                                // The batch is appended before any ad is placed, and
                                // loadMoreComplete lets the adapter ask for more.
                                adapter.addData(beanList);
                                adapter.loadMoreComplete();

                                // Both sizes are taken after the append, so listSize - beanSize is
                                // the adapter index of the batch's first video.
                                int listSize = adapter.getData().size();
                                int beanSize = beanList.size();
                                List<ADRec> adVo = temp.getAdvertVos();
                                if (adVo != null && !adVo.isEmpty()) {
                                    ADRec adRec = adVo.get(0);
                                    if (adRec != null) {
                                        // Only an entry with type "2" and code "7" is loaded; any
                                        // other entry leaves firstLoad unchanged.
                                        if ("2".equals(adRec.getAdType()) && "7".equals(adRec.getAdCode())) {
                                            Advertisement.loadAd(context, adRec.getAdId(), adRec.getPositionId(), adNative, 1, 0, new Advertisement.AdGetListener() {
                                                @Override
                                                public void onAdLoaded(List<VideoBean> vos) {
                                                    if (vos.size() > 0) {
                                                        VideoBean videoBean =  vos.get(0);
                                                        int firstAdIndex = 0;
                                                        // A position that is not a number makes
                                                        // Integer.valueOf throw NumberFormatException, and a
                                                        // missing one leaves the index at 0.
                                                        if (firstLoad && adRec.getFirstLoadPosition() != null) {
                                                            firstAdIndex = Integer.valueOf(adRec.getFirstLoadPosition());
                                                        } else if (!firstLoad && adRec.getSecondLoadPosition() != null) {
                                                            firstAdIndex = Integer.valueOf(adRec.getSecondLoadPosition());
                                                        }
                                                        // The position is 1-based within the new batch.
                                                        // Example: 10 videos already and a batch of 10 give
                                                        // listSize 20 and beanSize 10; position 3 inserts at
                                                        // 20 - 10 + 3 - 1 = 12, before the batch's third
                                                        // video. A position of 0 or larger than the batch
                                                        // inserts nothing.
                                                        if (firstAdIndex != 0 && beanSize >= firstAdIndex) {
                                                            adapter.addData(listSize - beanSize + firstAdIndex - 1, videoBean);
                                                        }
                                                        firstLoad = false;
                                                    }
                                                }

                                                @Override
                                                public void onAdFailed() {

                                                }
                                            });
                                        }
                                    } else {
                                        firstLoad = false;
                                    }
                                } else {
                                    firstLoad = false;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Bound to the layout's clickable views; each action uses currentVideo and position as the
     * last selection or action left them.
     */
    public class EventListener {
        public void onBack() {
            finish();
        }

        public void onLike() {
            onLikeClick(currentVideo, position);
        }

        public void onCollect() {
            onCollectClick(currentVideo, position);
        }

        public void onMore() {
            UmengPointClick.INSTANCE.reportShareClick(context, "2", "" + currentVideo.getId());
            // Playback is paused before the dialog opens and is resumed only through the dialog's
            // onClose callback.
            pausePlayback();
            VideoMoreDialog videoMoreDialog = VideoMoreDialog.newInstance(currentVideo, position, 20, 0);
            videoMoreDialog.show(getSupportFragmentManager(), VideoMoreDialog.class.getSimpleName());
            videoMoreDialog.setTypeClickListener(new VideoMoreDialog.TypeClickListener() {
                @Override
                public void onLove(VideoBean videoBean, int position) {
                    onLikeClick(videoBean, position);
                }

                @Override
                public void onCollect(VideoBean videoBean, int position) {
                    onCollectClick(videoBean, position);
                }

                @Override
                public void onDislike(VideoBean videoBean, int position) {
                    BToast.show(context, "将减少此类型推荐");
                    // Dislike goes through onShareClick, whose type "60" scrolls to the next
                    // video.
                    onShareClick(videoBean, position);
                }

                @Override
                public void onReport(VideoBean videoBean, int position) {
                    onReportClick(videoBean, position);
                }

                @Override
                public void onClose() {
                    resumePlayback();
                }
            });
        }

        public void onReply() {
            // checkLogin takes openReply as its callback; openReply returns Unit to fit the Kotlin
            // function type.
            LoginUtils.checkLogin(context, this::openReply);
        }

        private Unit openReply() {
            startActivity(ReplyActivity.createVideoIntent(ActivitySmallVideoDetail.this, currentVideo));
            return null;
        }

        public void onComment() {
            // No login check is made here, unlike onReply.
            startActivity(SmallVideoCommentActivity.createIntent(ActivitySmallVideoDetail.this, currentVideo));
        }
    }

    /**
     * A love value of "0" sends "20", and any other value sends "50". When logged in, the server
     * is asked first and the change shows only on a 200 code; when logged out, applyCountChange
     * updates the bean and overlay at once, without a request.
     */
    public void onLikeClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return ;
        }
        currentVideo = videoBean;
        this.position = position;
        if (LoginUtils.isLogin()) {
            if ("0".equals(videoBean.getLove())) {
                updateVideoCount(videoBean, "20", true);
                UmengPointClick.INSTANCE.reportSmallVideoPraise(context, String.valueOf(videoBean.getId()));
            } else {
                updateVideoCount(videoBean, "50", true);
            }
        } else {
            if ("0".equals(videoBean.getLove())) {
                applyCountChange("20");
                UmengPointClick.INSTANCE.reportSmallVideoPraise(context, String.valueOf(videoBean.getId()));
            } else {
                applyCountChange("50");
            }
        }
    }

    /**
     * Collecting needs a login: needLogin true sends a logged-out user to LoginActivity and
     * changes nothing. A collection value of "0" sends "10", and any other value sends "40".
     */
    public void onCollectClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return ;
        }
        currentVideo = videoBean;
        this.position = position;
        if ("0".equals(videoBean.getCollection())) {
            updateVideoCount(videoBean, "10", true);
            UmengPointClick.INSTANCE.reportSmallVideoCollect(context, String.valueOf(videoBean.getId()));
        } else {
            updateVideoCount(videoBean, "40", true);
        }
    }

    /**
     * When logged in, the "60" scroll waits for a 200 code; when logged out, it happens at once.
     * The report is sent in both cases.
     */
    public void onShareClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return ;
        }
        currentVideo = videoBean;
        this.position = position;
        if (LoginUtils.isLogin()) {
            updateVideoCount(videoBean, "60", true);
        } else {
            applyCountChange("60");
        }
        UmengPointClick.INSTANCE.reportSmallVideoUnlike(context, String.valueOf(videoBean.getId()));
    }

    /**
     * Sent whether or not the user is logged in; a 200 code only shows a toast.
     */
    public void onReportClick(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return ;
        }
        currentVideo = videoBean;
        this.position = position;
        updateVideoCount(videoBean, "70", false);
    }

    /**
     * Called from selectPosition; a 200 code adds one to the watch count and posts an update
     * event.
     */
    public void onWatchRecord(VideoBean videoBean, int position) {
        if (videoBean == null) {
            return ;
        }
        currentVideo = videoBean;
        this.position = position;
        updateVideoCount(videoBean, "30", false);
    }

    /**
     * A logged-out user is sent to LoginActivity only when needLogin is true. On a 200 code the
     * change is applied through applyCountChange; any other code is only logged, and the bean
     * keeps its old values.
     */
    public void updateVideoCount(VideoBean videoBean, String type, boolean needLogin) {
        if (needLogin && !LoginUtils.isLogin()) {
            LoginActivity.Companion.newInsteance(this, false);
            return ;
        }
        String id = String.valueOf(UserInfoStore.INSTANCE.getId());
        RDClient.getService(CommonService.class).updateCount(id, String.valueOf(videoBean.getId()), "20", type).enqueue(new RequestCallBack<HttpResult<String>>() {
            @Override
            public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                if (response.body().getCode() == 200) {
                    Logger.d(LOG_TAG, "操作成功");
                    // The change is for the video the request was for, which may no longer be
                    // the one shown; the shown one's counts are then shown again.
                    VideoBean shown = currentVideo;
                    currentVideo = videoBean;
                    applyCountChange(type);
                    currentVideo = shown;
                    // The comparison is by reference, so a different object with the same content
                    // is still redrawn.
                    if (shown != videoBean) {
                        updateVideoUi(shown, false);
                    }
                } else {
                    Logger.d(LOG_TAG, "操作失败");
                }
            }
        });
    }


    /**
     * Every type code acts on currentVideo and position, not on a bean passed in. That is why each
     * click handler sets both fields before it calls updateVideoCount or this method.
     */
    public void applyCountChange(String type) {
        switch (type) {
            case "20":
                BToast.show(context, "点赞成功");
                currentVideo.setLove("1");
                // Counts move by exactly one each way: a love count of 7 becomes 8 on "20" and
                // returns to 7 on "50".
                currentVideo.setLoveCount(currentVideo.getLoveCount() + 1);
                updateVideoUi(currentVideo, true);
                break;
            case "50":
                BToast.show(context, "取消点赞成功");
                currentVideo.setLove("0");
                currentVideo.setLoveCount(currentVideo.getLoveCount() - 1);
                updateVideoUi(currentVideo, true);
                break;
            case "60":
                // Scrolls from position, which the caller has just set to the acted-on video's
                // index.
                recyclerView.smoothScrollToPosition(position + 1);
                break;
            case "10":
                BToast.show(context, "收藏成功");
                currentVideo.setCollection("1");
                currentVideo.setCollectionCount(currentVideo.getCollectionCount() + 1);
                updateVideoUi(currentVideo, true);
                break;
            case "40":
                BToast.show(context, "取消收藏成功");
                currentVideo.setCollection("0");
                currentVideo.setCollectionCount(currentVideo.getCollectionCount() - 1);
                updateVideoUi(currentVideo, true);
                break;
            case "30":
                // The watch count is not shown in the overlay, but updateVideoUi still redraws and
                // posts the event.
                currentVideo.setWatchCount(currentVideo.getWatchCount() + 1);
                updateVideoUi(currentVideo, true);
                break;
            case "70":
                // "70" only shows a toast; the bean and overlay stay as they are.
                BToast.show(context, "举报成功");
                break;
        }
    }
}
