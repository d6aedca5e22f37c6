// Stand-in for DanmakuFlameMaster's Danmakus (under its obfuscated name master.flame.danmaku.b.a.a.d_2): an empty comment collection.
package master.flame.danmaku.b.a.a;

import master.flame.danmaku.b.a.l;

public class d_2 implements l {
}
