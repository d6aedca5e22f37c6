/*
 * A callback with no arguments that signals only that an operation has finished.
 */
package com.vellalia.util;

public interface ResultCallback {
    void onResult();
}
