package com.vellalia.app.widget;

/**
 * Its only action is calling start() on the owner's danmaku view from prepared().
 */
class DanmakuDrawCallback implements master.flame.danmaku.controller.DrawHandler.Callback {
    final LiveMediaPlayView owner;

    DanmakuDrawCallback(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void updateTimer(master.flame.danmaku.danmaku.model.DanmakuTimer timer) {

    }

    @Override
    public void drawingFinished() {}

    @Override
    public void prepared() {
        owner.danmakuView.start();
    }
}
