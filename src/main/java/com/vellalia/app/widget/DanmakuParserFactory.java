package com.vellalia.app.widget;

class DanmakuParserFactory extends master.flame.danmaku.b.b.a_2 {
    final LiveMediaPlayView owner;

    DanmakuParserFactory(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    protected master.flame.danmaku.b.a.l b() {
        return createDisplayer();
    }

    /**
     * Builds a new instance on every call. b() delegates here, so subclasses can override it.
     */
    protected master.flame.danmaku.b.a.a.d_2 createDisplayer() {
        return new master.flame.danmaku.b.a.a.d_2();
    }
}
