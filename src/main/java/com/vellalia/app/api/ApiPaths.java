package com.vellalia.app.api;

/**
 * API paths shared by several places, relative to {@link ApiConfig#getBaseUrl()}.
 */
public class ApiPaths {

    /**
     * GET charge categories (coin packages that can be bought).
     */
    public static final String CHARGE_CATEGORY = "charge/category";

    /**
     * GET hot search keys.
     */
    public static final String HOT_KEYS_PATH = "search/hot";

    /**
     * GET a room's live info; the argument is the room id.
     */
    public static final String LIVE_INFO = "room/%s/live";
}
