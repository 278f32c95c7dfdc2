/*
 * Plays one video at a time on an IjkMediaPlayer drawn into a TextureView that fills the view. The
 * surface and the player can appear in either order: openVideo hands an existing surface to a new
 * player, and the texture callback hands a new surface to an existing player. The prepared and
 * startWhenPrepared flags let start and pause be called before preparation ends. The prepared
 * callback then starts playback only if it was asked for. Outside listeners are kept in fields and
 * read at event time, so they can be set before or after setVideoURI.
 */
package com.mg.ijkvideo;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video view over the ijk player: setVideoURI prepares the video, start plays it once prepared
 * (or at once when already), and release frees the player until the next setVideoURI.
 */
public class IjkVideoView extends FrameLayout {
    private IjkMediaPlayer player;
    private Uri uri;
    private boolean prepared;
    /**
     * Records whether the latest call was start or pause; the prepared callback reads it to decide
     * whether to play.
     */
    private boolean startWhenPrepared;
    private Surface surface;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets the TextureView release the texture itself. The field is
                // cleared so that a later openVideo does not hand the old surface to a new player.
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    private void openVideo() {
        // Releasing first frees any earlier player and clears both flags. After a new setVideoURI,
        // playback therefore waits for another start call, even if the previous video was playing.
        release();
        player = new IjkMediaPlayer();
        // Marks the player prepared before the outside listener runs and starts playback only
        // afterwards, so that listener sees a prepared but not yet playing player.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (startWhenPrepared) {
                mp.start();
            }
        });
        // With no outside listener set, these report false, meaning the info or error is not
        // handled.
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        player.setOnErrorListener((mp, what, extra) -> onErrorListener != null && onErrorListener.onError(mp, what, extra));
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(getContext(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.prepareAsync();
    }

    public void start() {
        // After release the player is gone but uri is kept, so start reopens the same video. With
        // no uri it returns without changing any state.
        if (player == null && uri != null) {
            openVideo();
        }
        if (player == null) {
            return;
        }
        if (prepared) {
            player.start();
        }
        // Before preparation ends, this flag is the only thing that makes playback begin, through
        // the prepared callback.
        startWhenPrepared = true;
    }

    public void pause() {
        // Cleared first so that a preparation still running does not start playback after this
        // pause.
        startWhenPrepared = false;
        if (player != null && prepared) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /**
     * Leaves uri and the outside listeners in place, so start or setVideoURI can open a new player
     * later.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
