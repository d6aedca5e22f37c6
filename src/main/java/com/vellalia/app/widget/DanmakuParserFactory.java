package com.vellalia.app.widget;

class DanmakuParserFactory extends master.flame.danmaku.danmaku.parser.BaseDanmakuParser {
    final LiveMediaPlayView owner;

    DanmakuParserFactory(LiveMediaPlayView owner) {
        this.owner = owner;
    }

    @Override
    protected master.flame.danmaku.danmaku.model.IDanmakus parse() {
        return createDisplayer();
    }

    /**
     * Builds a new instance on every call. parse() delegates here, so subclasses can override it.
     */
    protected master.flame.danmaku.danmaku.model.android.Danmakus createDisplayer() {
        return new master.flame.danmaku.danmaku.model.android.Danmakus();
    }
}
