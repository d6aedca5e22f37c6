package com.app.util;

import android.text.TextUtils;

import org.a.a_2;
import org.a.b_2;
import org.a.c_2;

import java.util.Iterator;

public class JsonUtil {

    public static long timestamp = 0;
    public static a_2 firstStore;
    public static a_2 secondStore;
    public static a_2 thirdStore;

    /**
     * Replaces all three stores with new instances, dropping whatever the fields held before.
     */
    public static void initStores() {
        JsonUtil.firstStore = new a_2();
        JsonUtil.secondStore = new a_2();
        JsonUtil.thirdStore = new a_2();
    }

    /**
     * 转义字符串值中的换行、回车和双引号
     */
    public static c_2 sanitize(c_2 jso) {
        // Always returns a new object; a null input yields an empty one.
        c_2 newjso = new c_2();

        if (jso == null)
            return newjso;

        for (Iterator<String> temp = jso.a(); temp.hasNext();) {
            String key = (String) temp.next();
            try {
                if (jso.i(key)
                        && jso.a(key).getClass().equals(String.class)) {
                    // Only String values are escaped, so a raw newline becomes a backslash and n.
                    // Other values are copied unchanged, and a key that throws b_2 is left out.
                    newjso.a(
                            key,
                            (Object) jso.h(key).replace("\n", "\\n")
                                    .replace("\r", "\\r")
                                    .replace("\"", "\\\""));
                } else if (jso.i(key))
                    newjso.a(key, jso.a(key));
            } catch (b_2 e) {
            }
        }
        return newjso;
    }

    /**
     * 解析JSON，失败时先按Base64解码再解析
     */
    public static c_2 parseJson(String data) {
        // Never null: empty input, or input that fails both parses, gives an empty object.
        c_2 json = null;
        if (TextUtils.isEmpty(data)) {
            json = new c_2();
        } else {
            try {
                json = new c_2(data);
            } catch (b_2 err) {
                try {
                    // Tried only after direct parsing throws b_2; other exceptions from decoding
                    // propagate.
                    byte[] decodedData = Base64Coder.decode(data.getBytes(), 2);
                    json = new c_2(new String(decodedData));
                } catch (b_2 ex) {
                    DebugLog.error("Util",
                            DebugLog.getStackTraceString(ex));
                    json = new c_2();
                }
            }
        }
        return json;
    }
}
