/*
 * Makes the editor tool's edit text focusable before requesting focus, since a view that cannot
 * take focus ignores requestFocus.
 */
package com.baidu.tieba.pb.main;

final class FocusEditTextRunnable
  implements Runnable
{
  final PbView pbView;

  FocusEditTextRunnable(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void run()
  {
    pbView.editorTool.getEditText().setFocusable(true);
    pbView.editorTool.getEditText().requestFocus();
  }
}
