package com.vellalia.app.widget;

import android.text.Spanned;

class DanmakuTextListener extends master.flame.danmaku.b.a.a.b_2.a_2 {

    final LiveMediaPlayView owner;
    
    DanmakuTextListener(LiveMediaPlayView liveMediaPlayView) {
        owner=liveMediaPlayView;
    }

    @Override
    public void a(master.flame.danmaku.b.a.c_2 danmaku) {

    }

    @Override
    public void a(master.flame.danmaku.b.a.c_2 danmaku, boolean fromWorkerThread) {
        // Only danmaku whose b is a Spanned are passed to danmakuView.a with false, and only while
        // danmakuView is set. The one-argument a does nothing.
        if (danmaku.b != null && danmaku.b instanceof Spanned) {
            if (owner.danmakuView != null) {
                owner.danmakuView.a(danmaku, false);
            }
        }
    }
    
    
    
}
