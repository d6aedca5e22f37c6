/*
 * Single-method callback that AnimationEndRunnable calls, when one is set, after an animation
 * ends.
 */
package com.baidu.tieba.pb.main;

public abstract interface TaskCallback
{
  public abstract void onTaskDone();
}
