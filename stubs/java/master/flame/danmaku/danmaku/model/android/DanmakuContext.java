// Stand-in for DanmakuFlameMaster's DanmakuContext: the display settings a DanmakuView draws with.
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private float scrollSpeedFactor = 1f;
    private float scaleTextSize = 1f;
    private BaseCacheStuffer.Proxy cacheProxy;

    private DanmakuContext() {
    }

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** The stand-in draws plain text, with no stroke or shadow. */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    /** Every comment is drawn. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    /** Above 1 scrolls slower. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheProxy = proxy;
        return this;
    }

    /** Comments get a line each anyway. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventOverlapping) {
        return this;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    public BaseCacheStuffer.Proxy getCacheProxy() {
        return cacheProxy;
    }
}
