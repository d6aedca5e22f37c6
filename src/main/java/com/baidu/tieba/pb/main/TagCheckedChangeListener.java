/*
 * Stores a button's tag as the pb view's selected tag when the button becomes checked; unchecking
 * leaves the last selection in place.
 */
package com.baidu.tieba.pb.main;

import android.widget.CompoundButton;

final class TagCheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PbView pbView;

  TagCheckedChangeListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      pbView.selectedTag = ((String)button.getTag());
    }
  }
}
