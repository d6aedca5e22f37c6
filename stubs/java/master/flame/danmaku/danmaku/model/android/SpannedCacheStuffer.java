// Stand-in for DanmakuFlameMaster's SpannedCacheStuffer: the stuffer for spanned text.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
