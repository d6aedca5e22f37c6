// Stand-in for the Pili player's AVOptions: the player options a caller sets.
package com.pili.pldroid.player;

import java.util.LinkedHashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Object> options = new LinkedHashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public void setString(String key, String value) {
        options.put(key, value);
    }

    @Override
    public String toString() {
        return options.toString();
    }
}
