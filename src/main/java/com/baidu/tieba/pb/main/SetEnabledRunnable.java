/*
 * When run, enables or disables the pb view's list view using the flag captured at construction.
 */
package com.baidu.tieba.pb.main;

final class SetEnabledRunnable
  implements Runnable
{
  final PbView pbView;
  private final boolean enabled;

  SetEnabledRunnable(PbView pbView, boolean enabled)
  {
    this.pbView = pbView;
    this.enabled = enabled;
  }
  
  public final void run()
  {
    pbView.listView.setEnabled(enabled);
  }
}
