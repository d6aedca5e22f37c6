// Stand-in for DanmakuFlameMaster's Danmakus: an empty comment collection.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
}
