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

  AnimationEndRunnable(AnimationEndListener paramAnimationEndListener, PostData paramPostData, boolean paramBoolean, String paramString1, String paramString2)
  {
    owner = paramAnimationEndListener;
    postData = paramPostData;
    showAfterAnimation = paramBoolean;
    tipText = paramString1;
    tipTitle = paramString2;
  }
  
  public final void run()
  {
    // The callback is told only that the task is done. postData is not passed on.
    if (owner.pbView.taskCallback != null) {
      TaskCallback localTaskCallback = owner.pbView.taskCallback;
      PostData localPostData = postData;
      localTaskCallback.onTaskDone();
    }
    // subPbView must be non-null whenever showAfterAnimation is true.
    if (showAfterAnimation) {
      owner.pbView.subPbView.showTip(tipText, tipTitle);
    }
    // The page is refreshed last, whether or not a tip was shown.
    owner.pbView.refreshPbView();
  }
}
