package com.vellalia.app.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as the query string of a GET or the form body of a POST. Keys keep
 * the order they were first put in; putting a key again replaces its value.
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void remove(String key) {
        params.remove(key);
    }

    public void clear() {
        params.clear();
    }

    Map<String, String> getParams() {
        return params;
    }
}
