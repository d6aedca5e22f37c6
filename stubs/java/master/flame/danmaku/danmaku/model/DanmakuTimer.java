// Stand-in for DanmakuFlameMaster's DanmakuTimer: named by DrawHandler.Callback; the stand-in view keeps its own clock.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
