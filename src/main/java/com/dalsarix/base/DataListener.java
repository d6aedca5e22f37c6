package com.dalsarix.base;

/**
 * Receives frame data handed up from native code.
 */
public interface DataListener {

    void onData(byte[] data);
}
