package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plain stand-in for ijkplayer's IjkMediaPlayer (the player is not served): no decoding and no
 * picture. prepareAsync answers on the main looper (onPrepared, or onError without a data
 * source), the first start after it reports rendering start, and the position runs with the
 * clock while playing. The duration is unknown (0), so playback never completes.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri dataSource;
    private boolean prepared;
    private boolean renderingStarted;
    private boolean playing;
    private long position;
    private long playingSince;
    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        dataSource = uri;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (dataSource == null) {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(() -> {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void release() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void reset() {
        release();
        dataSource = null;
        renderingStarted = false;
        position = 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long msec) {
        position = msec;
        playingSince = SystemClock.uptimeMillis();
    }

    /** With an unknown duration nothing ends, so there is nothing to loop. */
    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /** Playback never completes (the duration is unknown), so the listener is never called. */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }
}
