// Stand-in for DanmakuFlameMaster's IOUtils (under its obfuscated name master.flame.danmaku.b.d.c_2): closes a stream quietly.
package master.flame.danmaku.b.d;

import java.io.IOException;
import java.io.InputStream;

public class c_2 {
    /** closeQuietly(in) */
    public static void a(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
                // quietly, as the name says
            }
        }
    }
}
