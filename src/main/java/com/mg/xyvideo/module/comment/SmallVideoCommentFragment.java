/*
 * Shows comments for one video and lets the user post a top-level comment and like or unlike
 * entries. The video comes from the fragment arguments in onCreate. onViewCreated wires the back
 * button, a keyboard-height tracker that lifts the reply bar, the submit button and the
 * RecyclerView, then starts the first load. Posting and liking use CommonService calls whose
 * callbacks either update the adapter in place or reload the list. The fragment stays on the
 * default EventBus from onCreate to onDestroy, so a PostSuccessEvent naming a listed comment
 * raises its reply count.
 */
package com.mg.xyvideo.module.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.utils.TextUtil;
import com.mg.weather.utils.umeng.UmengPointClick;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.BToast;
import com.mg.xyvideo.common.ui.BaseFragment;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.model.DataWithPageNo;
import com.mg.xyvideo.module.common.LoginUtils;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.module.notification.MyCommentFragment;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.RequestCallBack;
import com.mg.xyvideo.network.api.CommonService;
import com.mg.xyvideo.utils.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class SmallVideoCommentFragment extends BaseFragment {

    /**
     * Set by the hosting activity to open a comment's detail; it may stay null, and item clicks
     * are then ignored.
     */
    MyCommentFragment.CommentListener commentListener;
    VideoBean videoBean;
    /**
     * Never changed in this class, so every load asks for page 1.
     */
    int page = 1;
    CommentAdapter adapter;
    private HeightProvider heightProvider;

    public static SmallVideoCommentFragment newInstance(VideoBean videoBean) {
        final SmallVideoCommentFragment fragment = new SmallVideoCommentFragment();
        final Bundle args = new Bundle();
        args.putParcelable("KEY_VIDEO_BEAN", videoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        videoBean = arguments.getParcelable("KEY_VIDEO_BEAN");
        // Paired with unregister in onDestroy; until then the bus keeps a reference to this
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_small_video_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Delegates to the activity, so its back-stack rule decides whether to pop a fragment or
        // finish.
        view.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        heightProvider = new HeightProvider(getActivity());
        heightProvider.init().setHeightListener(new HeightProvider.HeightListener() {
            @Override
            public void onHeightChanged(int keyboardHeight) {
                // Shifting the bar up by exactly the keyboard height keeps it above the keyboard,
                // and a height of 0 puts it back.
                view.findViewById(R.id.layout_reply).setTranslationY(-keyboardHeight);
            }
        });
        EditText editText = view.findViewById(R.id.et_reply);
        editText.setHint(R.string.say_something);
        // The EditText is captured so that sendComment reads and clears the same field.
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> onSubmitClick(editText, v));
        setupRecyclerView(view);
        loadComments();
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    private void onSubmitClick(EditText editText, View v) {
        // Sending goes through checkLogin with a Kotlin lambda, which is why sendComment
        // returns Unit.
        LoginUtils.checkLogin(getContext(), ()-> sendComment(editText));
    }

    private Unit sendComment(EditText editText) {
        String comment = editText.getText().toString();
        // Empty input sends nothing and leaves the text and keyboard as they are.
        if (!TextUtil.isEmpty(comment)) {
            // The field is cleared and the keyboard hidden when the request is sent, not when it
            // succeeds.
            editText.setText("");
            KeyboardUtil.hideKeyboard(getActivity());
            RDClient.getService(CommonService.class).addFirstCommentReply("1", "0", comment,
                    "", "", String.valueOf(UserInfoStore.INSTANCE.getId()), UserInfoStore.INSTANCE.getName(),
                    String.valueOf(videoBean.getId()), "20")
                    .enqueue(new RequestCallBack<HttpResult<String>>() {
                        @Override
                        public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                            BToast.showSuccess(getContext());
                            // Other subscribers are told a comment was posted for this video, and
                            // the list is reloaded from page 1 so it can include the new comment.
                            EventBus.getDefault().post(new PostSuccessEvent(false, videoBean.getId()));
                            UmengPointClick.INSTANCE.reportSmallVideoComment(getContext(), String.valueOf(videoBean.getId()));
                            loadComments();
                        }

                        @Override
                        public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                            super.onFailure(call, t);
                            BToast.show(getContext(), "当前评论可能存在敏感词汇");
                        }
                    });
        }
        return null;
    }

    private void setupRecyclerView(View view) {
        RecyclerView rvContent = view.findViewById(R.id.rv_content);
        ArrayList<Comment> comments = new ArrayList<>();
        adapter = new CommentAdapter(comments);
        rvContent.setAdapter(adapter);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shows this view while the list is empty, including before the first load
        // returns.
        adapter.setEmptyView(View.inflate(getContext(), R.layout.item_comment_empty, null));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_divider));
        rvContent.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemChildClickListener(this::onChildClick);
    }

    private void onChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_like:
                // this.adapter is the field; the parameter of the same name hides it inside
                // this method.
                Comment comment = this.adapter.getItem(position);
                // The current like state picks the request, so each tap toggles it.
                if (comment.isHasLike()) {
                    unlikeComment(position, comment);
                } else {
                    likeComment(position, comment);
                }
                break;
            case R.id.item:
                // Without a listener, tapping an item does nothing.
                if (commentListener != null) {
                    commentListener.onCommentItemClick((Comment) adapter.getItem(position));
                }
        }
    }

    private void likeComment(int position, Comment comment) {
        RDClient.getService(CommonService.class).giveUpComments(String.valueOf(UserInfoStore.INSTANCE.getId()), comment.getCommentId())
                .enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        Log.d("SmallVideoComment", "like success");
                        comment.setHasLike(true);
                        // The same Comment object is changed only after the server accepts, e.g.
                        // likeNum 4 becomes 5. setData then redraws the row at the position
                        // captured at click time.
                        comment.setLikeNum(comment.getLikeNum() + 1);
                        adapter.setData(position, comment);
                    }
                });
    }

    private void unlikeComment(int position, Comment comment) {
        RDClient.getService(CommonService.class).delCommentsGiveUp(String.valueOf(UserInfoStore.INSTANCE.getId()), comment.getCommentId())
                .enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        Log.d("SmallVideoComment", "unlike success");
                        comment.setHasLike(false);
                        // Mirrors likeComment, e.g. likeNum 5 becomes 4 with hasLike false. The
                        // row changes only in onSuccess, so a failed request leaves it as it was.
                        comment.setLikeNum(comment.getLikeNum() - 1);
                        adapter.setData(position, comment);
                    }
                });
    }


    private void loadComments() {
        // With no video, nothing is requested and the empty view stays.
        if (videoBean != null) {
            RDClient.getService(CommonService.class).queryVideoReply(String.valueOf(page), "20", String.valueOf(videoBean.getId()), "20",
                    "1", "1", LoginUtils.getUserId(), 10)
                    .enqueue(new RequestCallBack<HttpResult<DataWithPageNo<List<Comment>>>>() {
                        @Override
                        public void onSuccess(Call<HttpResult<DataWithPageNo<List<Comment>>>> call, Response<HttpResult<DataWithPageNo<List<Comment>>>> response) {
                            // setNewData replaces the whole list rather than appending, which
                            // matches the fixed page 1; a null inner list keeps the current rows.
                            if (response != null && response.body().getData().getData() != null) {
                                adapter.setNewData(response.body().getData().getData());
                            }
                        }
                    });
        }
    }

    public void setCommentListener(MyCommentFragment.CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onPostSuccessEvent(PostSuccessEvent event) {
        String commentId = event.commentId;
        // Events without a comment id do not touch the list.
        if (TextUtil.isEmpty(commentId)) return;
        for (Comment comment : adapter.getData()) {
            // Only the first comment with a matching id is bumped, e.g. replyNum 2 becomes 3; the
            // whole list is then redrawn and the loop stops.
            if (comment.getCommentId().equals(commentId)) {
                comment.setReplyNum(comment.getReplyNum() + 1);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The provider is dismissed and released only while it is showing; otherwise the reference
        // is kept.
        if (heightProvider != null && heightProvider.isShowing()) {
            heightProvider.dismiss();
            heightProvider = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
