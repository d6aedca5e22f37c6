// Stand-in for DanmakuFlameMaster's BaseDanmakuParser (under its obfuscated name master.flame.danmaku.b.b.a_2): gives the first comments and the displayer.
package master.flame.danmaku.b.b;

import master.flame.danmaku.b.a.a.AndroidDisplayer;
import master.flame.danmaku.b.a.l;

public abstract class a_2 {
    private AndroidDisplayer displayer;

    /** parse() */
    protected abstract l b();

    /** getDisplayer(): set when a view is prepared with this parser. */
    public AndroidDisplayer d() {
        return displayer;
    }

    public void setDisplayer(AndroidDisplayer displayer) {
        this.displayer = displayer;
    }
}
