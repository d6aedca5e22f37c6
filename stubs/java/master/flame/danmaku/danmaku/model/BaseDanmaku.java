// Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment to show, with the fields callers set.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    /** When to show it, in the view's clock. */
    public long time;
    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    /** In pixels. */
    public float textSize;
    public int borderColor;
    public int padding;
    public byte priority;
    public boolean isLive;

    private final int type;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
