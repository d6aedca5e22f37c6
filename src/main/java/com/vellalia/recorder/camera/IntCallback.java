package com.vellalia.recorder.camera;

/**
 * A result carrying one int, such as a new display rotation.
 */
public interface IntCallback {
    void onResult(int result);
}
