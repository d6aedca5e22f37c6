// Stand-in for DanmakuFlameMaster's DanmakuContext (under its obfuscated name master.flame.danmaku.b.a.a.c_2): the display settings a DanmakuView draws with.
package master.flame.danmaku.b.a.a;

import java.util.Map;

public class c_2 {
    /** mDanmakuFactory */
    public final DanmakuFactory t = new DanmakuFactory();

    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private b_2.a_2 cacheProxy;

    private c_2() {
    }

    /** create() */
    public static c_2 a() {
        return new c_2();
    }

    /** setDanmakuStyle(style, values): the stand-in draws plain text, with no stroke or shadow. */
    public c_2 a(int style, float... values) {
        return this;
    }

    /** setDuplicateMergingEnabled(enabled): every comment is drawn. */
    public c_2 a(boolean enabled) {
        return this;
    }

    /** setScrollSpeedFactor(factor): above 1 scrolls slower. */
    public c_2 b(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** setScaleTextSize(scale) */
    public c_2 a(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** setCacheStuffer(stuffer, proxy) */
    public c_2 a(b_2 stuffer, b_2.a_2 proxy) {
        cacheProxy = proxy;
        return this;
    }

    /** preventOverlapping(flags): comments get a line each anyway. */
    public c_2 a(Map<Integer, Boolean> preventOverlapping) {
        return this;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public b_2.a_2 getCacheProxy() {
        return cacheProxy;
    }
}
