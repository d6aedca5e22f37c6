// Stand-in for DanmakuFlameMaster's IDanmakus (under its obfuscated name master.flame.danmaku.b.a.l): a collection of comments, as a parser returns it.
package master.flame.danmaku.b.a;

public interface l {
}
