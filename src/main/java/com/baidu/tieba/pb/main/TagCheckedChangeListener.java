package com.baidu.tieba.pb.main;

import android.widget.CompoundButton;

final class TagCheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final PbView pbView;

  TagCheckedChangeListener(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // Only the newly checked button records its tag. Unchecking leaves selectedTag as it was.
    if (paramBoolean) {
      pbView.selectedTag = ((String)paramCompoundButton.getTag());
    }
  }
}
