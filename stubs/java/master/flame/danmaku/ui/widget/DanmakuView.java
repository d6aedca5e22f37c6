// Stand-in for DanmakuFlameMaster's DanmakuView (obfuscated members): draws the comments it is given as text scrolling right to left, or fixed at the top or bottom.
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

import master.flame.danmaku.a.d_2;
import master.flame.danmaku.b.a.a.AndroidDisplayer;
import master.flame.danmaku.b.a.a.b_2;
import master.flame.danmaku.b.a.c_2;
import master.flame.danmaku.b.b.a_2;

public class DanmakuView extends View {
    /** How long a comment stays on screen at scroll speed factor 1. */
    private static final long DURATION_MS = 3800;
    private static final float DEFAULT_TEXT_SIZE_DP = 25;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<c_2> danmakus = new ArrayList<>();
    private d_2.a_2 callback;
    private master.flame.danmaku.b.a.a.c_2 config;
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

    public void setCallback(d_2.a_2 callback) {
        this.callback = callback;
    }

    /** prepare(parser, context): reports prepared on the main thread after the caller's current task. */
    public void a(a_2 parser, master.flame.danmaku.b.a.a.c_2 context) {
        parser.setDisplayer(new AndroidDisplayer(getResources().getDisplayMetrics().density));
        config = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.b();
                }
            }
        });
    }

    /** showFPS(show): the stand-in draws no frame counter. */
    public void a(boolean show) {
    }

    /** isPrepared() */
    public boolean e() {
        return prepared;
    }

    /** start(): the view's clock starts at 0. */
    public void f() {
        started = true;
        startedAt = SystemClock.uptimeMillis();
        postInvalidate();
    }

    /** show() */
    public void g() {
        shown = true;
        postInvalidate();
    }

    /** hide(): the clock runs on, but nothing is drawn. */
    public void h() {
        shown = false;
        postInvalidate();
    }

    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    /** addDanmaku(danmaku) */
    public void a(c_2 danmaku) {
        synchronized (danmakus) {
            danmakus.add(danmaku);
        }
        b_2.a_2 proxy = config == null ? null : config.getCacheProxy();
        if (proxy != null) {
            proxy.a(danmaku, false);
        }
        postInvalidate();
    }

    /** invalidateDanmaku(danmaku, remeasure): the comment is drawn afresh each frame anyway. */
    public void a(c_2 danmaku, boolean remeasure) {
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
        List<c_2> gone = new ArrayList<>();
        boolean pending = false;
        int line = 0;
        synchronized (danmakus) {
            Iterator<c_2> it = danmakus.iterator();
            while (it.hasNext()) {
                c_2 d = it.next();
                long elapsed = now - d.a;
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
        b_2.a_2 proxy = config.getCacheProxy();
        if (proxy != null) {
            for (c_2 d : gone) {
                proxy.a(d);
            }
        }
        if (pending) {
            postInvalidateOnAnimation();
        }
    }

    private void draw(Canvas canvas, c_2 d, float progress, int line, float density) {
        float size = (d.j > 0 ? d.j : DEFAULT_TEXT_SIZE_DP * density) * config.getScaleTextSize();
        paint.setTextSize(size);
        paint.setColor(d.e);
        String text = String.valueOf(d.b);
        float textWidth = paint.measureText(text);
        float lineHeight = size * 1.2f;
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        float x;
        float y;
        if (d.getType() == c_2.TYPE_FIX_TOP || d.getType() == c_2.TYPE_FIX_BOTTOM) {
            x = (getWidth() - textWidth) / 2;
            y = d.getType() == c_2.TYPE_FIX_TOP ? lineHeight : getHeight() - (lineHeight - size);
        } else {
            x = getWidth() - (getWidth() + textWidth) * progress;
            y = (line % lines + 1) * lineHeight - (lineHeight - size);
        }
        canvas.drawText(text, x, y, paint);
    }
}
