/*
 * Full-screen text input, started in one of three modes by its intent factories: replying to a
 * comment, commenting on a video, or replying under a video. onCreate reads the mode, the comment
 * and the video from the intent. The submit button checks the mode, that the needed object is
 * present and that the text is not empty, then runs a login check before sending. On success each
 * path posts a PostSuccessEvent so open lists can refresh, shows a success toast and closes with
 * the keyboard hidden. On failure it shows a toast and stays open.
 */
package com.mg.xyvideo.module.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.utils.TextUtil;
import com.mg.weather.utils.umeng.UmengPointClick;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.BToast;
import com.mg.xyvideo.common.ui.BaseActivity;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.model.Comment;
import com.mg.xyvideo.module.common.LoginUtils;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.RequestCallBack;
import com.mg.xyvideo.network.api.CommonService;
import com.mg.xyvideo.utils.KeyboardUtil;
import com.mg.xyvideo.utils.SoftHideKeyBoardUtil;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {

    public static final String REPLY_CONTENT = "REPLY_CONTENT";

    private final static String KEY_TYPE = "TYPE";
    private final static String KEY_VIDEO = "VIDEO";

    /**
     * Mode values kept in the KEY_TYPE extra. Each factory sets one, and onCreate falls back to
     * TYPE_COMMENT_REPLY when the extra is missing.
     */
    private final static int TYPE_VIDEO_COMMENT = 0;
    private final static int TYPE_VIDEO_REPLY = 1;
    private final static int TYPE_COMMENT_REPLY = 2;

    ConstraintLayout rootLayout;
    EditText replyEditText;
    TextView submitView;
    Comment comment;
    VideoBean video;
    int replyType;


    /**
     * Comment-reply mode. The comment travels under "KEY_COMMENT" as a Serializable, which
     * onCreate also uses for the hint.
     */
    public static Intent createCommentIntent(Context context, Comment comment) {
        Intent i = new Intent(context, ReplyActivity.class);
        i.putExtra("KEY_COMMENT", comment);
        i.putExtra(KEY_TYPE, TYPE_COMMENT_REPLY);
        return i;
    }

    /**
     * The video modes carry the video as a Parcelable, and the cast selects that putExtra
     * overload.
     */
    public static Intent createVideoIntent(Context context, VideoBean video) {
        Intent i = new Intent(context, ReplyActivity.class);
        i.putExtra(KEY_TYPE, TYPE_VIDEO_COMMENT);
        i.putExtra(KEY_VIDEO, (Parcelable) video);
        return i;
    }

    public static Intent createVideoReplyIntent(Context context, VideoBean video) {
        Intent i = new Intent(context, ReplyActivity.class);
        i.putExtra(KEY_TYPE, TYPE_VIDEO_REPLY);
        i.putExtra(KEY_VIDEO, (Parcelable) video);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        SoftHideKeyBoardUtil.attach(this);

        rootLayout = findViewById(R.id.root);
        replyEditText = findViewById(R.id.et_reply);

        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(this::onClick);

        Intent intent = getIntent();
        comment = (Comment) intent.getSerializableExtra("KEY_COMMENT");
        // Without KEY_TYPE the mode is comment reply, which then needs KEY_COMMENT before anything
        // can be submitted.
        replyType = intent.getIntExtra(KEY_TYPE, TYPE_COMMENT_REPLY);
        video = intent.getParcelableExtra(KEY_VIDEO);

        // The video modes have no comment, so the layout's own hint stays.
        if (comment != null) {
            replyEditText.setHint(getString(R.string.reply_to_sb, comment.getFromNickname()));
        }

        // Tapping the root layout closes the screen without sending.
        rootLayout.setOnClickListener(this::onRootClick);
    }

    private void onRootClick(View root) {
        hideKeyboardAndFinish();
    }

    /**
     * Shared by the root tap and every successful submit.
     */
    private void hideKeyboardAndFinish() {
        KeyboardUtil.hideKeyboard(ReplyActivity.this);
        ReplyActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        // Empty text is not submitted.
        switch (replyType) {
            // The text is read now and captured by the lambda, so the value sent is the one
            // present when the button was pressed, even if the login flow runs first.
            case TYPE_COMMENT_REPLY:
                if (comment != null) {
                    String replyStr = replyEditText.getText().toString();
                    if (!TextUtil.isEmpty(replyStr)) {
                        LoginUtils.checkLogin(this, () -> ReplyActivity.this.submitCommentReply(replyStr));
                    }
                }
                break;
            case TYPE_VIDEO_COMMENT:
            case TYPE_VIDEO_REPLY:
                // Both video modes share one submit method, which tells them apart by replyType.
                if (video != null && !TextUtil.isEmpty(replyEditText.getText())) {
                    LoginUtils.checkLogin(this, this::submitVideoComment);
                }
                break;
        }
    }

    /**
     * Sends the text as a top-level comment on the video. The final argument is "20" in
     * TYPE_VIDEO_COMMENT mode and "10" in TYPE_VIDEO_REPLY mode.
     */
    private Unit submitVideoComment() {
        // The local comment is the typed text and shadows the Comment field. It is read here,
        // after the login check has passed.
        String comment = replyEditText.getText().toString();
        // 添加评论
        RDClient.getService(CommonService.class).addFirstCommentReply("1",
                "0",//视频评论父id:0
                comment,
                "",
                "",
                String.valueOf(UserInfoStore.INSTANCE.getId()),
                UserInfoStore.INSTANCE.getName(),
                String.valueOf(video.getId()),
                replyType == TYPE_VIDEO_COMMENT ? "20" : "10").enqueue(new RequestCallBack<HttpResult<String>>() {
            @Override
            public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                BToast.showSuccess(ReplyActivity.this);
                // The event carries the video id so lists showing that video can reload.
                EventBus.getDefault().post(new PostSuccessEvent(true, video.getId()));
                hideKeyboardAndFinish();
                // The analytics call follows the mode: reply mode reports a video comment, and
                // comment mode reports a small-video comment.
                if (replyType == TYPE_VIDEO_REPLY) {
                    UmengPointClick.INSTANCE.reportVideoComment(ReplyActivity.this, String.valueOf(video.getId()));
                } else {
                    UmengPointClick.INSTANCE.reportSmallVideoComment(ReplyActivity.this, String.valueOf(video.getId()));
                }
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                // The base handler runs first, then the fixed toast, and the screen stays open
                // with the typed text kept.
                super.onFailure(call, t);
                BToast.show(ReplyActivity.this, "当前评论可能存在敏感词汇");
            }
        });

        return null;
    }

    /**
     * Posts replyStr as a second-level reply. The tapped comment supplies the parent id, the
     * addressee's nickname and uid, the pcommentId and the video id and type, while the sender
     * comes from UserInfoStore.
     */
    private Unit submitCommentReply(String replyStr) {
        RDClient.getService(CommonService.class)
                .addCommentReply("2",
                        comment.getCommentId(),  //二级评论父id
                        replyStr,                      //评论内容
                        comment.getFromNickname(),  //对谁评论
                        String.valueOf(comment.getFromUid()),
                        String.valueOf(UserInfoStore.INSTANCE.getId()),
                        UserInfoStore.INSTANCE.getName(),
                        comment.getPcommentId(),
                        String.valueOf(comment.getVideoId()),
                        comment.getVideoType()).enqueue(new RequestCallBack<HttpResult<String>>() {
            @Override
            public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                // Unlike the video path, this event is built with a third argument.
                // VideoCommentDetailFragment reloads only for events whose refreshCommentDetail is
                // set.
                EventBus.getDefault().post(new PostSuccessEvent(true, comment.getVideoId(), true));
                BToast.showSuccess(ReplyActivity.this);
                hideKeyboardAndFinish();
            }

            @Override
            public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                super.onFailure(call, t);
                BToast.show(ReplyActivity.this, "当前评论可能存在敏感词汇");
            }
        });
        // Returns null to fit the Unit return type the login callback expects.
        return null;
    }
}
