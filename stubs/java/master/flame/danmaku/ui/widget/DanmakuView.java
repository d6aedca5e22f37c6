// Stand-in for DanmakuFlameMaster's DanmakuView: draws the comments it is given as text scrolling right to left, or fixed at the top or bottom.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    /** How long a comment stays on screen at scroll speed factor 1. */
    private static final long DURATION_MS = 3800;
    private static final float DEFAULT_TEXT_SIZE_DP = 25;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<BaseDanmaku> danmakus = new ArrayList<>();
    /**
     * The stub only ever calls prepared() on this callback. The library's DrawHandler also calls
     * updateTimer and drawingFinished, which this stub never does.
     */
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private volatile boolean prepared;
    private boolean started;
    private boolean shown = true;
    private long startedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Reports prepared on the main thread after the caller's current task. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        // The library loads the comments that the parser's parse() returns, but this stub never
        // calls parse(). Only comments later passed to addDanmaku are shown.
        parser.setDisplayer(new AndroidDisplayer(getResources().getDisplayMetrics().density));
        config = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    /** The stand-in draws no frame counter. */
    public void showFPS(boolean show) {
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** The view's clock starts at 0. */
    public void start() {
        started = true;
        startedAt = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public void show() {
        shown = true;
        postInvalidate();
    }

    /** The clock runs on, but nothing is drawn. */
    public void hide() {
        shown = false;
        postInvalidate();
    }

    /** Stops the clock and drops every comment. */
    public void release() {
        started = false;
        prepared = false;
        synchronized (danmakus) {
            danmakus.clear();
        }
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        BaseCacheStuffer.Proxy proxy = config == null ? null : config.getCacheProxy();
        if (proxy != null) {
            proxy.prepareDrawing(danmaku, false);
        }
        postInvalidate();
    }

    /** The comment is drawn afresh each frame anyway. */
    public void invalidateDanmaku(BaseDanmaku danmaku, boolean remeasure) {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (DURATION_MS * config.getScrollSpeedFactor());
        float density = getResources().getDisplayMetrics().density;
        List<BaseDanmaku> gone = new ArrayList<>();
        boolean pending = false;
        int line = 0;
        synchronized (danmakus) {
            Iterator<BaseDanmaku> it = danmakus.iterator();
            while (it.hasNext()) {
                BaseDanmaku d = it.next();
                long elapsed = now - d.time;
                if (elapsed < 0) {
                    pending = true;
                    continue;
                }
                if (elapsed > duration) {
                    it.remove();
                    gone.add(d);
                    continue;
                }
                pending = true;
                if (shown) {
                    draw(canvas, d, (float) elapsed / duration, line++, density);
                }
            }
        }
        BaseCacheStuffer.Proxy proxy = config.getCacheProxy();
        if (proxy != null) {
            for (BaseDanmaku d : gone) {
                proxy.releaseResource(d);
            }
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * The library draws a border when borderColor is set and pads text by padding. This stub
     * ignores borderColor, padding, textShadowColor, priority and isLive.
     */
    private void draw(Canvas canvas, BaseDanmaku d, float progress, int line, float density) {
        float size = (d.textSize > 0 ? d.textSize : DEFAULT_TEXT_SIZE_DP * density) * config.getScaleTextSize();
        paint.setTextSize(size);
        paint.setColor(d.textColor);
        String text = String.valueOf(d.text);
        float textWidth = paint.measureText(text);
        float lineHeight = size * 1.2f;
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        float x;
        float y;
        if (d.getType() == BaseDanmaku.TYPE_FIX_TOP || d.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
            x = (getWidth() - textWidth) / 2;
            y = d.getType() == BaseDanmaku.TYPE_FIX_TOP ? lineHeight : getHeight() - (lineHeight - size);
        } else {
            x = getWidth() - (getWidth() + textWidth) * progress;
            y = (line % lines + 1) * lineHeight - (lineHeight - size);
        }
        canvas.drawText(text, x, y, paint);
    }
}
