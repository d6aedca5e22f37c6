package com.baidu.adp.framework.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the forum server: the HttpMessageTask registered for its cmd gives the address,
 * the message gives the form parameters.
 */
public class HttpMessage extends Message<Map<String, String>> {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public HttpMessage(int cmd) {
        super(cmd);
    }

    public final void addParam(String name, String value) {
        if (name != null && value != null) {
            params.put(name, value);
        }
    }

    public final void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public final void addParam(String name, long value) {
        addParam(name, String.valueOf(value));
    }


    public final Map<String, String> getParams() {
        return params;
    }
}
