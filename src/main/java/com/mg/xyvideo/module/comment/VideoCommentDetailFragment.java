/*
 * Shows one comment with its replies in a list and lets the user like, unlike and reply to them. A
 * factory stores the comment and a display style in the arguments. onCreate reads them and
 * registers for EventBus events, and onViewCreated builds the list, wires the clicks and starts
 * loadComments. Replies are written in ReplyActivity. When a PostSuccessEvent asking for a detail
 * refresh arrives, the fragment posts its own event with the main comment's id and reloads the
 * list. Like and unlike calls change the comment object in place and then replace its row.
 */
package com.mg.xyvideo.module.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.erongdu.wireless.network.entity.HttpResult;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.ui.BaseFragment;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.model.DataWithPageNo;
import com.mg.xyvideo.module.common.LoginUtils;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.module.notification.ReplyActivity;
import com.mg.xyvideo.module.notification.data.CommentDetail;
import com.mg.xyvideo.module.notification.detail.CommentDetailAdapter;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.RequestCallBack;
import com.mg.xyvideo.network.api.CommonService;
import com.wittyneko.base.utils.LogcatUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

public class VideoCommentDetailFragment extends BaseFragment {

    CommentDetailAdapter adapter;

    private Comment comment;

    private HeightProvider heightProvider;

    /**
     * Selects the layout style: "10" gives a white page without keyboard tracking, and anything
     * else gives the drawable background plus HeightProvider. onCreate overwrites this default
     * from the arguments.
     */
    private String commentDetailType = "20";

    /**
     * Builds the default-style instance ("20"). One of the two factories must be used, since
     * onCreate reads both keys from the arguments and throws when the comment is absent.
     */
    public static VideoCommentDetailFragment newInstance(Comment c) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_COMMENT", c);
        args.putString("KEY_COMMENT_DETAIL_TYPE", "20");
        VideoCommentDetailFragment fragment = new VideoCommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but with type "10", which onViewCreated turns into the white page.
     */
    public static VideoCommentDetailFragment newInstanceAlt(Comment c){
        Bundle args = new Bundle();
        args.putSerializable("KEY_COMMENT", c);
        args.putString("KEY_COMMENT_DETAIL_TYPE", "10");
        VideoCommentDetailFragment fragment = new VideoCommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reply events are heard from creation
        // to destruction of the fragment.
        EventBus.getDefault().register(this);
        comment = (Comment) getArguments().getSerializable("KEY_COMMENT");
        commentDetailType = getArguments().getString("KEY_COMMENT_DETAIL_TYPE");
        if (comment == null) {
            throw new RuntimeException("params must not be null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_small_video_comment_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty; loadComments fills it when the first page arrives.
        ArrayList<CommentDetail> detailList = new ArrayList<>();
        adapter = new CommentDetailAdapter(detailList);
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        if("10".equals(commentDetailType)){
            view.findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.white));
            view.findViewById(R.id.layout_reply).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.root).setBackgroundResource(R.drawable.bg_small_video_comment_detail);
            view.findViewById(R.id.layout_reply).setVisibility(View.VISIBLE);

            // Each reported height moves the reply bar up by that many pixels: 600 sets its
            // translationY to -600, and a height of 0 puts it back.
            heightProvider = new HeightProvider(getActivity());
            heightProvider.init().setHeightListener(height -> shiftReplyLayout(view, height));
        }


        TextView replyEditText = view.findViewById(R.id.et_reply);
        // The hint names the main comment's author, and tapping the field opens ReplyActivity for
        // a reply to the main comment.
        replyEditText.setHint(getString(R.string.reply_to_sb, comment.getFromNickname()));
        replyEditText.setOnClickListener(this::onReplyClick);


        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            onItemClick(quickAdapter, itemView, position);
        });
        adapter.setOnItemChildClickListener((quickAdapter, itemView, position) -> {
            onItemChildClick(quickAdapter, itemView, position);
        });

        loadComments();

    }

    private void onBackClick(View v) {
        // In a dialog (the home detail's) the arrow closes the dialog, not the screen under it.
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        } else {
            getActivity().onBackPressed();
        }
    }

    private static void shiftReplyLayout(View layout, int height) {
        layout.findViewById(R.id.layout_reply).setTranslationY(-height);
    }

    private void onReplyClick(View v) {
        startActivity(ReplyActivity.createCommentIntent(getContext(), comment));
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        // Only normal reply rows open a reply; other rows ignore plain clicks.
        boolean canReply = adapter.getItemViewType(position) == CommentDetail.TYPE_NORMAL;
        if (canReply) {
            Comment c = ((CommentDetail) adapter.getItem(position)).comment;
            startActivity(ReplyActivity.createCommentIntent(getContext(), c));
        }
    }

    /**
     * Any child click on a row toggles the like of that row's comment once the login check passes.
     * The top row uses the fragment's own comment, and other rows use the comment held in their
     * CommentDetail.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
        LoginUtils.checkLogin(getContext(), () -> {
            // the main comment is the row shown at the top of the list
            boolean isMainComment = adapter.getItemViewType(position) == CommentDetail.TYPE_MAIN;
            String commentId;
            boolean hasGiveUp;
            Comment c;
            if (isMainComment) {
                commentId = comment.getCommentId();
                hasGiveUp = comment.isHasLike();
                // Pointing c at the field itself keeps the header's like state current for the
                // next loadComments, which rebuilds the main row from this field.
                c = comment;
            } else {
                Comment comment = ((CommentDetail) adapter.getItem(position)).comment;
                commentId = comment.getCommentId();
                hasGiveUp = comment.isHasLike();
                c = comment;
            }

            LogcatUtilsKt.log("giveUpComments" + commentId);

            // The current flag picks the request: a comment that is already liked gets the removal
            // call, and any other gets a like.
            if (hasGiveUp) {
                RDClient.getService(CommonService.class).delCommentsGiveUp(String.valueOf(UserInfoStore.INSTANCE.getId()), commentId).enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        Log.d("wys", "unlike success");
                        // Local state changes only after the server accepts. Unliking turns
                        // hasLike true with 6 likes into false with 5.
                        c.setHasLike(false);
                        c.setLikeNum(c.getLikeNum() - 1);
                        VideoCommentDetailFragment.this.adapter.setData(position, isMainComment ? CommentDetail.getMainComment(c) : CommentDetail.getNormalComment(c));
                    }
                });
            } else {
                RDClient.getService(CommonService.class).giveUpComments(String.valueOf(UserInfoStore.INSTANCE.getId()),
                        commentId).enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        Log.d("wys", "like success");
                        // Liking turns hasLike false with 5 likes into true with 6. The row at the
                        // same position is then rebuilt as the same kind (main or normal) so the
                        // adapter redraws it.
                        c.setHasLike(true);
                        c.setLikeNum(c.getLikeNum() + 1);
                        VideoCommentDetailFragment.this.adapter.setData(position, isMainComment ? CommentDetail.getMainComment(c) : CommentDetail.getNormalComment(c));
                    }
                });
            }
            // The login callback needs a return value, so the lambda ends by returning null.
            return null;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The provider is dismissed only while showing. In the "10" style it was never created and
        // stays null.
        if (heightProvider != null && heightProvider.isShowing()) {
            heightProvider.dismiss();
            heightProvider = null;
        }
    }

    @Subscribe
    public void onPostSuccessEvent(PostSuccessEvent event) {
        // Only events flagged for a detail refresh act here. The fragment rebroadcasts with its
        // comment id and then reloads.
        if (event.refreshCommentDetail) {
            notifyPostSuccess();
            loadComments();
        }
    }

    private void notifyPostSuccess() {
        EventBus.getDefault().post(new PostSuccessEvent(comment.getCommentId()));
    }

    /**
     * Requests the replies grouped under comment.getPcommentId() for LoginUtils.getUserId(). A
     * refresh page replaces the whole list, and other pages are appended.
     */
    private void loadComments() {
        RDClient.getService(CommonService.class).
                querySecComment("1",
                        "20",
                        "2",
                        comment.getPcommentId(),
                        "3",
                        LoginUtils.getUserId()).enqueue(new RequestCallBack<HttpResult<DataWithPageNo<List<Comment>>>>() {
            @Override
            public void onSuccess(Call<HttpResult<DataWithPageNo<List<Comment>>>> call, Response<HttpResult<DataWithPageNo<List<Comment>>>> response) {
                if (null != response) {
                    List<Comment> comments = response.body().getData().getData();
                    List<CommentDetail> sourceList = new ArrayList<>();

                    // A refresh page rebuilds the list from scratch: row 0 is the main comment,
                    // row 1 is a summary with the total count, and then there is one row per
                    // reply. onItemChildClick tells the main row apart by its TYPE_MAIN view type.
                    if (response.body().getData().getPage().isRefresh()) {
                        sourceList.add(CommentDetail.getMainComment(comment));
                        sourceList.add(CommentDetail.getSummaryComment(response.body().getData().getPage().getTotal()));
                        if (comments != null) {
                            for (Comment comment : comments) {
                                // Replies aimed at someone other than the main comment's author
                                // get an addressee prefix. For example, a reply "hi" to B under
                                // A's comment becomes "@B: hi", while replies to A keep their
                                // text. This changes the Comment object itself.
                                if (!VideoCommentDetailFragment.this.comment.getFromNickname().equals(comment.getToNickname())) {
                                    comment.setContent("@" + comment.getToNickname() + ": " + comment.getContent());
                                }
                                sourceList.add(CommentDetail.getNormalComment(comment));
                            }
                        }
                        adapter.setNewData(sourceList);
                    } else {
                        // Later pages are only appended. Their replies get no prefix, and no main
                        // or summary rows are added again.
                        if (comments != null) {
                            for (Comment comment : comments) {
                                sourceList.add(CommentDetail.getNormalComment(comment));
                            }
                        }
                        adapter.addData(sourceList);
                    }
                }
            }
        });
    }
}
