/*
 * A full-width comment box pinned to the bottom, for a video given through setVideo before
 * showing. Tapping send posts the text as a comment from the stored user. On a 200 answer it shows
 * a success toast, posts a PostSuccessEvent with the video's id on the default EventBus and
 * dismisses. Empty text or a missing video sends nothing, and failures go to RequestCallBack's
 * default handling, leaving the dialog open.
 */
package com.mg.xyvideo.module.smallvideo.newSmallVideo.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.erongdu.wireless.network.entity.HttpResult;
import com.erongdu.wireless.tools.utils.TextUtil;
import com.mg.xyvideo.R;
import com.mg.xyvideo.common.BToast;
import com.mg.xyvideo.event.PostSuccessEvent;
import com.mg.xyvideo.module.home.data.VideoBean;
import com.mg.xyvideo.module.login.UserInfoStore;
import com.mg.xyvideo.network.RDClient;
import com.mg.xyvideo.network.RequestCallBack;
import com.mg.xyvideo.network.api.CommonService;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The comment box of a video: sends the text as a comment on it (nothing when empty), and on
 * success announces it and closes.
 */
public class InputDialog extends DialogFragment {
    private VideoBean video;
    private int type;

    /** type 1: a home video, else a small video. */
    public void setVideo(VideoBean video, int type) {
        this.video = video;
        this.type = type;
    }

    public void show(FragmentManager manager) {
        // The class's simple name serves as the fragment tag.
        show(manager, InputDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_input, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText input = view.findViewById(R.id.et_input);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send(input.getText().toString()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized in onStart because the dialog's window exists by then. The window fills the width
        // and wraps its height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    private void send(String content) {
        // Nothing is posted for empty text, or when setVideo was never called. The dialog stays
        // open in both cases.
        if (TextUtil.isEmpty(content) || video == null) {
            return;
        }
        // Sent as level "1" with parentId "0" and an empty toNickname and toUid. The sender is
        // UserInfoStore's id and name, which are 0 and an empty string when nobody is logged in.
        // Type 1 maps to videoType "10" and any other type to "20".
        RDClient.getService(CommonService.class).addFirstCommentReply("1", "0", content, "", "",
                String.valueOf(UserInfoStore.INSTANCE.getId()), UserInfoStore.INSTANCE.getName(),
                String.valueOf(video.getId()), type == 1 ? "10" : "20")
                .enqueue(new RequestCallBack<HttpResult<String>>() {
                    @Override
                    public void onSuccess(Call<HttpResult<String>> call, Response<HttpResult<String>> response) {
                        BToast.showSuccess(getContext());
                        // Listeners get true and the video's id, so they can tell which video
                        // received the comment.
                        EventBus.getDefault().post(new PostSuccessEvent(true, video.getId()));
                        // The answer can arrive after the host has saved its state, and a plain
                        // dismiss would throw then.
                        dismissAllowingStateLoss();
                    }
                });
    }
}
