/*
 * Visitor that IconBoxImageCallback uses to redraw any view whose tag equals the loaded icon URL.
 * It returns false for every view.
 */
package com.baidu.tbadk.core.view;

import android.view.View;

import com.baidu.tbadk.core.util.ViewVisitor;

final class TagMatchVisitor implements ViewVisitor {
  final IconBoxImageCallback parent;
  private final String iconUrl;

  TagMatchVisitor(IconBoxImageCallback parent, String url) {
    this.parent = parent;
    this.iconUrl = url;
  }

  @Override
  public final boolean invalidateIfTagMatches(View childVie) {
    Object tag = childVie.getTag();
    // The comparison calls iconUrl.equals, so a null tag or a tag that is not that string never
    // matches.
    if (tag != null && iconUrl.equals(tag)) {
      childVie.invalidate();
    }
    return false;
  }
}
