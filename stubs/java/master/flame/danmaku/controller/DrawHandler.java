// Stand-in for DanmakuFlameMaster's DrawHandler: only its Callback is used.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        void updateTimer(DanmakuTimer timer);

        void drawingFinished();

        /** The view may now be started. */
        void prepared();
    }
}
