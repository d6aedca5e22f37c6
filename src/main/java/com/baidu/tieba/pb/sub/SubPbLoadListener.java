package com.baidu.tieba.pb.sub;

import com.baidu.tieba.data.PostData;

/**
 * Told what a floor page load brought: the floor with its replies (a SubPbData), or the error.
 */
public interface SubPbLoadListener {
    void onLoaded(boolean success, int errorCode, String message, PostData data);
}
