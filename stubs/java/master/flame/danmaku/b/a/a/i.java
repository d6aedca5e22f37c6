// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer (under its obfuscated name master.flame.danmaku.b.a.a.i): the stuffer for spanned text.
package master.flame.danmaku.b.a.a;

public class i extends b_2 {
}
