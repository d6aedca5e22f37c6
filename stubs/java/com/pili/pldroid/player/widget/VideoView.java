// Stand-in for the Pili player's VideoView: takes the URL, reports it prepared, and keeps a play clock; it decodes nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.common.Util;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoView extends SurfaceView {
    private static final String TAG = "VideoView";
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player player = new Player();
    private AVOptions options;
    private String path;
    private boolean prepared;
    private boolean playing;
    /** Position reached before the current play run; the run's own time is added while playing. */
    private long position;
    private long playStartedAt;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    /**
     * Opening finishes on the main thread after the caller's current task, as the real player
     * prepares asynchronously: an empty path is reported as an error, any other as prepared.
     */
    public void setVideoPath(final String path) {
        this.path = path;
        prepared = false;
        position = 0;
        Log.i(TAG, "open " + path + " with " + options);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path != VideoView.this.path) {
                    return;
                }
                if (TextUtils.isEmpty(path)) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(player, MEDIA_ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
                if (playing) {
                    playStartedAt = SystemClock.uptimeMillis();
                    reportRenderingStart();
                }
            }
        });
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** Nothing is decoded, so no stream ever reaches its end. */
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        if (prepared) {
            reportRenderingStart();
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean canPause() {
        return prepared;
    }

    public long getCurrentPosition() {
        if (playing && prepared) {
            return position + SystemClock.uptimeMillis() - playStartedAt;
        }
        return position;
    }

    /** A live stream has no timeline to seek in. */
    public boolean canSeekBackward() {
        return prepared && !Util.isLiveStreaming(path);
    }

    public boolean canSeekForward() {
        return canSeekBackward();
    }

    public void seekTo(long msec) {
        position = msec;
        playStartedAt = SystemClock.uptimeMillis();
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        path = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    private void reportRenderingStart() {
        if (onInfoListener != null) {
            onInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }

    /** The player the listeners are handed. */
    private class Player implements IMediaPlayer {
        /** Nothing is decoded, so the length is unknown: 0, as for a live stream. */
        @Override
        public long getDuration() {
            return 0;
        }

        /** No frame is decoded, so the video size never becomes known. */
        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }
    }
}
