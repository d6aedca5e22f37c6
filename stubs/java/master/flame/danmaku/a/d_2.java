// Stand-in for DanmakuFlameMaster's DrawHandler (under its obfuscated name master.flame.danmaku.a.d_2): only its Callback, d_2.a_2, is used.
package master.flame.danmaku.a;

import master.flame.danmaku.b.a.e;

public class d_2 {
    private d_2() {
    }

    /** DrawHandler.Callback. */
    public interface a_2 {
        /** updateTimer(timer) */
        void a(e timer);

        /** drawingFinished() */
        void a();

        /** prepared(): the view may now be started. */
        void b();
    }
}
