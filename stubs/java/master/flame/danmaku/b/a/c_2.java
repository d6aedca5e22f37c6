// Stand-in for DanmakuFlameMaster's BaseDanmaku (under its obfuscated name master.flame.danmaku.b.a.c_2): one comment to show, with the fields callers set.
package master.flame.danmaku.b.a;

public class c_2 {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;

    /** time: when to show it, in the view's clock. */
    public long a;
    /** text */
    public CharSequence b;
    /** textColor */
    public int e;
    /** textShadowColor */
    public int h;
    /** textSize, in pixels */
    public float j;
    /** borderColor */
    public int k;
    /** padding */
    public int l;
    /** priority */
    public byte m;
    /** isLive */
    public boolean t;

    private final int type;

    public c_2(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
