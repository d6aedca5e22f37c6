package com.dalsarix.base;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Receives what an encoder track drains: its output format once, then each encoded frame.
 */
public interface VideoTrackListener {

    void onFormatChanged(MediaFormat format);

    /**
     * data is positioned and limited to the frame's bytes and is only valid during the call.
     */
    void onEncodedData(ByteBuffer data, MediaCodec.BufferInfo info);
}
