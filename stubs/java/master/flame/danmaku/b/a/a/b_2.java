// Stand-in for DanmakuFlameMaster's BaseCacheStuffer (under its obfuscated name master.flame.danmaku.b.a.a.b_2) and its Proxy, b_2.a_2.
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.c_2;

public abstract class b_2 {
    /** BaseCacheStuffer.Proxy: told when a comment is about to be drawn and when it is gone. */
    public abstract static class a_2 {
        /** prepareDrawing(danmaku, fromWorkerThread) */
        public abstract void a(c_2 danmaku, boolean fromWorkerThread);

        /** releaseResource(danmaku) */
        public abstract void a(c_2 danmaku);
    }
}
