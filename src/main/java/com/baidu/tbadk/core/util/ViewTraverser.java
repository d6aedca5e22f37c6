package com.baidu.tbadk.core.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewTraverser {
    private ViewTraverser() {
    }

    /**
     * Visits the children of group (the group itself too when includeSelf), depth first, until
     * the visitor returns true. Returns whether it stopped early.
     */
    public static boolean traverse(ViewGroup group, boolean includeSelf, ViewVisitor visitor) {
        if (group == null) {
            return false;
        }
        if (includeSelf && visitor.invalidateIfTagMatches(group)) {
            return true;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                if (traverse((ViewGroup) child, true, visitor)) {
                    return true;
                }
            } else if (visitor.invalidateIfTagMatches(child)) {
                return true;
            }
        }
        return false;
    }
}
