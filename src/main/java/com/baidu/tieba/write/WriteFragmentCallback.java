package com.baidu.tieba.write;

/**
 * Told which title prefix the user picked.
 */
public interface WriteFragmentCallback {
    void onPrefixItemClick(int position);
}
