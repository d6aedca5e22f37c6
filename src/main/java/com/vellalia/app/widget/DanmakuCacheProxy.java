package com.vellalia.app.widget;

import android.text.Spanned;

class DanmakuCacheProxy extends master.flame.danmaku.danmaku.model.android.BaseCacheStuffer.Proxy {

    final LiveMediaPlayView owner;
    
    DanmakuCacheProxy(LiveMediaPlayView liveMediaPlayView) {
        owner=liveMediaPlayView;
    }

    @Override
    public void releaseResource(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku) {

    }

    @Override
    public void prepareDrawing(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, boolean fromWorkerThread) {
        // Only danmaku whose text is a Spanned are passed to danmakuView.invalidateDanmaku with false,
        // and only while danmakuView is set. releaseResource does nothing.
        if (danmaku.text != null && danmaku.text instanceof Spanned) {
            if (owner.danmakuView != null) {
                owner.danmakuView.invalidateDanmaku(danmaku, false);
            }
        }
    }
    
    
    
}
