/*
 * Runs after an animation ends: it tells the pb view's task callback, if one is set, that the task
 * is done, shows a tip in the sub-post view when asked to, and then refreshes the pb view.
 */
package com.baidu.tieba.pb.main;

import com.baidu.tieba.data.PostData;

final class AnimationEndRunnable
  implements Runnable
{
  final AnimationEndListener owner;
  private final PostData postData;
  private final boolean showAfterAnimation;
  private final String tipText;
  private final String tipTitle;

  AnimationEndRunnable(AnimationEndListener owner, PostData postData, boolean showAfterAnimation, String tipText, String tipTitle)
  {
    this.owner = owner;
    this.postData = postData;
    this.showAfterAnimation = showAfterAnimation;
    this.tipText = tipText;
    this.tipTitle = tipTitle;
  }
  
  public final void run()
  {
    // With no callback set, the notification is skipped and the remaining steps still run.
    if (owner.pbView.taskCallback != null) {
      owner.pbView.taskCallback.onTaskDone();
    }
    if (showAfterAnimation) {
      owner.pbView.subPbView.showTip(tipText, tipTitle);
    }
    // The refresh happens on every run, whether or not a callback or a tip was present.
    owner.pbView.refreshPbView();
  }
}
