// Stand-in for DanmakuFlameMaster's IDanmakuView (under its obfuscated name master.flame.danmaku.a.k): only its click listener, k.a_2, is used.
package master.flame.danmaku.a;

import master.flame.danmaku.b.a.c_2;
import master.flame.danmaku.b.a.l;

public interface k {
    /** OnDanmakuClickListener. */
    interface a_2 {
        void a(l danmakus);

        void a(c_2 danmaku);
    }
}
