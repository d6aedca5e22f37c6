// Stand-in for DanmakuFlameMaster's DanmakuTimer (under its obfuscated name master.flame.danmaku.b.a.e): named by DrawHandler.Callback; the stand-in view keeps its own clock.
package master.flame.danmaku.b.a;

public class e {
}
