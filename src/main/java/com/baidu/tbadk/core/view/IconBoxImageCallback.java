/*
 * When an icon image finishes loading, walks the box's view tree and redraws each child whose tag
 * equals the loaded URL, which is the tag loadIcon sets. A null bitmap or URL is ignored.
 */
package com.baidu.tbadk.core.view;

import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.imageloader.ImageLoadCallback;
import com.baidu.tbadk.core.util.ViewTraverser;

final class IconBoxImageCallback implements ImageLoadCallback {
  final UserIconBox iconBox;

  IconBoxImageCallback(UserIconBox tieUsIc) {
    this.iconBox = tieUsIc;
  }

  @Override
  public final void onImageLoaded(BitmapWrapper bitmap, String url) {
    if (bitmap != null && url != null) {
      ViewTraverser.traverse(iconBox, false, new TagMatchVisitor(this, url));
    }
  }
}
