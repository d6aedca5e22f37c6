package com.vellalia.app.widget;

/**
 * Its only action is calling f() on the owner's danmaku view from b().
 */
class DanmakuDrawCallback implements master.flame.danmaku.a.d_2.a_2 {
    final LiveMediaPlayView owner;

    DanmakuDrawCallback(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    public void a(master.flame.danmaku.b.a.e timer) {

    }

    @Override
    public void a() {}

    @Override
    public void b() {
        owner.danmakuView.f();
    }
}
