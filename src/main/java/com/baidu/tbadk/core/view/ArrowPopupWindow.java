/*
 * Shows a content view in a focusable popup that closes on outside touches, wrapped in a
 * KeyEventDealContainerView that passes the back key to a BackKeyListener. init measures the
 * content at its preferred size to set the width, and sets the height to that size plus a
 * dimension resource. show places the popup left of its anchor and centers it on the anchor
 * vertically. toggle dismisses the popup, or shows it under the anchor given to the five-argument
 * constructor.
 */
package com.baidu.tbadk.core.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tiebasdk.TiebaSDK;

public final class ArrowPopupWindow extends PopupWindow {

  private int extraOffsetX = 0;
  private int xOffset = 0;
  private int popupHeight = 0;

  private View dropDownAnchor = null;

  private KeyEventDealContainerView contentContainer = null;

  private View contentView = null;

  private int baseOffsetX = 0;

  private int screenWidth = 0;

  public ArrowPopupWindow(Activity activity, View contentView, Drawable background, BackKeyListener onBackKey) {
      super(activity);
    init(activity, contentView, background, onBackKey);
  }

  public ArrowPopupWindow(Activity activity, final View rightBottomView, View dropDownAnchor, Drawable background, BackKeyListener onBackKey) {
    super(activity);
    this.dropDownAnchor = dropDownAnchor;
    init(activity, rightBottomView, background, onBackKey);
  }

  private void init(Activity activity, View contentView, Drawable background, BackKeyListener onBackKey) {
    this.contentView = contentView;
    contentContainer = new KeyEventDealContainerView(activity, this.contentView, onBackKey);
    setContentView(contentContainer);
    setOutsideTouchable(true);
    setFocusable(true);
    this.contentView.measure(0, 0);
    int viewWidth = this.contentView.getMeasuredWidth();
    int viewHeight = this.contentView.getMeasuredHeight();
    setWidth(viewWidth);
    popupHeight = viewHeight + (int) (activity.getResources().getDimension(TiebaSDK.getDimenIdByName(activity, "tieba_ds4")));
    setHeight(popupHeight);
    setBackgroundDrawable(background);
    int[] metrics = ScreenUtils.getScreenSize(activity);
    if(metrics != null && metrics.length > 1) {
      if((metrics[1]) > viewWidth) {
        extraOffsetX = metrics[1] - viewWidth;
        screenWidth = metrics[0];
      }
    }
    baseOffsetX = 0;
    xOffset = -(viewWidth + baseOffsetX);
  }

  public final void updateLayout() {
    contentView.measure(0, 0);
    int viewWidth = contentView.getMeasuredWidth();
    xOffset = -(baseOffsetX + viewWidth);
    setWidth(viewWidth);
  }

  public final void toggle() {
    if(isShowing()) {
      dismiss();
    }
    else if (dropDownAnchor != null) {
      int popupViewWidth = this.contentView.getMeasuredWidth();
      // Example: screen width 720, padding 20 and content width 200 give an x offset of 720 - 40 -
      // 200 = 480. screenWidth stays 0 when init's size check did not pass.
      int offsetX = screenWidth - 2 *(AppRuntime.getHorizontalPadding()) - popupViewWidth;
      showAsDropDown(dropDownAnchor, offsetX , 0);
    }
  }

  public final void show(View anchor, boolean setFocus) {
    setAnimationStyle(TiebaSDK.getStyleIDByName(AppRuntime.getInstance().getContext(), "pop_window_anim"));
    setFocusable(setFocus);
    // An x offset of minus the width puts the popup's right edge at the anchor's left edge. For
    // popupHeight 100 and anchor height 40, the y offset is -100 + 30 = -70, so the popup top sits
    // 30 above the anchor top and the two centers line up.
    showAsDropDown(anchor, xOffset, -popupHeight + (popupHeight - anchor.getHeight()) / 2);
  }
}
