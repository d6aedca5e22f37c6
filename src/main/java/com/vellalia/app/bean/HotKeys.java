/*
 * A single list field, searchs, holds the hot search keys as strings.
 */
package com.vellalia.app.bean;

import java.util.List;

/**
 * Hot search keys.
 */
public class HotKeys extends Entity {
    private List<String> searchs;

    public List<String> getSearchs() {
        return searchs;
    }
}
