// Stand-in for DanmakuFlameMaster's AndroidDisplayer (reached only through the parser's getDisplayer()): the screen a view draws on.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer implements IDisplayer {
    private final float density;

    public AndroidDisplayer(float density) {
        this.density = density;
    }

    @Override
    public float getDensity() {
        return density;
    }
}
