/*
 * When a list row goes to the scrap heap, finds the icon box by the configured id and empties it
 * by loading a null list. That removes its icons and hides the box.
 */
package com.baidu.tbadk.core.view;

import android.view.View;
import android.widget.AbsListView;

final class IconBoxRecycleListener implements AbsListView.RecyclerListener {
  private int iconViewId = 0;

  public IconBoxRecycleListener(int iconViewId) {
    this.iconViewId = iconViewId;
  }

  @Override
  public final void onMovedToScrapHeap(View view) {
    View w = view.findViewById(iconViewId);
    if (w != null && w instanceof UserIconBox) {
      ((UserIconBox) w).loadIcon(null, 0, 0, 0, 0);
    }
  }
}
