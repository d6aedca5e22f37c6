package com.baidu.tbadk.core.util;

import com.baidu.tbadk.AppRuntime;

/**
 * Day and night skin of the forum pages; skin type 1 is night.
 */
public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return AppRuntime.getInstance().getSkinType() == 1;
    }
}
