// Stand-in for DanmakuFlameMaster's DanmakuFactory (reached only as DanmakuContext's field mDanmakuFactory): makes comments of a type.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    DanmakuFactory() {
    }

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
