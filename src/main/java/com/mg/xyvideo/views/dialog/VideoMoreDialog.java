/*
 * A DialogFragment at the bottom of the screen with love, collect, dislike and report actions for
 * one video. The video and its list position travel in the arguments bundle and are read back in
 * onViewCreated. Each action dismisses the dialog and then calls the matching listener method with
 * them. onDismiss calls onClose whenever a listener is set, so onClose follows each action as well
 * as cancel.
 */
package com.mg.xyvideo.views.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.xyvideo.R;
import com.mg.xyvideo.module.home.data.VideoBean;

/**
 * The "more" actions of a video at the bottom of the screen: like, collect, dislike, report; each
 * closes the dialog, and closing it in any way tells onClose.
 */
public class VideoMoreDialog extends DialogFragment {
    private static final String KEY_VIDEO = "video";
    private static final String KEY_POSITION = "position";

    private TypeClickListener typeClickListener;

    public interface TypeClickListener {
        void onLove(VideoBean videoBean, int position);

        void onCollect(VideoBean videoBean, int position);

        void onDislike(VideoBean videoBean, int position);

        void onReport(VideoBean videoBean, int position);

        void onClose();
    }

    /** type: 20 a small video, 10 a home video; the same actions serve both. */
    public static VideoMoreDialog newInstance(VideoBean videoBean, int position, int type, int source) {
        return newInstance(videoBean, position, type, source, false);
    }

    public static VideoMoreDialog newInstance(VideoBean videoBean, int position, int type, int source, boolean fullScreen) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_VIDEO, videoBean);
        args.putInt(KEY_POSITION, position);
        VideoMoreDialog dialog = new VideoMoreDialog();
        // Kept in the arguments, so the video and position are restored when the system recreates
        // the fragment.
        dialog.setArguments(args);
        return dialog;
    }

    public void setTypeClickListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_video_more, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments come from newInstance; a dialog built another way finds none here.
        VideoBean video = getArguments().getParcelable(KEY_VIDEO);
        int position = getArguments().getInt(KEY_POSITION);
        TextView love = view.findViewById(R.id.tv_love);
        // A flag of "0" shows the plain action label. Any other value, null included, shows the
        // done form.
        love.setText("0".equals(video.getLove()) ? R.string.video_love : R.string.video_loved);
        TextView collect = view.findViewById(R.id.tv_collect);
        collect.setText("0".equals(video.getCollection()) ? R.string.video_collect : R.string.video_collected);
        love.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs. typeClickListener must be set
            // before any click, since the action handlers call it without a check.
            dismiss();
            typeClickListener.onLove(video, position);
        });
        collect.setOnClickListener(v -> {
            dismiss();
            typeClickListener.onCollect(video, position);
        });
        view.findViewById(R.id.tv_dislike).setOnClickListener(v -> {
            dismiss();
            typeClickListener.onDislike(video, position);
        });
        view.findViewById(R.id.tv_report).setOnClickListener(v -> {
            dismiss();
            typeClickListener.onReport(video, position);
        });
        // Cancel only dismisses, so the listener hears it through onClose alone.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog's window exists: full width, content height, anchored
        // to the bottom.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (typeClickListener != null) {
            typeClickListener.onClose();
        }
    }
}
