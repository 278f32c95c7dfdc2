/*
 * Drives the detail screen for one home-feed video. It plays the video in a bound player and shows
 * the video's header and counts. Below that it shows a list of related videos with ads and
 * load-more rows, an optional horizontal list of videos from the same gather, and a paged,
 * sortable comment list. The start helpers pack the video, an optional category, a scroll flag, a
 * duration and a source tag into intent extras, and onCreate unpacks them before it sets up the
 * player and lists and starts the first requests. The field video holds the video now shown;
 * switchVideo, setCurrentVideo and onAdSkipped change it, and the count, comment and gather code
 * all read it. Service callbacks fill the shared item lists and adapters, while EventBus events
 * carry comment counts, fullscreen state and the id of the opened video between this screen and
 * others.
 */
package com.mg.xyvideo.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.log.Logger;
import com.erongdu.wireless.tools.utils.ActivityStackManager;
import com.erongdu.wireless.tools.utils.NetworkUtil;
import com.mg.global.ADName;
import com.mg.weather.utils.umeng.UmengPointClick;
import com.mg.xyvideo.MyApplication;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.BToast;
import com.mg.xyvideo.common.ConstHelper;
import com.mg.xyvideo.common.SensorsUtils;
import com.mg.xyvideo.common.ad.helper.AdSelfHelper;
import com.mg.xyvideo.common.ui.BaseActivity;
import com.mg.xyvideo.databinding.ActivityHomeVideoDetailBinding;
import com.mg.xyvideo.event.EventBackFromDetail;
import com.mg.xyvideo.event.EventHomeViewFullScreen;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.model.DataWithPageNo;
import com.mg.xyvideo.module.common.LoginUtils;
import com.mg.xyvideo.module.common.data.ADRec25;
import com.mg.xyvideo.module.home.adapter.VideoHomeDetailAdapter;
import com.mg.xyvideo.module.home.adapter.VideoHomeItemListAdapter;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.home.data.VideoCatBean;
import com.mg.xyvideo.module.home.data.VideoGatherVoBean;
import com.mg.xyvideo.module.home.data.VideoHomeListBean;
import com.mg.xyvideo.module.home.data.VideoListBean;
import com.mg.xyvideo.module.home.data.VideoListBeanThree;
import com.mg.xyvideo.module.home.data.VideoMultipleItem;
import com.mg.xyvideo.module.login.LoginActivity;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.module.mine.data.VideoDataDbManager;
import com.mg.xyvideo.module.smallvideo.ParamsStore;
import com.mg.xyvideo.module.smallvideo.newSmallVideo.dialog.InputDialog;
import com.mg.xyvideo.module.smallvideo.newSmallVideo.dialog.SmallVidoCommentDetailDialog;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.RequestCallBack;
import com.mg.xyvideo.network.api.CommonService;
import com.mg.xyvideo.utils.AndroidUtils;
import com.mg.xyvideo.utils.ImageUtil;
import com.mg.xyvideo.utils.VideoPlayerHelper;
import com.mg.xyvideo.utils.binding.StringUtils;
import com.mg.xyvideo.utils.log.LogUtil;
import com.mg.xyvideo.utils.statistics.BuryingPoint;
import com.mg.xyvideo.views.dialog.VideoMoreDialog;
import com.mg.xyvideo.views.player.VideoHomePlayer;
import com.mg.xyvideo.views.player.VideoPlayController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.warkiz.widget.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import loan.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Each start helper stores the VideoBean under KEY_BEAN, and onCreate takes it as the first
 * current video; later steps such as initRecyclerViews and loadRandomVideos read it from there.
 */
public class ActivityHomeVideoDetail extends BaseActivity {

    private static final String TAG = "ActivityHomeVideoDetail";

    /**
     * Set to this in onCreate and used as the context for service helpers, dialogs, toasts and the
     * player.
     */
    private FragmentActivity activity;
    private ActivityHomeVideoDetailBinding binding;

    /**
     * The start helpers and onCreate share these bundle keys; the source tag travels under the
     * literal "isFrom" key instead of a constant.
     */
    private static final String KEY_BEAN = "BEAN";

    private static final String KEY_SCROLL = "SCROLL";

    private static final String KEY_DURATION = "duration";

    private static final String KEY_VIDEO_CAT_BEAN = "VIDEOCATBEAN";

    /**
     * Replaced whenever playback moves to another video, so actions, counts and comment requests
     * always follow the video on screen.
     */
    private VideoBean video;          //当前视频

    /**
     * May be null after launch; loadRandomVideos then swaps in VideoCatBean(0, "", "1"), which
     * loadRelatedVideos reads afterwards.
     */
    private VideoCatBean videoCat;     //分类

    /**
     * Picks the scrollToStart target: true scrolls past the related list, false scrolls to the
     * top; switchVideo clears it and onToggleScroll flips it.
     */
    private boolean autoScroll;         //自动滚动

    private VideoHomeDetailAdapter detailAdapter;

    /**
     * Uses the same adapter class as the related list, but over commentItems, so rows are told
     * apart by item type (4 comment, 5 empty placeholder, 7 sort header).
     */
    private VideoHomeDetailAdapter commentAdapter;

    /**
     * Horizontal manager for the gather list; it stays null until initGatherList runs, and the
     * scroll listener and scrollGatherTo check it first.
     */
    private LinearLayoutManager gatherLayoutManager;

    /**
     * One-shot requests read by playVideo: needAutoPlay comes from onAdSkipped and seekPosition
     * from playFromPosition, and playVideo resets both after use.
     */
    private boolean needAutoPlay;
    private long seekPosition;

    /**
     * Sends no category, scroll flag or duration, so onCreate reads false and 0 for those (the
     * Bundle defaults).
     */
    public static void startWithFrom(Context context, VideoBean video, String from) {
        Intent intent = new Intent(context, ActivityHomeVideoDetail.class);
        Bundle b = new Bundle();

        b.putSerializable(KEY_BEAN, video);
        b.putString("isFrom", from);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity launch the screen; with no
     * "isFrom" extra, from ends up null, which TextUtils.isEmpty counts as no source.
     */
    public static void startInNewTask(Context context, VideoBean video) {
        Intent intent = new Intent(context, ActivityHomeVideoDetail.class);
        Bundle b = new Bundle();

        b.putSerializable(KEY_BEAN, video);
        intent.putExtras(b);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithCategory(Context context, VideoBean video, VideoCatBean videoCatBean, boolean autoScroll, String from) {
        Intent intent = new Intent(context, ActivityHomeVideoDetail.class);
        Bundle b = new Bundle();

        b.putSerializable(KEY_BEAN, video);
        b.putSerializable(KEY_VIDEO_CAT_BEAN, videoCatBean);
        b.putBoolean(KEY_SCROLL, autoScroll);
        b.putString("isFrom", from);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * The duration extra reaches the player through setDuration each time playVideo runs.
     */
    public static void startWithCategoryAndDuration(final Context context,
                                                    final VideoBean video, final VideoCatBean videoCatBean,
                                                    final boolean autoScroll, long duration, String from) {
        Intent intent = new Intent(context, ActivityHomeVideoDetail.class);
        Bundle b = new Bundle();

        b.putSerializable(KEY_BEAN, video);
        b.putSerializable(KEY_VIDEO_CAT_BEAN, videoCatBean);
        b.putBoolean(KEY_SCROLL, autoScroll);
        b.putLong(KEY_DURATION, duration);
        b.putString("isFrom", from);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a shared-element transition from the caller's player; the name
     * "player" must match the transition name that onCreate gives binding.videoPlayer.
     */
    public static void startWithSharedPlayer(final Context context,
                                             final VideoHomePlayer homePlayer,
                                             final VideoBean video,
                                             final VideoCatBean videoCatBean,
                                             final boolean autoScroll,
                                             long duration,
                                             final String from) {
        final Intent intent = new Intent(context, ActivityHomeVideoDetail.class);
        final Bundle b = new Bundle();

        b.putSerializable(KEY_BEAN, video);
        b.putSerializable(KEY_VIDEO_CAT_BEAN, videoCatBean);
        b.putBoolean(KEY_SCROLL, autoScroll);
        b.putLong(KEY_DURATION, duration);
        b.putString("isFrom", from);

        intent.putExtras(b);
        // The cast needs the caller to pass an Activity, because scene transition options are
        // built from an Activity.
        Activity activity = (Activity) context;
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, homePlayer, "player");
        context.startActivity(intent, options.toBundle());
    }

    /**
     * homeItems is the live backing list of detailAdapter, so addData and remove on the adapter
     * change it too; commentItems is rebuilt by loadComments and handed back with setNewData.
     */
    List<VideoMultipleItem> homeItems = new ArrayList<>();
    List<VideoMultipleItem> pendingItems = new ArrayList<>();
    List<VideoMultipleItem> commentItems = new ArrayList<>();
    /**
     * Start offset passed in by the launcher; playVideo sends it to the player on every call, not
     * only the first.
     */
    private long duration = 0;

    /**
     * Buffer of random videos; pollNextVideo takes from the front, and loadRandomVideos appends
     * more.
     */
    private List<VideoBean> videoQueue = new ArrayList<>();
    private String from = "";

    /**
     * Adapter position of the load-more row that was tapped last.
     */
    private int currentPosition = -1;

    /**
     * Guards gather-list paging so only one loadMoreHomeVideos request runs at a time; it is
     * cleared before a request and set back in both callbacks.
     */
    private boolean canLoadMore = true;

    /**
     * Id of the video the screen opened with; switching videos does not change it, and onDestroy
     * posts it back in EventBackFromDetail.
     */
    private long videoId = -1;
    /**
     * isAppendingVideos tells the loadRelatedVideos success handler to replace the trailing
     * load-more row with new rows; isLoadingMore stops a second tap from sending a duplicate page
     * request.
     */
    private boolean isAppendingVideos = false;
    private boolean isLoadingMore = false;

    // 是否播放过
    boolean hasPlayed = false;

    /**
     * Related-video list, kept so that getViewByPosition can reach views inside the load-more row.
     */
    private RecyclerView recyclerView;

    /**
     * Playback does not start here; onResume calls restorePlayback, which finds hasPlayed false
     * and runs checkNetworkAndLoad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_video_detail);
        // Top padding equal to the status bar height keeps the content from drawing under the
        // status bar.
        binding.getRoot().setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        // The layout's click bindings call the EventListener methods below.
        binding.setEventListener(new EventListener());
        bindListeners();

        // NoSuchMethodError is caught so that platforms without setTransitionName skip the
        // shared-element name instead of crashing.
        try {
            if (AndroidUtils.supportsTransition() && binding.videoPlayer != null) {
                binding.videoPlayer.setTransitionName("player");
            }
        } catch (NoSuchMethodError e) {
            // setTransitionName is not available on this platform
        }
        // Reads the launch extras; missing keys give null, false or 0, and videoId stays -1 when
        // no bean was sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            video = (VideoBean) bundle.getSerializable(KEY_BEAN);
            videoCat = (VideoCatBean) bundle.getSerializable(KEY_VIDEO_CAT_BEAN);
            autoScroll = bundle.getBoolean(KEY_SCROLL);
            duration = bundle.getLong(KEY_DURATION);
            from = bundle.getString("isFrom");
            if (video != null)
                videoId = video.getId();
        }
        // The player and its controller must exist before bindVideoInfo and the first playback
        // call.
        initPlayer();
        // Registers before any requests start, so PostSuccessEvent and fullscreen events from
        // those flows reach this instance.
        EventBus.getDefault().register(this);
        bindVideoInfo(video, false);//绑定第一条视频

        // homeItems must be seeded before initRecyclerViews, because detailAdapter wraps that same
        // list.
        homeItems.addAll(pendingItems);
        // Fills videoQueue ahead of time so pollNextVideo has videos ready.
        loadRandomVideos(10);
        initRecyclerViews();

        // Resets the shared page counter so the first loadDetailData asks for page 1.
        ParamsStore.INSTANCE.setPage(1, "refreshHomeDetailPage");
        loadDetailData();
    }

    private void bindListeners() {
        binding.errorLayout.setOnClickListener(this::onErrorViewClick);
        binding.refreshButton.setOnClickListener(this::onRefreshClick);
    }

    /**
     * Only records the click for analytics; taps on the error layout do not reload anything.
     */
    @SensorsDataInstrumented
    private void onErrorViewClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Retries the first-page detail load; on success the error layout is hidden again.
     */
    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        loadDetailData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Chooses between playing at once and showing the no-wifi overlay: with no network it shows a
     * retry button, on mobile data with the tip enabled it shows the size prompt and ad, and
     * otherwise it hides the overlay and plays.
     */
    private void checkNetworkAndLoad() {
        LogUtil.e("========================================================init" + binding.videoPlayer.hashCode());
        if (!NetworkUtil.isNetworkAvailable(this)) {
            findViewById(R.id.bg_no_wifi).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.no_wifi_text)).setText("");
            ((TextView) findViewById(R.id.no_wifi_btn)).setText("");
            findViewById(R.id.no_wifi_btn).setOnClickListener(this::onNoWifiRetryClick);
        } else {
            // An empty network type is treated as not being on mobile data, so playback starts
            // without a prompt.
            final String currentNetwork = AndroidUtils.getMobileNetworkType(activity);
            if (TextUtils.isEmpty(currentNetwork)) {
                findViewById(R.id.bg_no_wifi).setVisibility(View.GONE);
                playVideo(video, false);
            } else if (ConstHelper.INSTANCE.isMobileDataTipEnabled()) { // 使用移动网络且需要提示
                findViewById(R.id.bg_no_wifi).setVisibility(View.VISIBLE);
                // A size of "0" or an empty size gets the plain prompt text; any other size is
                // written into the text.
                if (TextUtils.isEmpty(video.getVideoSize()) || "0".equals(video.getVideoSize())) {
                    ((TextView) findViewById(R.id.no_wifi_text)).setText("");
                } else {
                    ((TextView) findViewById(R.id.no_wifi_text)).setText("" + video.getVideoSize() + "");
                }
                ((TextView) findViewById(R.id.no_wifi_btn)).setText("");
                showNoWifiAd();
                // The play button records a mobile-data play and then starts the current video.
                findViewById(R.id.no_wifi_btn).setOnClickListener(this::onNoWifiPlayClick);
            } else {
                findViewById(R.id.bg_no_wifi).setVisibility(View.GONE);
                playVideo(video, false);
            }
        }
    }

    /**
     * Runs the whole check again, so restoring the connection leads straight to playback.
     */
    @SensorsDataInstrumented
    private void onNoWifiRetryClick(View view) {
        checkNetworkAndLoad();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onNoWifiPlayClick(View view) {
        // Counting comes first so that the tip can be switched off for later videos before this
        // one plays.
        recordNoWifiPlay();
        findViewById(R.id.bg_no_wifi).setVisibility(View.GONE);
        playVideo(video, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The gather list is set up here only when the first video belongs to a gather;
     * refreshGatherList sets it up on demand for later videos.
     */
    private void initRecyclerViews() {
        //    分集列表
        if (video.checkIsGatherId())
            initGatherList();
//      详情列表
        recyclerView = binding.detailRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps homeItems itself, so rows added in loadRelatedVideos show up in both.
        detailAdapter = new VideoHomeDetailAdapter(this, homeItems);
        recyclerView.setAdapter(detailAdapter);
        this.detailAdapter.setOnItemClickListener(this::onHomeItemClick);
//      评论列表
        final RecyclerView recyclerView = binding.commentRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new VideoHomeDetailAdapter(this, new ArrayList<>());
        getSupportFragmentManager();
        commentAdapter.setOnItemClickListener(this::onCommentItemClick);
        commentAdapter.setOnItemChildClickListener(this::onCommentChildClick);
        // Reaching the end of the comment list loads the next page after a one-second delay.
        commentAdapter.setOnLoadMoreListener(() -> postLoadComments(recyclerView), recyclerView);
        recyclerView.setAdapter(commentAdapter);
    }

    //点击detailAdapter的事件
    private void onHomeItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (adapter.getItemViewType(position)) {
            case 2:
                VideoBean videoBean = homeItems.get(position).getmVideoBean();
                // canPlayVideo rejects the video already playing, ad rows, and taps made while the
                // no-wifi overlay is up.
                if (canPlayVideo(videoBean)) {
                    switchVideo(homeItems.get(position).getmVideoBean(), "21");
                }
                break;
            case 3:
                // Ignores extra taps until the pending page request ends; both callbacks of
                // loadRelatedVideos reset the flag.
                if (isLoadingMore) return;
                isLoadingMore = true;
                Logger.e(TAG, "可以加载更多了");
                // getViewByPosition returns null when the row is not laid out, so each view is
                // null-checked before its progress state is shown.
                TextView tv_load_more = (TextView) detailAdapter.getViewByPosition(recyclerView, position, R.id.load_more_btn);
                View pbView = detailAdapter.getViewByPosition(recyclerView, position, R.id.pb_progressbar);
                if (pbView != null) pbView.setVisibility(View.VISIBLE);
                if (tv_load_more != null)
                    tv_load_more.setText("");
                View loadView = detailAdapter.getViewByPosition(recyclerView, position, R.id.view_load);
                if (loadView != null) loadView.setVisibility(View.GONE);
                currentPosition = position;
                // Without this flag the success handler would not append, because homeItems is
                // already non-empty.
                isAppendingVideos = true;
                loadRelatedVideos(ParamsStore.INSTANCE.getHomeDetailPage(), false);
                break;
        }
    }

    //点击commentAdapter的事件
    private void onCommentItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (commentAdapter.getItemViewType(position)) {
            case 4:
                Comment comment = commentItems.get(position).getmCommentBean();
                //评论内容
                showCommentDialog(comment);
                break;
        }
    }

    //点击commentAdapter的控件
    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (adapter.getItemViewType(position)) {
            case 4:
                if (view.getId() == R.id.iv_like) {
                    Comment comment = commentItems.get(position).getmCommentBean();
                    // The comment's current like state chooses the request, so a liked comment is
                    // unliked and the reverse.
                    if (comment.isHasLike()) {
                        unlikeComment(position, comment);
                    } else {
                        likeComment(position, comment);
                    }
                }
                break;
            case 7:
                if (view.getId() == R.id.layout_sort) {
                    showSortPopup(view);
                }
                break;

        }
    }

    /**
     * The callback gets the comment list so the delay can run through its message queue.
     */
    private void postLoadComments(RecyclerView recyclerView) {
        recyclerView.postDelayed(this::loadMoreComments, 1000);
    }

    /**
     * refresh false keeps pageNo moving forward and reuses the sort order chosen last.
     */
    private void loadMoreComments() {
        //到底加载更多
        loadComments(false, commentType);
    }

    /**
     * Created once and reused; each show only swaps in the tapped comment.
     */
    SmallVidoCommentDetailDialog commentDialog;

    /**
     * 显示评论详情弹窗
     */
    private void showCommentDialog(Comment comment) {
        if (comment == null) {
            return;
        }
        if (commentDialog == null) {

            commentDialog = new SmallVidoCommentDetailDialog();
            commentDialog.setMaxHeight(binding.commentLayout.getHeight());
        }
        commentDialog.setComment(comment);
        commentDialog.show(getSupportFragmentManager());
    }

    /**
     * Sets up the horizontal gather list once: the more button, the layout manager, the adapter,
     * the item animator and the paging scroll listener.
     */
    private void initGatherList() {
        binding.gatherMoreView.setOnClickListener(this::onGatherButtonClick);
            gatherLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            binding.gatherRecyclerView.setLayoutManager(gatherLayoutManager);
            // Starts with no data; refreshGatherList fills it in when a gather arrives.
            gatherAdapter = new VideoHomeItemListAdapter(R.layout.item_home_list_video, null);
            binding.gatherRecyclerView.setAdapter(gatherAdapter);
            RecyclerView.ItemAnimator itemAnimator = binding.gatherRecyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) { // 取消Item 更新动画，避免闪动的问题
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            setGatherScrollListener();
    }

    /**
     * Pauses playback before opening the gather screen so that audio does not keep playing behind
     * it.
     */
    @SensorsDataInstrumented
    private void onGatherButtonClick(View view) {
        VideoPlayerHelper.INSTANCE.pause();
        openGatherDetail();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 跳集合详情
     */
    private void openGatherDetail() {
        if (gatherVo != null) {
            String gatherId = TextUtils.isEmpty(gatherVo.getId()) ? "" : gatherVo.getId();
            SensorsUtils.INSTANCE.trackGatherClick(gatherId,
                    TextUtils.isEmpty(gatherVo.getId()) ? "" : gatherVo.getTitle(), "", "");
            GatherActivity.Companion.start(this, gatherId, "gather_from_detail");
        }
    }
    /**
     * Last gather info received; a later response without a gather keeps the earlier value.
     */
    private VideoGatherVoBean gatherVo;
    public VideoHomeItemListAdapter gatherAdapter;
    /**
     * Shows the gather list only when gatherVo is known and the current video has a gather id;
     * otherwise it clears the list and hides the layout.
     */
    private void refreshGatherList() {
        if (gatherAdapter == null) {
            initGatherList();
        }

        if (gatherVo != null && video.checkIsGatherId()) {
            binding.gatherLayout.setVisibility(View.VISIBLE);
            binding.gatherTitleView.setText(String.format("", gatherVo.getTitle()));
            if (TextUtils.isEmpty(gatherVo.getCount())) binding.gatherCountView.setText("");
            else binding.gatherCountView.setText(String.format("", gatherVo.getCount()));
            List<VideoBean> searchData = gatherVo.getSearchData();
            // If the current video is not found in the list, the scroll falls back to the first
            // item.
            int currentPos = 0;
            if (CollectionUtils.isNotEmpty(searchData)) {
                int size = searchData.size();
                // Marks the playing video and scrolls to it; for ids [5, 8, 9] with current id 8,
                // item 1 is flagged current, the others are cleared, and the list scrolls to index
                // 1.
                for (int i = 0; i < size; i++) {
                    if (video.getId() == searchData.get(i).getId()) {
                        currentPos = i;
                        searchData.get(i).setCurrentVideo(true);
                    } else searchData.get(i).setCurrentVideo(false);
                    searchData.get(i).setGatherId(video.getGatherId());
                    // Each item gets its own VideoGatherVoBean built from the gather's fields,
                    // plus the current video's gather id.
                    searchData.get(i).setVideoGatherVoBean(new VideoGatherVoBean(gatherVo.getId(), gatherVo.getTitle(), gatherVo.getCount(), gatherVo.getSearchData()));
                }
                gatherAdapter.setNewData(searchData);
                scrollGatherTo(currentPos);

            } else {
                gatherAdapter.setNewData(new ArrayList<>());
                binding.gatherLayout.setVisibility(View.GONE);
            }
        } else {
            gatherAdapter.setNewData(new ArrayList<>());
            binding.gatherLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Offset 0 puts the target item at the left edge; negative positions are ignored.
     */
    private void scrollGatherTo(int position) {
        if (gatherLayoutManager != null && position >= 0) {
            gatherLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }
    /**
     * Pages the gather list in both directions once scrolling stops at either end, using the
     * direction of the last scroll movement.
     */
    private void setGatherScrollListener() {
        gatherAdapter.setOnItemClickListener(this::onGatherItemClick);
        binding.gatherRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the sign of the last horizontal movement, set by onScrolled, so an idle stop
            // can tell which end was reached.
            boolean scrolledRight = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (gatherLayoutManager == null) return;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        int lastVisibleItemPos = gatherLayoutManager.findLastCompletelyVisibleItemPosition();
                        int firstVisibleItemPos = gatherLayoutManager.findFirstCompletelyVisibleItemPosition();
                        int itemCount = gatherLayoutManager.getItemCount();
                        // 集合滚动到末尾
                        if (lastVisibleItemPos == itemCount - 1 && scrolledRight && canLoadMore) {
                            canLoadMore = false;
                            if (CollectionUtils.isEmpty(gatherAdapter.getData()))
                                return;
                            String lastOne = gatherAdapter.getData().get(gatherAdapter.getData().size() - 1).getTotalWeight();
                            long id = gatherAdapter.getData().get(gatherAdapter.getData().size() - 1).getId();
                            loadMoreHomeVideos(video,"left", lastOne, itemCount,id);
                        } else if (firstVisibleItemPos == 0 && !scrolledRight && canLoadMore) {
                            canLoadMore = false;
                            if (CollectionUtils.isEmpty(gatherAdapter.getData()))
                                return;
                            String lastOne = gatherAdapter.getData().get(0).getTotalWeight();
                            long id = gatherAdapter.getData().get(0).getId();
                            loadMoreHomeVideos(video, "right",lastOne, itemCount,id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledRight = dx > 0;
            }
        });

    }
    /**
     * "52" tags switches that come from the gather list; "21" tags those from the related list.
     */
    private void onGatherItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoBean videoBean = (VideoBean) gatherAdapter.getData().get(position);
        if (canPlayVideo(videoBean)) {
            switchVideo(videoBean, "52");
        }
    }

    /**
     * Reads the page from ParamsStore and marks the request as a first load, so the comments
     * reload too.
     */
    private void loadDetailData() {
        loadRelatedVideos(ParamsStore.INSTANCE.getHomeDetailPage(), true);
    }

    /**
     * Next comment page to ask for; a refresh resets it to 1 and each successful response adds
     * one.
     */
    int pageNo = 1;
    //评论按热度: 30  正序: 10  倒序: 20
    public int commentType = CommentType.DEFAULT_TYPE;
    /**
     * The like flag and count change only after the server answers, and the row at position is
     * then replaced with a fresh item that wraps the same comment.
     */
    private void likeComment(int position, Comment comment) {
        UserInfoStore userInfoStore = UserInfoStore.INSTANCE;
        RDClient.getService(CommonService.class)
                .giveUpComments(String.valueOf(userInfoStore.getId()), comment.getCommentId())
                .enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        comment.setHasLike(true);
                        comment.setLikeNum(comment.getLikeNum() + 1);
                        commentAdapter.setData(position, new VideoMultipleItem(4, comment));
                    }
                });
    }

    /**
     * Mirrors likeComment: after success it clears the flag, lowers the count by one and rebuilds
     * the row.
     */
    private void unlikeComment(int position, Comment comment) {
        UserInfoStore userInfoStore = UserInfoStore.INSTANCE;
        RDClient.getService(CommonService.class)
                .delCommentsGiveUp(String.valueOf(userInfoStore.getId()), comment.getCommentId())
                .enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        comment.setHasLike(false);
                        comment.setLikeNum(comment.getLikeNum() - 1);
                        commentAdapter.setData(position, new VideoMultipleItem(4, comment));
                    }
                });
    }


    /**
     * Counts plays started on mobile data and turns the tip off from the second one: a stored
     * count of 0 becomes 1 and the tip stays, and the next play makes it 2 and switches the tip
     * off.
     */
    private void recordNoWifiPlay() {
        int playCount = ConstHelper.INSTANCE.getMobileDataPlayCount();
        playCount++;
        ConstHelper.INSTANCE.setMobileDataPlayCount(playCount);
        if (playCount >= 2) {
            ConstHelper.INSTANCE.setMobileDataTipEnabled(false);
        }
    }

    /**
     * The ad button appears only when an ad is configured; its title replaces the label when
     * present, and a click handler is added only when it has a URL.
     */
    private void showNoWifiAd() {
        ADRec25 adRec25 = ConstHelper.INSTANCE.getNoWifiAd();
        if (adRec25 != null) {
            findViewById(R.id.no_wifi_btn_no).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adRec25.getTitle())) {
                ((TextView) findViewById(R.id.no_wifi_btn_no)).setText(adRec25.getTitle());
            }
            if (!TextUtils.isEmpty(adRec25.getUrl())) {
                findViewById(R.id.no_wifi_btn_no).setOnClickListener(view -> {
                    AdSelfHelper.INSTANCE.openAd(activity, adRec25);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Pauses the shared player before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        VideoPlayerHelper.INSTANCE.pause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("msg========= onstop");
    }

    /**
     * Frees the ad resources, tells the player the activity is gone, posts the opening video's id
     * back, unregisters from EventBus and releases every Jzvd player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailAdapter != null) {
            detailAdapter.destroyAds();
            detailAdapter.releaseAdNative();
        }

        binding.videoPlayer.onActivityDestroy();
        if (videoId != -1)
            EventBus.getDefault().post(new EventBackFromDetail(videoId));
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
    }

    /**
     * 回到detail页面的时候根据播放状态判断是否需要重新开始播放
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("msg==================  onResume");
        if (detailAdapter != null)
            detailAdapter.resumeAds();
        if (binding.videoPlayer != null) {
            binding.videoPlayer.onActivityResume();
        }
        //正在显示无wifi页面的时候不重新播放
        if (binding.videoPlayer != null && binding.videoPlayer.noWifiLayout.getVisibility() == View.GONE) {
            restorePlayback();
        }
    }
    /**
     * 恢复播放状态
     */
    private void restorePlayback() {
        LogUtil.e("===============onResume==当前状态==   " + binding.videoPlayer.state + " hasPlay== " + hasPlayed);
        if (binding.videoPlayer.state == Jzvd.STATE_IDLE || !hasPlayed) {
            checkNetworkAndLoad();
        } else {
            // A player that was still preparing is given its saved progress and moved to the
            // playing state.
            if (binding.videoPlayer.state == Jzvd.STATE_PREPARING) {
                long mSavePos = JZUtils.getSavedProgress(activity, binding.videoPlayer.jzDataSource.getCurrentUrl());
                binding.videoPlayer.setDuration(mSavePos);
                binding.videoPlayer.onStatePlaying();
            } else if (binding.videoPlayer.state == Jzvd.STATE_PAUSE) {
                binding.videoPlayer.onStatePlaying();
                binding.videoPlayer.mediaInterface.start();
            } else if (binding.videoPlayer.state == Jzvd.STATE_PLAYING) {
                // 保持当前状态
            } else if (binding.videoPlayer.state == Jzvd.STATE_NORMAL) {
                long mSavePos = JZUtils.getSavedProgress(activity, binding.videoPlayer.jzDataSource.getCurrentUrl());
                binding.videoPlayer.setDuration(mSavePos);
                binding.videoPlayer.startVideo();
            } else {
                checkNetworkAndLoad();
            }
        }
    }


    /**
     * Hands activity results to the share SDK so its share callbacks finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * refresh reloads comments from page 1 with the current sort; any positive videoId adds one to
     * the current video's comment count and rebinds it.
     */
    @Subscribe
    public void onPostSuccessEvent(PostSuccessEvent event) {
        if (event.refresh) {
            pageNo = 1;
            // 刷新评论
            loadComments(true, commentType);
        }
        if (event.videoId > 0) {
            int commentCount = video.getCommentCount();
            commentCount = commentCount + 1;
            video.setCommentCount(commentCount);
            bindVideoInfo(video, true);
        }
    }

    /**
     * 喜欢
     */
    public void onLoveClick(VideoBean videoBean, int position) {
        if (videoBean == null) return;
        if (LoginUtils.isLogin()) {
            if ("0".equals(videoBean.getLove())) {
                reportAction(videoBean, "20", true);

                String gatherIdStr = videoBean.getStringGatherId();
                String gatherTitle = videoBean.getGatherTitle();
                boolean actualGather = videoBean.checkIsGatherId();
                UmengPointClick.INSTANCE.reportVideoPraise(activity, String.valueOf(videoBean.getId()));
            } else {
                reportAction(videoBean, "50", true);
            }
        } else {
            if ("0".equals(videoBean.getLove())) {
                applyActionResult("20");

                String gatherIdStr = videoBean.getStringGatherId();
                String gatherTitle = videoBean.getGatherTitle();
                boolean actualGather = videoBean.checkIsGatherId();
                UmengPointClick.INSTANCE.reportVideoPraise(activity, String.valueOf(videoBean.getId()));
            } else {
                applyActionResult("50");
            }
        }
    }

    /**
     * 收藏
     */
    public void onCollectClick(VideoBean videoBean, int position) {
        if (videoBean == null) return;
        if ("0".equals(videoBean.getCollection())) {
            reportAction(videoBean, "10", true);

            String gatherIdStr = videoBean.getStringGatherId();
            String gatherTitle = videoBean.getGatherTitle();
            boolean actualGather = videoBean.checkIsGatherId();
            UmengPointClick.INSTANCE.reportVideoCollect(activity, String.valueOf(videoBean.getId()));
        } else {
            reportAction(videoBean, "40", true);
        }
    }

    /**
     * 分享
     */
    public void onShareClick(VideoBean videoBean, int position) {
        if (videoBean == null) return;
        if (LoginUtils.isLogin()) {
            reportAction(videoBean, "60", true);
        } else {
            applyActionResult("60");
        }
        String gatherIdStr = videoBean.getStringGatherId();
        String gatherTitle = videoBean.getGatherTitle();
        boolean actualGather = videoBean.checkIsGatherId();
        UmengPointClick.INSTANCE.reportVideoUnlike(activity, String.valueOf(videoBean.getId()));
    }

    //缓存
    public void onCacheClick(VideoBean videoBean, int position) {
        if (videoBean == null) return;
        reportAction(videoBean, "70", false);
    }

    /**
     * Sends action "30", which applyActionResult uses to add one to the watch count; the player
     * controller's onStart calls it each time playback starts.
     */
    public void onCommentActionClick(VideoBean videoBean) {
        if (videoBean == null) return;
        reportAction(videoBean, "30", false);
    }

    /**
     * With autoScroll set, the target is the related list's height plus 10dp; a 1200px list on a
     * 3x density screen gives 1200 + 30 = 1230.
     */
    public void scrollToStart() {
        if (autoScroll) {
            scrollMainTo(binding.detailRecyclerView.getHeight() + SizeUtils.dp2px(this, 10));
        } else {
            scrollMainTo(0);
        }
    }

    /**
     * fling starts the motion and smoothScrollTo then moves it to the exact offset h.
     */
    public void scrollMainTo(int h) {
        binding.scrollView.fling(h);
        binding.scrollView.smoothScrollTo(0, h);
    }

    /**
     * Skips null beans and destroyed activities, since async callbacks may arrive after the screen
     * closes; local true also posts a PostSuccessEvent with the updated bean.
     */
    public void bindVideoInfo(VideoBean videoBean, boolean local) {
        if (videoBean != null && !isDestroyed()) {
            bindVideoHeader(videoBean);
            binding.collectCountView.setText(String.valueOf(videoBean.getCollectionCount()));
            binding.commentCountView.setText(String.valueOf(videoBean.getCommentCount()));
            // A collection state of "1" shows the red icon and any other value the gray one.
            if ("1".equals(videoBean.getCollection())) {
                ImageUtil.setDrawable(binding.collectCountView, R.mipmap.ic_collect_72_red, 0);
            } else {
                ImageUtil.setDrawable(binding.collectCountView, R.mipmap.ic_collect_72_gray, 0);
            }
            if (local) {
                EventBus.getDefault().post(new PostSuccessEvent(videoBean, 10));
            }
        }
    }


    /**
     * Requests related videos for the current video and page; on success it refreshes the gather
     * list, inserts a configured ad, appends rows when allowed, moves the page counter and on a
     * first load reloads comments.
     */
    public void loadRelatedVideos(final int pageNo, final boolean isFirstLoad) {
        if (video == null)
            return;
        final String videoId = String.valueOf(video.getId());
        final String catId = String.valueOf(video.getCatId());
        final String uid = String.valueOf(UserInfoStore.INSTANCE.getId());
        // For the default category (id 0, name "", state "1") every test is false and the type is
        // "10"; any other id, name or state gives "20".
        final String type = (videoCat != null && (videoCat.getId() != 0 || !"".equals(videoCat.getName()) || !"1".equals(videoCat.getState()))) ? "20" : "10";
        RDClient.getService(CommonService.class)
                .getFirstVideoDetailListThree(videoId, catId, uid, type,
                        String.valueOf(pageNo), isFirstLoad ? 1 : 0, ADName.INSTANCE.getDetailPage(), "2",
                        AndroidUtils.getAppVersion(this), AndroidUtils.getDeviceId(this, true))
                .enqueue(new RequestCallBack<HttpResult<VideoListBeanThree>>() {
                    @Override
                    public void onFailure(Call<HttpResult<VideoListBeanThree>> call, Throwable t) {
                        super.onFailure(call, t);
                        isLoadingMore = false;
                        if (activity == null) {
                            return;
                        }
                        binding.errorLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Call<HttpResult<VideoListBeanThree>> call, Response<HttpResult<VideoListBeanThree>> response) {
                        assert activity == null;
                        if (activity == null) {
                            return;
                        }
                        if (response.body() != null) {
                            binding.errorLayout.setVisibility(View.GONE);
                            VideoListBeanThree data = response.body().getData();
                            if (data != null) {
                                // The gather list is refreshed before the videos are checked, so
                                // it updates even when no videos come back.
                                if (data.getVideoGatherVo() != null) {
                                    gatherVo = data.getVideoGatherVo();
                                }
                                refreshGatherList();

                                List<VideoBean> videos = data.getVideos();
                                if (videos != null && videos.size() > 0) {
                                    List<ADRec25> advertVos = data.getAdvertVos();
                                    // Only the first advert is placed in the list, as an ad
                                    // VideoBean that carries the whole advert list.
                                    if (advertVos != null && !advertVos.isEmpty()) {
                                        BuryingPoint.INSTANCE.reportAdverts(advertVos);
                                        ADRec25 adRec25 = advertVos.get(0);
                                        if (adRec25 != null) {
                                            VideoBean adVideo = new VideoBean();
                                            adVideo.setAd(true);
                                            adVideo.setAdvert25VoList(advertVos);
                                            adVideo.setmAdRec25(adRec25);
                                            adVideo.setmAdId(adRec25.getAdId());
                                            adVideo.setmAdType(adRec25.getAdType());
                                            int pos = 0;
                                            // The position is 1-based: with 5 videos and position
                                            // "3" the ad goes in at index 2, while 0 or a position
                                            // above 5 leaves it out.
                                            if (isFirstLoad && !TextUtils.isEmpty(adRec25.getFirstLoadPosition())) {
                                                pos = Integer.valueOf(adRec25.getFirstLoadPosition());
                                            } else if (!isFirstLoad && !TextUtils.isEmpty(adRec25.getSecondLoadPosition())) {
                                                pos = Integer.valueOf(adRec25.getSecondLoadPosition());
                                            }
                                            if (pos != 0 && videos.size() >= pos) {
                                                videos.add(pos - 1, adVideo);
                                            }
                                        }
                                    }
                                    // 剔除loadingmore
                                    List<VideoMultipleItem> loadmoreItem = detailAdapter.getData();
                                    int size = loadmoreItem.size();
                                    if (isAppendingVideos && size != 0 && loadmoreItem.get(size - 1).getItemType() == 3) {
                                        detailAdapter.remove(size - 1);
                                    }
                                    // 添加数据
                                    if (isAppendingVideos || homeItems.size() == 0) {
                                        List<VideoMultipleItem> videoBeans = new ArrayList<>();
                                        for (VideoBean videoBean : videos) {
                                            videoBeans.add(new VideoMultipleItem(videoBean.isAd() ? 8 : 2, videoBean));
                                        }
                                        detailAdapter.addData(videoBeans);
                                        // A new load-more row goes at the end, and the page
                                        // counter moves to the next page.
                                        detailAdapter.addData(new VideoMultipleItem(3, new VideoBean()));
                                        ParamsStore.INSTANCE.setPage(pageNo + 1, "refreshHomeDetailPage");
                                        isAppendingVideos = false;
                                    }
                                } else {
                                    // An empty page sends the counter back to 1, so the next
                                    // load-more starts over.
                                    ParamsStore.INSTANCE.setPage(1, "refreshHomeDetailPage");
                                }

                                // Comments load only on first loads; paging through related videos
                                // leaves them alone.
                                if (isFirstLoad) {
                                    loadComments(true, commentType);
                                }
                            }
                        } else {
                            binding.errorLayout.setVisibility(View.VISIBLE);
                        }
                        isLoadingMore = false;
                    }
                });
    }

    /**
     * 获取评论列表
     *
     * @param refresh 是否从第一页重新加载
     */
    public void loadComments(final boolean refresh, int type) {
        if (video == null) {
            return;
        }
        if (refresh) {
            pageNo = 1;
        }
        RDClient.getService(CommonService.class)
                .queryVideoReply(String.valueOf(pageNo), String.valueOf(20),
                        String.valueOf(video.getId()), "10",
                        "1", "1", LoginUtils.getLoginToken(),
                        type)
                .enqueue(new RequestCallBack<HttpResult<DataWithPageNo<List<Comment>>>>() {

                    @Override
                    public void onSuccess(Call<HttpResult<DataWithPageNo<List<Comment>>>> call, Response<HttpResult<DataWithPageNo<List<Comment>>>> response) {
                        if (response == null || response.body() == null) {
                            return;
                        }
                        List<Comment> result = response.body().getData().getData();
                        // The page counter moves forward even when the page comes back empty.
                        pageNo++;
                        // 返回数据为空
                        boolean isEmpty = (result == null || result.size() == 0);
                        // A refresh always puts a sort header first, whose videoType is the sort
                        // type or -1 when there are no comments, then either comment rows or one
                        // empty placeholder row.
                        if (refresh) {
                            commentItems.clear();
                            VideoBean videoBeanType = new VideoBean();
                            videoBeanType.setVideoType(isEmpty ? -1 : type);
                            commentItems.add(new VideoMultipleItem(7, videoBeanType));
                            if (isEmpty) {
                                commentItems.add(new VideoMultipleItem(5, new Comment()));
                            } else {
                                for (Comment comment : result) {
                                    commentItems.add(new VideoMultipleItem(4, comment));
                                }
                            }
                            commentAdapter.setNewData(commentItems);
                        } else if (!isEmpty) {
                            for (Comment comment : result) {
                                commentItems.add(new VideoMultipleItem(4, comment));
                            }
                            commentAdapter.setNewData(commentItems);
                        }

                        // An empty result ends load-more for this list; otherwise the adapter
                        // waits for the next scroll to the end.
                        if (isEmpty) {
                            commentAdapter.loadMoreEnd(true);
                        } else {
                            commentAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * The field is updated even for ads, but comments and header are refreshed only for normal
     * videos, and the sort goes back to the default.
     */
    public void setCurrentVideo(VideoBean videoBean) {
        video = videoBean;
        if (video.isAd() || video.isChangeAd()) {
            return;
        }
        commentType = CommentType.DEFAULT_TYPE;
        loadComments(true, commentType);
        bindVideoInfo(videoBean, false);
    }

    /**
     * The watch line shows the formatted count plus the publish time when a creation time exists,
     * and the count alone otherwise.
     */
    private void bindVideoHeader(VideoBean videoBean) {
        binding.videoInfoLayout.titleView.setText(videoBean.getTitle());
        binding.videoInfoLayout.authorView.setText(videoBean.getVideoAuthor());
        final String watch = StringUtils.formatCount(videoBean.getWatchCount());
        if (!TextUtils.isEmpty(videoBean.getCreatedAt())) {
            binding.videoInfoLayout.watchInfoView.setText(String.format("%s\u6b21\u89c2\u770b \u00b7 %s\u53d1\u5e03", watch, AndroidUtils.formatPublishTime(videoBean.getCreatedAt())));
        } else {
            binding.videoInfoLayout.watchInfoView.setText(String.format("", watch));
        }
        Glide.with(this)
                .load(videoBean.getBsyImgUrl())
                .into(binding.videoInfoLayout.coverView);
    }

    /**
     * Gives the player this activity and a controller whose onStart marks playback, stores the
     * video, counts a watch and tracks the play.
     */
    private void initPlayer() {
        binding.videoPlayer.setVideoType("VIDEO_DETAIL");
        binding.videoPlayer.setActivity(activity);
        binding.videoPlayer.setmActivityHomeVideoDetail(this);
        binding.videoPlayer.setmController(new VideoPlayController() {
            @Override
            public void onStart(VideoBean videoBean) {
                LogUtil.e("msg =========================onStart");
                // 标记曾经播放过
                hasPlayed = true;
                VideoDataDbManager.INSTANCE.insert(videoBean, 10);
                onCommentActionClick(videoBean);
                String gatherIdStr = videoBean.getStringGatherId();
                String gatherTitle = videoBean.getGatherTitle();
                boolean actualGather = videoBean.checkIsGatherId();
                // Play analytics are sent only when the screen has no source tag.
                if (TextUtils.isEmpty(from)) {
                    SensorsUtils.INSTANCE.trackVideoPlay(String.valueOf(videoBean.getId()),
                            "",
                            "", String.valueOf(videoBean.getCatName()), false, gatherIdStr, gatherTitle
                            , actualGather);
                }
            }

            @Override
            public void onComplete() {
                LogUtil.e("msg =========================onComplete");
            }

            @Override
            public void onBack() {
                // The player's back control follows the same path as the system back key.
                onBackPressed();
            }

            @Override
            public void changeUiToNormal() {
                LogUtil.e("msg =========================changeUiToNormal");
            }

            @Override
            public void changeUiToPreparing() {
                LogUtil.e("msg =========================changeUiToPreparing");
            }

            @Override
            public void reset() {
                LogUtil.e("msg =========================reset");
            }
        });
    }

    /**
     * Binds the bean to the player and starts playback through the cache proxy; freshVideoInfo
     * also makes it the current video and refreshes comments, header and gather list.
     */
    public void playVideo(VideoBean videoBean, boolean freshVideoInfo) {
        if (videoBean == null) {
            return;
        }
        if (freshVideoInfo) {
            setCurrentVideo(videoBean);
            refreshGatherList();
        }

        if (!TextUtils.isEmpty(from)) {
            binding.videoPlayer.setFrom(from);
        }
        binding.videoPlayer.setIsVideoDetail(true);
        binding.videoPlayer.setDuration(duration);
        binding.videoPlayer.bindVideo(videoBean, 0);

        // Video beans flagged isChangeAd are bound but not set up or started.
        binding.videoPlayer.setSource(20);
        if (!videoBean.isChangeAd()) {
            binding.videoPlayer.setVisibility(View.VISIBLE);
            String url = MyApplication.getProxy(activity).getProxyUrl(videoBean.getBsyUrl());
            binding.videoPlayer.setUp(url, videoBean.getTitle(), 0);
            binding.videoPlayer.startVideo();
            // startVideo runs again for an ad skip and for a requested seek; seekToInAdvance is
            // set before that call so the player starts from the stored offset.
            if (needAutoPlay) {
                binding.videoPlayer.startVideo();
                needAutoPlay = false;
            }
            if (seekPosition > 0) {
                binding.videoPlayer.seekToInAdvance = seekPosition;
                binding.videoPlayer.startVideo();
                seekPosition = 0;
            }
        }
    }

    /**
     * Takes the head of the queue, or null when it is empty, and asks for 10 more once two or
     * fewer are left; a queue of 3 drops to 2 and triggers a refill.
     */
    public VideoBean pollNextVideo() {
        VideoBean nextVideo = null;
        if (videoQueue.size() > 0) {
            nextVideo = videoQueue.get(0);
            videoQueue.remove(0);
        }
        if (videoQueue.size() <= 2) {
            loadRandomVideos(10);
        }
        return nextVideo;
    }

    /**
     * Returns the live list, so callers see and share the same buffer.
     */
    public List<VideoBean> getVideoQueue() {
        return videoQueue;
    }


    /**
     * Clears the ad flags on both the skipped bean and the current video, hides the ad container
     * and plays the bean with autoplay and refreshed info.
     */
    public void onAdSkipped(VideoBean videoBean, int position, ViewGroup adContainer) {
        if (position < 0) {
            return;
        }
        videoBean.setAd(false);
        videoBean.setChangeAd(false);

        video.setAd(false);
        video.setChangeAd(false);
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        needAutoPlay = true;
        playVideo(videoBean, true);
    }

    /**
     * The offset is stored first because playVideo reads seekPosition while it starts the player.
     */
    public void playFromPosition(VideoBean videoBean, int position, long seekPosition) {
        this.seekPosition = seekPosition;
        playVideo(videoBean, true);
    }


    /**
     * Guests are sent to login with playback paused when needLogin is set; otherwise the action is
     * posted, and a code of 200 applies it locally to the current video field, not to videoBean.
     */
    public void reportAction(VideoBean videoBean, String action, boolean needLogin) {
        if (needLogin && !LoginUtils.isLogin()) {
            LoginActivity.Companion.newInsteance(activity, false);
            VideoPlayerHelper.INSTANCE.pause();
            return;
        }
        final String uid = String.valueOf(UserInfoStore.INSTANCE.getId());
        RDClient.getService(CommonService.class).updateCount(uid, String.valueOf(videoBean.getId()), "10", action)
                .enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        if (response.body().getCode() == 200) {
                            Logger.d(TAG, "");
                            applyActionResult(action);
                        } else {
                            Logger.d(TAG, "");
                        }
                    }
                });
    }

    /**
     * Each case changes the current video and rebinds it with local true, so other screens also
     * receive the new state; "70" only shows a toast.
     */
    public void applyActionResult(String action) {
        switch (action) {
            // 点赞
            case "20":
                video.setLove("1");
                video.setLoveCount(video.getLoveCount() + 1);
                bindVideoInfo(video, true);
                BToast.showShort(activity, "");
                break;
            // 取消喜欢
            case "50":
                video.setLove("0");
                video.setLoveCount(video.getLoveCount() - 1);
                bindVideoInfo(video, true);
                BToast.showShort(activity, "取消点赞成功");
                break;
            // 收藏
            case "10":
                video.setCollection("1");
                video.setCollectionCount(video.getCollectionCount() + 1);
                bindVideoInfo(video, true);
                BToast.showShort(activity, "");

                break;
            // 取消收藏
            case "40":
                video.setCollection("0");
                video.setCollectionCount(video.getCollectionCount() - 1);
                bindVideoInfo(video, true);

                BToast.showShort(activity, "取消收藏成功");
                break;
            // 观看次数
            case "30":
                video.setWatchCount(video.getWatchCount() + 1);
                bindVideoInfo(video, true);
                break;
            // 缓存
            case "70":
                BToast.showShort(activity, "");
                break;
        }
    }

    /**
     * Appends up to limit random videos to videoQueue; a missing category is replaced with the
     * default first, and the current video's gather id is sent when present.
     */
    public void loadRandomVideos(int limit) {
        if (videoCat == null)
            videoCat = new VideoCatBean(0, "", "1");
        // An empty category name selects "10" and any other name "20".
        final String type = "".equals(videoCat.getName()) ? "10" : "20";
        String gatherId = video.getGatherId() != null ? video.getGatherId() + "" : "";
        RDClient.getService(CommonService.class)
                .getRandomVideosAndAdvert(String.valueOf(videoCat.getId()),
                        "10",
                        type, ADName.INSTANCE.getVideoEndDeblocking(),
                        "2",
                        String.valueOf(limit),
                        AndroidUtils.getAppVersion(activity),
                        AndroidUtils.getDeviceId(this, true), gatherId)
                .enqueue(new RequestCallBack<HttpResult<VideoListBean>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<VideoListBean>> call, Response<HttpResult<VideoListBean>> response) {
                        if (response.body() != null) {
                            VideoListBean videoListBean = response.body().getData();
                            List<VideoBean> videos = videoListBean.getData();
                            if (videos != null && videos.size() > 0) {
                                videoQueue.addAll(videos);
                            }
                        }
                    }
                });
    }


    /**
     * Changed only by onEventHomeVideoFullScreen; onBackPressed reads it.
     */
    private boolean isFullScreen;

    /**
     * The check on the top activity makes instances lower in the stack ignore fullscreen events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHomeVideoFullScreen(EventHomeViewFullScreen event) {
        if (ActivityStackManager.currentActivity() instanceof ActivityHomeVideoDetail) {
            isFullScreen = event.isFullScreen();
        }
    }

    /**
     * Back is ignored while the player shows an ad; in fullscreen it returns to normal size, and
     * otherwise the activity finishes, with the shared-element transition where supported.
     */
    @Override
    public void onBackPressed() {
        if (binding.videoPlayer != null) {
            if (binding.videoPlayer.getDetailVideoBean() != null && binding.videoPlayer.getDetailVideoBean().isAd()) {
                return;
            }
        }
        if (isFullScreen) {
            if (ActivityStackManager.currentActivity() instanceof ActivityHomeVideoDetail) {
                binding.videoPlayer.gotoScreenNormal();
                isFullScreen = false;
            }
        } else {
            if (AndroidUtils.supportsTransition()) {
                supportFinishAfterTransition();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Expects the video to have a gather id, since toString is called on it directly; step, weight
     * and the edge item's id are sent so the server can return the neighbouring page.
     */
    private synchronized void loadMoreHomeVideos(VideoBean video, String step, String weight, int itemCount,long id) {
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("gatherId", video.getGatherId().toString());
        requestParam.put("step", step);
        requestParam.put("totalWeight", weight);
        requestParam.put("videoId", String.valueOf(id));
        RDClient.getService(CommonService.class).getVideosByHomePage(requestParam)
                .enqueue(new RequestCallBack<VideoHomeListBean>() {
                    @Override
                    public void onSuccess(Call<VideoHomeListBean> call, Response<VideoHomeListBean> response) {
                        // Paging is re-enabled before the body checks, so empty or bodiless
                        // answers still allow another attempt.
                        canLoadMore = true;
                        if (response.body() == null)
                            return;
                        List<VideoBean> videoBeans = response.body().getData().getVideoBeanList();
                        if (CollectionUtils.isEmpty(videoBeans)) {
                            return;
                        }
                        // New items are added only when gatherVo is known, and each gets the
                        // shared gather id and gather info like the existing rows.
                        if (gatherVo != null) {
                            for (VideoBean videoBean : videoBeans) {
                                videoBean.setGatherId(video.getGatherId());
                                videoBean.setVideoGatherVoBean(new VideoGatherVoBean(gatherVo.getId(), gatherVo.getTitle(), gatherVo.getCount(), gatherVo.getSearchData()));
                            }
                            if ("left".equals(step)) {
                                gatherAdapter.addData(itemCount, videoBeans);
                            } else {
                                // Prepended items go straight into the backing list, followed by a
                                // range insert; three new items at 0 move the old first item to
                                // index 3.
                                gatherAdapter.getData().addAll(0, videoBeans);
                                gatherAdapter.notifyItemRangeInserted(0, videoBeans.size());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Call<VideoHomeListBean> call, Response<VideoHomeListBean> response) {
                        canLoadMore = true;
                    }
                });
    }

    /**
     * Blocks a switch to the video already playing, any switch while the no-wifi overlay is shown,
     * and ad videos.
     */
    private boolean canPlayVideo(VideoBean videoBean) {
        if (videoBean.getId() == video.getId())
            return false;

        if (binding.videoPlayer.noWifiLayout.getVisibility() == View.VISIBLE) { // 无网络提示显示时不切换
            return false;
        }
        return !videoBean.isAd();
    }

    /**
     * Click listener for one sort option: it stores the type in commentType, reloads page 1 with
     * that sort and closes the popup.
     */
    class SortLintener implements View.OnClickListener {
        int sortType;

        public SortLintener(int sortType) {
            this.sortType = sortType;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            commentType = sortType;
            loadComments(true, sortType);
            if (sortPopup != null && sortPopup.isShowing())
                sortPopup.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


    /**
     * Moves playback to another video: it releases every player, sets the new source tag, sets up
     * the proxied URL, starts playback and rebinds the header.
     */
    private void switchVideo(VideoBean videoBean, String action) {
        video = videoBean;
        autoScroll = false;
        View view = binding.videoPlayer.findViewById(R.id.cl_share);
        if (view != null)
            view.setVisibility(View.GONE);
        Jzvd.releaseAllVideos();
        binding.videoPlayer.setFrom(action);
        String url = MyApplication.getProxy(activity).getProxyUrl(videoBean.getBsyUrl());
        binding.videoPlayer.reset();
        binding.videoPlayer.setUp(url, videoBean.getTitle(), 0);
        binding.videoPlayer.bindVideo(video, 0);
        binding.videoPlayer.startVideo();
        bindVideoInfo(video, false);
        // A gather video picked from the related list ("21") reloads the detail data, which
        // refreshes the gather list and comments on success; other switches refresh the list rows,
        // comments and gather list here.
        if ("21".equals(action) && videoBean.checkIsGatherId())
            loadDetailData();
        else {
            detailAdapter.notifyDataSetChanged();
            setCurrentVideo(video);
            refreshGatherList();
        }

        UmengPointClick.INSTANCE.reportVideoDetail(activity, String.valueOf(video.getId()), action);
    }

    /**
     * Handlers the layout calls through data binding; each acts on the current video field.
     */
    public class EventListener {
        public void onCommentInputClick() {
            // The input dialog opens only after the login check passes; the lambda returns null
            // because the callback expects a value.
            LoginUtils.checkLogin(activity, () -> {
                InputDialog dialog = new InputDialog();
                dialog.setVideo(video, 1);
                dialog.show(getSupportFragmentManager());
                return null;
            });
        }

        /**
         * Scrolls with the current value and then flips it, so a tap while true scrolls below the
         * related list and the next tap goes to the top.
         */
        public void onToggleScroll() {
            scrollToStart();
            if (autoScroll) {
                autoScroll = false;
            } else {
                autoScroll = true;
            }
        }

        public void onCollectCountClick() {
            onCollectClick(video, 0);
        }

        /**
         * Opens the more dialog for the current video; its love, collect, dislike and report
         * callbacks go to onLoveClick, onCollectClick, onShareClick and onCacheClick, and the
         * dislike callback also shows a toast.
         */
        public void onMoreClick() {
            UmengPointClick.INSTANCE.reportShareClick(activity, "1", video.getId() + "");
            VideoMoreDialog dialog = VideoMoreDialog.newInstance(video, 0, 10, 0, false);
            dialog.show(activity.getSupportFragmentManager(), VideoMoreDialog.class.getSimpleName());
            dialog.setTypeClickListener(new VideoMoreDialog.TypeClickListener() {
                @Override
                public void onLove(VideoBean videoBean, int postion) {
                    onLoveClick(videoBean, postion);
                }

                @Override
                public void onClose() {

                }

                @Override
                public void onCollect(VideoBean videoBean, int postion) {
                    onCollectClick(videoBean, postion);
                }

                @Override
                public void onDislike(VideoBean videoBean, int postion) {
                    BToast.showShort(activity, "");
                    onShareClick(videoBean, postion);
                }

                @Override
                public void onReport(VideoBean videoBean, int postion) {
                    onCacheClick(videoBean, postion);
                }
            });
        }
    }

    /**
     * Created on first use by showSortPopup and reused after that.
     */
    PopupWindow sortPopup;

    /**
     * Three options set sort types 30, 10 and 20; a focusable, outside-touchable popup with a
     * transparent background closes when the user taps outside it.
     */
    private void initSortPopup() {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.pop_comment, null, false);

        convertView.findViewById(R.id.tv_re).setOnClickListener(new SortLintener(30));
        convertView.findViewById(R.id.tv_zheng).setOnClickListener(new SortLintener(10));
        convertView.findViewById(R.id.tv_dao).setOnClickListener(new SortLintener(20));
        sortPopup = new PopupWindow(convertView, SizeUtils.dp2px(activity, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setFocusable(true);
        sortPopup.setAnimationStyle(R.style.PopupAnimationAlpha);
        sortPopup.setBackgroundDrawable(new ColorDrawable(0));
        sortPopup.setOutsideTouchable(true);
    }

    /**
     * A mask view shows while the popup is open and its dismiss listener hides it; the popup drops
     * below the header, shifted 30dp to the left.
     */
    private void showSortPopup(View view) {
        if (sortPopup == null) {
            initSortPopup();
        }
        view.findViewById(R.id.iv_sort);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                binding.sortMaskView.setVisibility(View.GONE);
            }
        });
        sortPopup.showAsDropDown(view, -SizeUtils.dp2px(activity, 30), 0, Gravity.BOTTOM);
        binding.sortMaskView.setVisibility(View.VISIBLE);
    }

}
