/*
 * Captures microphone PCM and encodes it to AAC-LC with MediaCodec, handing each encoded frame to
 * a VideoTrackListener. start configures the codec, opens the AudioRecord through the inner
 * AudioSource and launches EncodeThread. EncodeThread's encodeLoop then starts AudioSource:
 * AudioSource fills codec input buffers while encodeLoop drains output buffers. The volatile state
 * gates both loops, and only eStart and eResume move data. control toggles pause and resume and
 * adds up paused time so timestamps stay continuous. stop must end AudioSource first, then the
 * encode thread, then the codec.
 */
package com.dalsarix.audio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;

import com.dalsarix.base.RecBase;
import com.dalsarix.base.VideoTrackListener;
import com.dalsarix.util.AudioConfig;
import com.dalsarix.util.AudioUtils;
import com.dalsarix.util.RecorderLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AudioEncoder {
    private static String TAG = AudioEncoder.class.getName();
    private MediaCodec codec;
    private Thread encodeThread;
    /**
     * Monitor guarding codec and state in start, encodeLoop, stop and release.
     */
    private Object lock = new Object();
    private AudioSource audioSource;
    private VideoTrackListener videoListener;
    /**
     * Smallest AudioRecord buffer for the configured rate, channel layout and 16-bit PCM. start
     * passes it to the codec as the maximum input size.
     */
    private int minBufferSize = 0;
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    /**
     * Read by both worker threads without a lock, hence volatile. Written by start, control,
     * encodeLoop, stop and release.
     */
    private volatile RecBase.RecState state;
    /**
     * Stop flag for encodeLoop. It is separate from the AudioSource field of the same name.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Sum of all finished pause intervals in microseconds, subtracted from capture timestamps
     * while state is eResume.
     */
    private volatile long pausedDurationUs;
    /**
     * Start of the current pause in microseconds; it only matters while state is ePause.
     */
    private long pauseTimeUs;
    private AudioConfig config;


    /**
     * A null config falls back to AudioConfig.DEFAULT, so every later read of config sees an
     * object.
     */
    AudioEncoder(AudioConfig config) {
        RecorderLog.debug("testLive", "head AudioTrack");
        if (config == null) {
            this.config = AudioConfig.DEFAULT;
        } else {
            this.config = config;
        }
        channelConfig = AudioUtils.getChannelConfig(this.config.channelCount);
        minBufferSize = AudioRecord.getMinBufferSize(this.config.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        state = RecBase.RecState.eIdle;
        pauseTimeUs = 0L;
        pausedDurationUs = 0L;
        RecorderLog.debug("testLive", "end AudioTrack");
    }

    /**
     * Thread that owns the AudioRecord. It feeds the codec only while state is eStart or eResume
     * and otherwise polls every 1 ms.
     */
    private class AudioSource extends Thread {
        private AudioRecord recorder = null;
        private int bufferSize;
        /**
         * Shadows the outer stopped field. Inside AudioSource it means this flag, which quit sets
         * and which also serves as the monitor around codec input access.
         */
        private AtomicBoolean stopped = new AtomicBoolean(false);
        private AudioConfig config;

        AudioSource(AudioConfig config) {
            RecorderLog.debug("testLive", "head InnerAudioSource ");
            this.config = config;
        }

        /**
         * Returns 0 on success. If the AudioRecord fails to initialize, it is released, left null
         * and -1 is returned.
         */
        public int init() {
            RecorderLog.debug("testLive", "head InnerAudioSource init");
            bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT);  //计算最小缓冲区

            RecorderLog.debug(TAG, "audiobufferSize:" + bufferSize);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                recorder.release();
                recorder = null;
                return -1;
            }

            RecorderLog.debug("testLive", "end InnerAudioSource init");
            return 0;
        }

        /**
         * Stops recording only when the recorder is initialized and recording, since
         * AudioRecord.stop throws IllegalStateException on an uninitialized recorder. release runs
         * whenever a recorder exists.
         */
        public int uninit() {
            RecorderLog.debug("testLive", "head InnerAudioSource uninit");
            if (recorder != null) {
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED
                        && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }

            RecorderLog.debug("testLive", "end InnerAudioSource uninit");
            return 0;
        }


        @SuppressLint("NewApi")
        @Override
        public void run() {
            RecorderLog.debug("testLive", "head InnerAudioSource run");
            // Runs at most once: success breaks out, and an IllegalStateException ends the thread
            // before any capture.
            while (true) {
                try {
                    recorder.startRecording();
                    break;
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                    RecorderLog.error(TAG, ex.getMessage());
                    return;
                }
            }

            while (true) {
                if (stopped.get()) {
                    RecorderLog.debug("testLive", "end InnerAudioSource run");
                    break;
                }

                // Outside eStart and eResume nothing is read, so no PCM is fed to the codec during
                // a pause.
                if (state == RecBase.RecState.eStart || state == RecBase.RecState.eResume) {
                    synchronized (stopped) {
                        // A null codec means stop or release has already run, so the capture loop
                        // ends.
                        if (codec == null) {
                            break;
                        }

                        // Waits up to 10 ms for a free input buffer; a negative id falls through,
                        // and the loop tries again.
                        int inputBufferId=codec.dequeueInputBuffer(10000L);

                        if (inputBufferId >= 0) {
                            ByteBuffer inputBuffer = codec.getInputBuffer(inputBufferId);
                            // Reads up to bufferSize bytes straight into the codec buffer. Input
                            // buffers were capped through KEY_MAX_INPUT_SIZE at the same minimum
                            // buffer size, computed with the same rate, layout and encoding.
                            int readBytes = recorder.read(inputBuffer, bufferSize);

                            if (readBytes == AudioRecord.ERROR_INVALID_OPERATION || readBytes == AudioRecord.ERROR_BAD_VALUE) {
                                RecorderLog.error(TAG, "read error!");

                            } else {
                                // Timestamps come from the monotonic System.nanoTime clock,
                                // converted to microseconds, the unit MediaCodec expects.
                                long pts = System.nanoTime() / 1000L;
                                // after a resume, shift timestamps back by the time spent paused
                                if (state == RecBase.RecState.eResume) {
                                    pts -= pausedDurationUs;
                                }
                                // Queued with flags 0; no end-of-stream buffer is ever sent, so
                                // encodeLoop ends only through its stopped flag or a codec
                                // exception.
                                codec.queueInputBuffer(inputBufferId, 0, readBytes, pts, 0);
                                try {
                                    sleep(1);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } else {
                    try {
                        sleep(1);
                    } catch (InterruptedException e) {

                    }
                }

            }
        }

        public void quit() {
            RecorderLog.debug("testLive", "head InnerAudioSource quit");
            stopped.set(true);
            RecorderLog.debug("testLive", "end InnerAudioSource quit");
        }

    }

    public void setVideoTrackListener(VideoTrackListener l) {
        RecorderLog.debug("testLive", "head AudioTrack addVideoTrackListener");
        videoListener = l;
    }

    /**
     * Returns 0 when capture opens and -1 when the AudioRecord cannot initialize. The codec is
     * configured and started before that check in both cases.
     */
    public int start() {
        RecorderLog.debug("testLive", "head AudioTrack start");
        synchronized (lock) {
            try {
                // audio/mp4a-latm is the MediaCodec MIME type for AAC.
                codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            } catch (IOException e) {
                e.printStackTrace();
            }
            MediaFormat format = new MediaFormat();

            format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, config.channelCount);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, config.sampleRate);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBufferSize);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // Set under lock before any worker thread exists, so both loops see an active state
            // from their first pass.
            state = RecBase.RecState.eStart;
        }

        int ret = 0;
        audioSource = new AudioSource(config);
        if (audioSource.init() == 0) {
            // Cleared before the thread starts, so a flag left set by an earlier stop does not end
            // the new loop at once.
            stopped.set(false);
            encodeThread = new EncodeThread(this);
            encodeThread.start();
            RecorderLog.debug("testLive", "end AudioTrack start");
        } else {
            ret = -1;
        }
        return ret;
    }

    public void control(int cmd, String extra) {
        RecorderLog.debug("testLive", "head AudioTrack control");
        // cmd is an ordinal of RecCommand; a value outside its range throws
        // ArrayIndexOutOfBoundsException.
        RecBase.RecCommand command = RecBase.RecCommand.values()[cmd];
        synchronized (TAG) {
            // Pause acts only from eStart or eResume, and resume only from ePause, so repeated
            // commands change nothing.
            if (command == RecBase.RecCommand.eCmd_Pause &&
                    (state == RecBase.RecState.eStart || state == RecBase.RecState.eResume)) {
                pauseTimeUs = System.nanoTime() / 1000L;
                state = RecBase.RecState.ePause;
            }

            if (command == RecBase.RecCommand.eCmd_Resume && state == RecBase.RecState.ePause) {
                // Example: paused at 5,000,000 µs and resumed at 7,500,000 µs adds 2,500,000, so a
                // buffer read at 8,000,000 µs is stamped 5,500,000 µs.
                pausedDurationUs += ((System.nanoTime() / 1000L) - pauseTimeUs);
                state = RecBase.RecState.eResume;
            }

        }
        RecorderLog.debug("testLive", "end AudioTrack control");
    }

    /**
     * Runs on EncodeThread until stopped is set or dequeueOutputBuffer throws
     * IllegalStateException.
     */
    @SuppressLint("NewApi")
    public void encodeLoop() {
        RecorderLog.debug("testLive", "head AudioTrack run1");
        // Setting eStart here also clears any pause issued before the thread reached this point.
        state = RecBase.RecState.eStart;
        audioSource.start();
        // Timestamp of the last delivered frame; an older frame is dropped, so delivered
        // timestamps never decrease.
        long lastPts = 0;
        while (true) {
            if (stopped.get()) {
                break;
            }

            synchronized (lock) {
                // In any state but eStart and eResume, no output is drained. The loop sleeps 3 ms,
                // then checks the stop flag again.
                if (state != RecBase.RecState.eStart && state != RecBase.RecState.eResume) {
                    try {
                        Thread.sleep(3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                int outIndex = -1;
                try {
                    // lock is held during this wait of up to 10 ms, so stop or release block until
                    // the iteration ends.
                    outIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                    break;
                }

                if (outIndex >= 0) {

                    ByteBuffer data = codec.getOutputBuffer(outIndex);
                    // Codec-config buffers hold codec setup data, not audio. A size of 0 makes the
                    // next step skip them, and the listener gets the output MediaFormat through
                    // onFormatChanged.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        bufferInfo.size = 0;
                    }
                    data = bufferInfo.size != 0 ? data : null;
                    if (data != null && (bufferInfo.presentationTimeUs - lastPts >= 0) && (bufferInfo.presentationTimeUs - lastPts >= 0)) {
                        // Position and limit narrow the buffer to the valid encoded bytes before
                        // the listener sees it.
                        data.position(bufferInfo.offset);
                        data.limit(bufferInfo.offset + bufferInfo.size);
                        videoListener.onEncodedData(data, bufferInfo);
                        lastPts = bufferInfo.presentationTimeUs;
                    }

                    // Released whether or not the frame was delivered, so the codec keeps free
                    // output buffers.
                    codec.releaseOutputBuffer(outIndex, false);
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat format = codec.getOutputFormat();
                    videoListener.onFormatChanged(format);
                } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                    }
                }
            }

        }
        RecorderLog.debug("testLive", "end AudioTrack run1");
    }

    /**
     * AudioSource is stopped and joined first so nothing feeds the codec, then the encode loop is
     * stopped and joined, and only then is the codec stopped and released under lock. A second
     * call finds them all null and only sets the flag and state.
     */
    public void stop() {
        RecorderLog.debug("testLive", "head AudioTrack stop");
        if (audioSource != null) {
            audioSource.quit();
            try {
                audioSource.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            audioSource.uninit();
            audioSource = null;
        }
        stopped.set(true);
        if (encodeThread != null) {
            try {
                encodeThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        encodeThread = null;


        synchronized (lock) {
            state = RecBase.RecState.eStop;
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
        }
        RecorderLog.debug("testLive", "end AudioTrack stop");
    }

    /**
     * Releases the codec without stopping it and leaves both threads alone. After stop the codec
     * is already null, so this only sets eStop.
     */
    public void release() {
        RecorderLog.debug("testLive", "head AudioTrack uninit");
        synchronized (lock) {
            state = RecBase.RecState.eStop;
            if (codec != null) {
                codec.release();
                codec = null;
            }
        }
        RecorderLog.debug("testLive", "end AudioTrack uninit");
    }

    public RecBase.RecState getStatus() {
        RecorderLog.debug("testLive", " AudioTrack getStatus");
        return state;
    }
}
