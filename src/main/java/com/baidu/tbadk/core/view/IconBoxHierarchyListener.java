/*
 * Returns each TbImageView removed from a UserIconBox to that box's icon pool, so the
 * removeAllViews call in loadIcon recycles the views it drops. Added children need no handling.
 */
package com.baidu.tbadk.core.view;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.tbadk.widget.TbImageView;

final class IconBoxHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
  final UserIconBox iconBox;

  IconBoxHierarchyListener(UserIconBox iconBox) {
    this.iconBox = iconBox;
  }

  @Override
  public final void onChildViewAdded(View vg, View v) {
  }

  @Override
  public final void onChildViewRemoved(View vg, View v) {
    BdLog.error("pool return child");
    if (v instanceof TbImageView && iconBox.mUserIconPool != null) {
      iconBox.mUserIconPool.returnObject((TbImageView) v);
    }
  }
}
