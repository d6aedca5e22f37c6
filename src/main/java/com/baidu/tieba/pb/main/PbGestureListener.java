/*
 * On a long press, shows the long-press menu with touch turned off around the call and reports the
 * event as consumed. On a single tap, clears the selection, hides the reply editor and leaves the
 * event unconsumed.
 */
package com.baidu.tieba.pb.main;

import android.view.View;

import com.baidu.adp.lib.util.GestureCallback;

final class PbGestureListener
  implements GestureCallback
{
  final PbView pbView;

  PbGestureListener(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final boolean onLongPress(View view)
  {
    pbView.setTouchEnabled(false);
    pbView.showLongPressMenu(view);
    pbView.setTouchEnabled(true);
    return true;
  }
  
  public final boolean onSingleTap()
  {
    pbView.clearSelection();
    pbView.hideReplyEditor();
    return false;
  }
}
