// Stand-in for DanmakuFlameMaster's DanmakuFactory (reached only as DanmakuContext's field t): makes comments of a type.
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.c_2;

public class DanmakuFactory {
    DanmakuFactory() {
    }

    /** createDanmaku(type) */
    public c_2 a(int type) {
        return new c_2(type);
    }
}
