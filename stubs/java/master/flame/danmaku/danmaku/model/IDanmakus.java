// Stand-in for DanmakuFlameMaster's IDanmakus: a collection of comments, as a parser returns it.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
}
