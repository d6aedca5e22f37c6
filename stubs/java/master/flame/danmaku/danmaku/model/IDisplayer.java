// Stand-in for DanmakuFlameMaster's IDisplayer: what a parser's getDisplayer() gives.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    float getDensity();
}
