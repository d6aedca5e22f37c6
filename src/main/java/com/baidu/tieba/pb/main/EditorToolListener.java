/*
 * Wraps another editor tool callback. Every tool click is passed on to the delegate, and action 35
 * is first counted as a reply statistic when neither the tool panel nor the keyboard is showing.
 */
package com.baidu.tieba.pb.main;

import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.editortool.EditorToolCallback;

final class EditorToolListener
  implements EditorToolCallback
{
  final PbView pbView;
  private final EditorToolCallback delegate;

  EditorToolListener(PbView pbView, EditorToolCallback delegate)
  {
    this.pbView = pbView;
    this.delegate = delegate;
  }
  
  public final void onToolClick(int action, Object data)
  {
    if ((action == 35) && (!pbView.editorTool.isToolVisible()) && (!pbView.editorTool.isKeyboardDisplayed())) {
      TiebaStatic.eventStat(pbView.context, "pb_reply", "pbclick", 1);
    }
    // Delegation happens for every action and always after any statistic has been recorded.
    delegate.onToolClick(action, data);
  }
}
