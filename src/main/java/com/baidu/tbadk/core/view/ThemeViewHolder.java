/*
 * Holds a container, an icon and a label found under a parent view, and switches them between a
 * normal look and a selected look by state. setState redraws only when the state changes, caching
 * it in currentState. clearIcon and hiding the holder reset that cache to -1, so the next setState
 * applies the resources again.
 */
package com.baidu.tbadk.core.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.util.ThemeColors;

/**
 * 皮肤切换时会进行有条件更换图片
 *
 */
public final class ThemeViewHolder {

  /**
   * -1 marks that no state has been applied yet.
   */
  private int currentState = -1;
  private int normalIconRes;
  private int selectedIconRes;
  private LinearLayout container;
  private ImageView icon;
  private TextView label;

  public ThemeViewHolder(View parentView, int normalRes, int activeRes, int contResId,
      int icrResId, int texRsId) {
    this.normalIconRes = normalRes;
    this.selectedIconRes = activeRes;
    // With a null parent the three views stay null, so the other methods need a non-null parent.
    if (parentView != null) {
      container = (LinearLayout) parentView.findViewById(contResId);
      icon = (ImageView) parentView.findViewById(icrResId);
      label = (TextView) parentView.findViewById(texRsId);
    }
  }

  public final void setState(int state) {
    if (state != currentState) {
      currentState = state;
      // State 1 uses the selected icon and the ThemeColors color for that state. Any other value
      // uses the normal icon and a fixed text color.
      if (state == 1) {
        icon.setImageResource(selectedIconRes);
        label.setTextColor(ThemeColors.getColor(state));
      } else {
        icon.setImageResource(normalIconRes);
        label.setTextColor(-5065030);
      }
    }
  }

  public final void refreshSkin() {
    setState(AppRuntime.getInstance().getSkinType());
  }

  public final void clearIcon() {
    icon.setImageDrawable(null);
    currentState = -1;
  }

  public final void setVisible(int visible) {
    container.setVisibility(visible);
    // Hiding drops the drawable and resets currentState, so showing the holder again applies the
    // icon for the current skin type.
    if (visible == View.GONE) {
      icon.setImageDrawable(null);
      icon.setVisibility(View.GONE);
      currentState = -1;
    } else {
      icon.setVisibility(View.VISIBLE);
      setState(AppRuntime.getInstance().getSkinType());
    }
  }
}
