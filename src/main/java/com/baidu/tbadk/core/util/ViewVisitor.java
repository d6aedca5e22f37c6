package com.baidu.tbadk.core.util;

import android.view.View;

/**
 * Visits the views of a tree; returning true stops the walk.
 */
public interface ViewVisitor {
    boolean invalidateIfTagMatches(View view);
}
