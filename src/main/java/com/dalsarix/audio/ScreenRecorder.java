package com.dalsarix.audio;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.view.Surface;

import com.dalsarix.api.RecManager;
import com.dalsarix.api.RtmpClient;
import com.dalsarix.base.RecBase;
import com.dalsarix.base.VideoTrackListener;
import com.dalsarix.util.AudioConfig;
import com.dalsarix.util.RecorderLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * RecBase backend from API 21: the screen is mirrored through the MediaProjection given to start
 * into an H.264 encoder, the mic goes through AudioEncoder, and both tracks are sent to
 * RtmpClient. Results reach the app as RecManager events, arg1 being one of RecManager's RC_ codes.
 */
@TargetApi(21)
public class ScreenRecorder extends RecBase implements VideoTrackListener {
    private static final String TAG = ScreenRecorder.class.getName();

    /**
     * Packet kinds passed as fmt to RtmpClient.rtmpSendRawStream. The headers carry the codec
     * configuration (H.264 SPS/PPS, AAC AudioSpecificConfig).
     */
    public static final int FMT_VIDEO = 0;
    public static final int FMT_AUDIO = 1;
    public static final int FMT_VIDEO_HEADER = 2;
    public static final int FMT_AUDIO_HEADER = 3;

    private static final String VIDEO_MIME = "video/avc";
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 2;

    /**
     * Guards every change of the pipeline: start, stop, control and privacy mode.
     */
    private final Object lock = new Object();
    /**
     * Packets come from the audio and the video thread; they are sent one at a time.
     */
    private final Object sendLock = new Object();

    private volatile RecState state = RecState.eIdle;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private MediaCodec videoCodec;
    private Surface inputSurface;
    private Thread videoThread;
    private volatile boolean videoRunning = false;
    private AudioEncoder audioEncoder;
    private boolean rtmpOpen = false;
    private boolean privacyOn = false;
    private volatile boolean netErrorPosted = false;
    private volatile long lastPingMs = 0L;

    private int videoWidth;
    private int videoHeight;
    private int bitRate;

    /**
     * The recorder lives in this process, so there is no service to check.
     */
    @Override
    public boolean checkSvc(Object context, int param, String caption) {
        return true;
    }

    @Override
    public boolean isServerExist() {
        return true;
    }

    /**
     * Nothing is allocated before start, which brings the MediaProjection. Reports eSTS_Init.
     */
    @Override
    public int init() {
        synchronized (lock) {
            if (!isStarted()) {
                state = RecState.eIdle;
            }
        }
        RecManager.postEvent(RecManager.eSTS_Init, RecManager.RC_OK, 0, null);
        return RecManager.RC_OK;
    }

    @Override
    public void uninit() {
        synchronized (lock) {
            release();
            state = RecState.eIdle;
        }
        RecManager.postEvent(RecManager.eSTS_Uninit, RecManager.RC_OK, 0, null);
    }

    /**
     * szLink is the config LiveRecorder.buildStartConfig writes, objs[0] the MediaProjection. The
     * pipeline is set up on its own thread; eSTS_Start reports the outcome. Returns RC_ERR while
     * a recording is already running.
     */
    @Override
    public int start(String szLink, Object... objs) {
        final Map<String, String> config = parseConfig(szLink);
        final MediaProjection mediaProjection = (MediaProjection) objs[0];
        synchronized (lock) {
            if (isStarted()) {
                return RecManager.RC_ERR;
            }
            state = RecState.eStart;
        }
        new Thread(() -> startStreaming(config, mediaProjection), "ScreenRecorder-start").start();
        return RecManager.RC_OK;
    }

    private void startStreaming(Map<String, String> config, MediaProjection mediaProjection) {
        int rc = RecManager.RC_NETWORK_ERR;
        synchronized (lock) {
            // a stop that came before this thread ran wins
            if (state != RecState.eStart) {
                mediaProjection.stop();
                return;
            }
            projection = mediaProjection;
            netErrorPosted = false;
            lastPingMs = System.currentTimeMillis();
            try {
                if (RtmpClient.rtmpStart(config.get("url")) >= 0) {
                    rtmpOpen = true;
                    rc = RecManager.RC_CODEC_ERR;
                    bitRate = intValue(config, "v-bitRate", 800000);
                    startVideo(intValue(config, "videoWidth", 720), intValue(config, "videoHeight", 1280));

                    rc = RecManager.RC_AUDIO_INIT_ERR;
                    if (intValue(config, "hasAudio", 0) == 1) {
                        AudioConfig audioConfig = new AudioConfig(AudioConfig.DEFAULT.sampleRate,
                                intValue(config, "channels", AudioConfig.DEFAULT.channelCount), AudioConfig.DEFAULT.bitRate);
                        RtmpClient.rtmpSetAudioParam(audioConfig.sampleRate, audioConfig.channelCount);
                        AudioEncoder encoder = new AudioEncoder(audioConfig);
                        encoder.setVideoTrackListener(this);
                        if (encoder.start() != 0) {
                            encoder.release();
                            throw new IllegalStateException("audio start failed");
                        }
                        audioEncoder = encoder;
                    }
                    rc = RecManager.RC_OK;
                }
            } catch (Throwable ex) {
                RecorderLog.error(TAG, "start failed: " + ex);
            }
            if (rc != RecManager.RC_OK) {
                release();
                state = RecState.eStop;
            }
        }
        RecManager.postEvent(RecManager.eSTS_Start, rc, 0, null);
    }

    /**
     * Builds the encoder for width x height and points the virtual display at its input surface
     * (unless privacy mode holds the screen back), then starts draining it.
     */
    private void startVideo(int width, int height) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        videoCodec = MediaCodec.createEncoderByType(VIDEO_MIME);
        videoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = videoCodec.createInputSurface();
        videoCodec.start();
        videoWidth = width;
        videoHeight = height;

        int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        Surface target = privacyOn ? null : inputSurface;
        if (virtualDisplay == null) {
            virtualDisplay = projection.createVirtualDisplay(TAG, width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, target, null, null);
        } else {
            virtualDisplay.resize(width, height, dpi);
            virtualDisplay.setSurface(target);
        }

        videoRunning = true;
        final MediaCodec codec = videoCodec;
        videoThread = new Thread(() -> drainVideo(codec), "ScreenRecorder-video");
        videoThread.start();
    }

    /**
     * Runs on the video thread until stopVideo. Codec-config buffers go out as FMT_VIDEO_HEADER.
     */
    private void drainVideo(MediaCodec codec) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (videoRunning) {
            int index;
            try {
                index = codec.dequeueOutputBuffer(info, 10000L);
            } catch (IllegalStateException ex) {
                RecorderLog.error(TAG, "video codec: " + ex);
                break;
            }
            if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if (data != null && info.size > 0) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    boolean header = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    send(header ? FMT_VIDEO_HEADER : FMT_VIDEO, data);
                }
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    /**
     * Joins the video thread before the codec is released, so it never touches a dead codec. The
     * virtual display stays, pointing nowhere.
     */
    private void stopVideo() {
        videoRunning = false;
        if (videoThread != null) {
            try {
                videoThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            videoThread = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(null);
        }
        if (videoCodec != null) {
            try {
                videoCodec.stop();
            } catch (IllegalStateException ex) {
                RecorderLog.error(TAG, "video stop: " + ex);
            }
            videoCodec.release();
            videoCodec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    /**
     * Tears down whatever exists, in the reverse order of startStreaming. Safe to call twice.
     */
    private void release() {
        if (audioEncoder != null) {
            // should the encoder's stop throw, the rest is still torn down
            try {
                audioEncoder.stop();
            } catch (IllegalStateException ex) {
                RecorderLog.error(TAG, "audio stop: " + ex);
            }
            audioEncoder = null;
        }
        stopVideo();
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (rtmpOpen) {
            RtmpClient.rtmpStop();
            rtmpOpen = false;
        }
        privacyOn = false;
    }

    /**
     * Reports eSTS_Stop: RC_OK when a recording was running, RC_ERR when there was none.
     */
    @Override
    public int stop() {
        int rc;
        synchronized (lock) {
            rc = isStarted() ? RecManager.RC_OK : RecManager.RC_ERR;
            release();
            state = RecState.eStop;
        }
        RecManager.postEvent(RecManager.eSTS_Stop, rc, 0, null);
        return rc;
    }

    /**
     * Ends everything like stop, without an event; the recorder is idle afterwards.
     */
    @Override
    public int shutdown() {
        synchronized (lock) {
            release();
            state = RecState.eIdle;
        }
        return RecManager.RC_OK;
    }

    /**
     * eCmd_Config takes "skipAudio:1" (mute) or "skipAudio:0"; eCmd_Rotate "rotate:N" with a
     * Surface.ROTATION_ value, which rebuilds the video encoder when the orientation flips;
     * eCmd_Pause and eCmd_Resume hold back and bring back both tracks. Reports eSTS_Control with
     * cmd as arg2; a video encoder that cannot be rebuilt reports eSTS_Error.
     */
    @Override
    public void control(int cmd, String extra) {
        RecCommand command = RecCommand.values()[cmd];
        Map<String, String> args = parseConfig(extra);
        int rc = RecManager.RC_OK;
        synchronized (lock) {
            if (!isStarted()) {
                rc = RecManager.RC_ERR;
            } else {
                try {
                    switch (command) {
                        case eCmd_Config:
                            if (args.containsKey("skipAudio") && audioEncoder != null) {
                                RecCommand audioCmd = intValue(args, "skipAudio", 0) == 1 ? RecCommand.eCmd_Pause : RecCommand.eCmd_Resume;
                                audioEncoder.control(audioCmd.ordinal(), extra);
                            }
                            break;
                        case eCmd_Rotate:
                            rotate(intValue(args, "rotate", Surface.ROTATION_0));
                            break;
                        case eCmd_Pause:
                        case eCmd_Resume:
                            boolean pause = command == RecCommand.eCmd_Pause;
                            if (audioEncoder != null) {
                                audioEncoder.control(cmd, extra);
                            }
                            if (virtualDisplay != null) {
                                virtualDisplay.setSurface(pause || privacyOn ? null : inputSurface);
                            }
                            state = pause ? RecState.ePause : RecState.eResume;
                            break;
                    }
                } catch (Exception ex) {
                    RecorderLog.error(TAG, "control failed: " + ex);
                    rc = RecManager.RC_CODEC_ERR;
                }
            }
        }
        RecManager.postEvent(rc == RecManager.RC_CODEC_ERR ? RecManager.eSTS_Error : RecManager.eSTS_Control, rc, cmd, extra);
    }

    /**
     * Landscape rotations (90 and 270) want the long side across, the others the long side down.
     */
    private void rotate(int rotation) throws IOException {
        boolean landscape = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        int longSide = Math.max(videoWidth, videoHeight);
        int shortSide = Math.min(videoWidth, videoHeight);
        int width = landscape ? longSide : shortSide;
        int height = landscape ? shortSide : longSide;
        if (width != videoWidth) {
            stopVideo();
            startVideo(width, height);
        }
    }

    /**
     * Enabled, the screen is held back from the encoder and data (w x h RGBA pixels, when at
     * least size bytes of them are given) is shown in its place; disabled, the screen comes back.
     */
    @Override
    public int privacyMode(boolean bEnable, byte[] data, int size, int w, int h) {
        synchronized (lock) {
            if (virtualDisplay == null) {
                return RecManager.RC_ERR;
            }
            privacyOn = bEnable;
            virtualDisplay.setSurface(bEnable || state == RecState.ePause ? null : inputSurface);
            if (bEnable && data != null && w > 0 && h > 0 && size >= w * h * 4 && inputSurface != null) {
                try {
                    Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    picture.copyPixelsFromBuffer(ByteBuffer.wrap(data, 0, w * h * 4));
                    Canvas canvas = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? inputSurface.lockHardwareCanvas() : inputSurface.lockCanvas(null);
                    canvas.drawBitmap(picture, null, new Rect(0, 0, videoWidth, videoHeight), null);
                    inputSurface.unlockCanvasAndPost(canvas);
                    picture.recycle();
                } catch (Exception ex) {
                    RecorderLog.error(TAG, "privacy picture: " + ex);
                    return RecManager.RC_ERR;
                }
            }
            return RecManager.RC_OK;
        }
    }

    @Override
    public boolean isStarted() {
        return state == RecState.eStart || state == RecState.ePause || state == RecState.eResume;
    }

    /**
     * The ordinal of the recorder's RecState. There is one recorder here, so param picks nothing.
     */
    @Override
    public int getStatus(int param) {
        return state.ordinal();
    }

    @Override
    public void ping() {
        lastPingMs = System.currentTimeMillis();
    }

    /**
     * RC_OK when the app pinged within the last param seconds, RC_ERR when it did not.
     */
    @Override
    public int checkPing(int param) {
        return System.currentTimeMillis() - lastPingMs <= param * 1000L ? RecManager.RC_OK : RecManager.RC_ERR;
    }

    /**
     * The audio track's format brings its AudioSpecificConfig, sent ahead of the first frame.
     */
    @Override
    public void onFormatChanged(MediaFormat format) {
        ByteBuffer config = format.containsKey("csd-0") ? format.getByteBuffer("csd-0") : null;
        if (config != null) {
            send(FMT_AUDIO_HEADER, config.duplicate());
        }
    }

    @Override
    public void onEncodedData(ByteBuffer data, MediaCodec.BufferInfo info) {
        send(FMT_AUDIO, data);
    }

    /**
     * A failed send means the connection is gone: eSTS_NetErr is reported once per recording.
     */
    private void send(int fmt, ByteBuffer data) {
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        int ret;
        synchronized (sendLock) {
            ret = RtmpClient.rtmpSendRawStream(fmt, bytes, bytes.length);
        }
        if (ret < 0 && !netErrorPosted) {
            netErrorPosted = true;
            RecManager.postEvent(RecManager.eSTS_NetErr, RecManager.RC_NETWORK_ERR, 0, null);
        }
    }

    /**
     * Reads key:value lines ending in CRLF; a value keeps any further colons (urls).
     */
    static Map<String, String> parseConfig(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null) {
            return values;
        }
        for (String line : text.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return values;
    }

    private static int intValue(Map<String, String> values, String key, int defValue) {
        try {
            return Integer.parseInt(values.get(key));
        } catch (NumberFormatException ex) {
            return defValue;
        }
    }
}
