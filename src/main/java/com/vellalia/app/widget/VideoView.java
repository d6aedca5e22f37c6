/*
 * Plays one video file inside an inflated layout, showing the picture on a TextureView and
 * toggling a play button over it. After inflation, initViews binds the child views and registers
 * this view as the texture's surface listener. loadVideo then reads the video's size, sizes the
 * texture to the view width and synchronously prepares a shared MediaPlayer. Playback only starts
 * through playIfReady, once both sourceReady (set by loadVideo) and surfaceReady (set when the
 * texture's surface arrives) are true, so either event may come first. Surface arrival,
 * play-button taps and completion are reported to an optional StartPlayListener.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellalia.app.AppContext;
import com.vellalia.app.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.Logger;

import java.io.IOException;

public class VideoView extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener, View.OnClickListener {
    /**
     * Assigned only by the one-argument constructor; the layout constructors leave it null, and
     * initViews reads the application context instead.
     */
    private Context context;
    private FrameLayout container;
    private ImageView playButton; //播放按钮
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    /**
     * Target display width in pixels, computed in initViews from the screen width minus two
     * margins; loadVideo scales the texture height from it.
     */
    private int viewWidth;  // 视频的宽
    /**
     * Set and cleared by the surface texture callbacks; together with sourceReady it gates
     * playIfReady.
     */
    private boolean surfaceReady = false;
    /**
     * True only after the last loadVideo call got through prepare without an exception.
     */
    private boolean sourceReady = false;
    private String TAG = VideoView.class.getName();
    private String dataPath;// 视频的文件路径
    private StartPlayListener startListener;


    public VideoView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Used when the view is inflated from XML; child views are bound later in onFinishInflate.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextureRotation(int rotation) {
        textureView.setRotation(rotation);
    }

    /**
     * Loads the location into the player and resizes the views, but does not start playback; a
     * null location is ignored. A non-null buffering listener replaces this view's own empty one.
     */
    public void loadVideo(String location, MediaPlayer.OnBufferingUpdateListener listener) {
        if (location == null)
            return;
        dataPath = location;
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        int videoWidth;
        int videoHeight;
        try {
            retr.setDataSource(location);
            //获取视频宽高
            videoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textureView != null) {
            ViewGroup.LayoutParams params = textureView.getLayoutParams();
            // Keeps the video's aspect ratio at the view width using integer division, e.g. a
            // 1280x720 video with viewWidth 1000 gives 720*1000/1280 = 562 px.
            params.height = (int) (videoHeight * viewWidth / videoWidth * 1.0f);
            textureView.setLayoutParams(params);

            ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
            // The container is made as tall as the screen is wide, whatever texture height was
            // computed above.
            containerLayoutParams.height = CommonUtils.getScreenWidth(AppContext.getAppContext());
            container.setLayoutParams(containerLayoutParams);
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        boolean prepared = false;
        try {
            // reset returns a reused player to the idle state so that setDataSource is allowed
            // after an earlier load.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(location);
            // prepare blocks the calling thread until the source is ready; if it throws, prepared
            // stays false and the listeners below are not set.
            mediaPlayer.prepare();
            prepared = true;
            if (null != listener) {
                mediaPlayer.setOnBufferingUpdateListener(listener);
            } else {
                mediaPlayer.setOnBufferingUpdateListener(this);
            }
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != mediaPlayer && !mediaPlayer.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.INVISIBLE);
        }

        sourceReady = prepared;
    }

    /**
     * 加载并且播放视频
     */
    public void loadAndPlay(String location, MediaPlayer.OnBufferingUpdateListener listener) {
        // Exceptions escaping loadVideo, such as unparsable size metadata, are logged so the
        // readiness check still runs; it starts nothing unless both flags are set.
        try {
            loadVideo(location, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        playIfReady();
    }

    /**
     * Does nothing unless a source has been prepared and a surface exists, so a caller can retry
     * later, for instance from StartPlayListener.onSurfaceReady.
     */
    public void playIfReady() {
        if (sourceReady && surfaceReady) {
            mediaPlayer.start();
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setVolume(float volume) {
        if (null != mediaPlayer) {
            mediaPlayer.setVolume(volume, volume);
        }
    }
    /**
     * 播放器跳转至指定位置
     *
     * @param msec
     */
    public void seekToPosition(int msec) {
        Logger.debug(TAG, "seekto:" + msec);
        if (mediaPlayer != null)
            mediaPlayer.seekTo(msec);
    }
    public int getDuration() {
        // -1 signals that no player exists, either before any load or after release.
        return mediaPlayer != null ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : -1;
    }



    public void pausePlayback() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            playButton.setVisibility(View.VISIBLE);
            mediaPlayer.pause();
        }
    }

    public void resumePlayback() {
        if (null != mediaPlayer && !mediaPlayer.isPlaying()) {
            playButton.setVisibility(View.INVISIBLE);
            mediaPlayer.start();
        }

    }

    /**
     * Nulling the field makes later loadVideo or surface callbacks create a fresh player.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return null != mediaPlayer ? mediaPlayer.isPlaying() : false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 在编辑模式下，这些代码的初始化会失败
        if (!isInEditMode()) {
            initViews();
        }
    }

    private void initViews() {
        Context context = AppContext.getAppContext();
        // The play button must exist in the inflated layout; its taps reach togglePlayback through
        // onClick.
        this.playButton = (ImageView) findViewById(R.id.play_video_button);
        playButton.setOnClickListener(this);
        if (null == mediaPlayer || mediaPlayer.isPlaying()) {
            playButton.setVisibility(View.INVISIBLE);
        }
        container = (VideoView) findViewById(R.id.container);
        // Returning here leaves textureView unset, so loadVideo skips resizing and
        // setTextureRotation cannot be used.
        if (container == null || context == null)
            return;
        // For example, a 1080 px wide screen with a 30 px margin gives 1080 - 60 = 1020 px.
        this.viewWidth = (int) (CommonUtils.getScreenWidth(context) - getResources().getDimension(R.dimen.margin_Size) * 2);
        textureView = (TextureView) findViewById(R.id.width_cut_textureview);
        textureView.getLayoutParams();
        // This registration is what later sets surfaceReady and hands the Surface to the player.
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug(TAG, "onCompletion");
        if (null != startListener) {
            startListener.onPlayComplete();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }

    /**
     *  播放进度跳转回调
     * @param mediaPlayer
     */
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            Logger.debug(TAG, "onSeekComplete:" + mediaPlayer);
        }
        Logger.debug(TAG, "onSeekComplete1:" + mediaPlayer);

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        surfaceReady = true;
        surface = new Surface(surfaceTexture);
        // Creating the player here attaches the Surface even when the texture appears before
        // loadVideo.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setSurface(surface);
        if (null != startListener) {
            startListener.onSurfaceReady();
        }
    }

    private void pauseAndShowButton() {
        if (mediaPlayer == null)
            throw new IllegalArgumentException("mMediaPlayer == null");
        mediaPlayer.pause();
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The surface is detached from the player before it is released, and playIfReady stays
        // blocked until a new texture arrives.
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.play_video_button:
                togglePlayback();
                if (null != startListener) {
                    startListener.onPlayButtonClick();
                }
                break;
            default:
                break;

        }
    }

    private void togglePlayback() {
        if (mediaPlayer == null)
            throw new IllegalArgumentException("mMediaPlayer == null");
        // A running player is paused and the button gets its normal play image; otherwise playback
        // goes through playIfReady, which still needs both readiness flags.
        if (mediaPlayer.isPlaying()) {
            pauseAndShowButton();
            playButton.setVisibility(View.VISIBLE);
            playButton.setBackgroundResource(R.mipmap.play_video_normal);
        } else {
            playIfReady();
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnStartPlayListener(StartPlayListener startListener) {
        this.startListener = startListener;

    }

    /**
     * Told when the surface is ready, when the play button is tapped and when playback ends.
     */
    public interface StartPlayListener {
        void onSurfaceReady();

        void onPlayButtonClick();

        void onPlayComplete();
    }
}
