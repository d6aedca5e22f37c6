// Stand-in for DanmakuFlameMaster's AndroidDisplayer (reached only through the parser's d()): the screen a view draws on.
package master.flame.danmaku.b.a.a;

public class AndroidDisplayer {
    private final float density;

    public AndroidDisplayer(float density) {
        this.density = density;
    }

    /** getDensity() */
    public float g() {
        return density;
    }
}
