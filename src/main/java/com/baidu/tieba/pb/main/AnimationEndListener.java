/*
 * Waits for an animation to finish, then posts an AnimationEndRunnable that carries the post, the
 * show flag and the tip strings. The pb view's follow-up work then runs as a separate message
 * after the animation callback has returned.
 */
package com.baidu.tieba.pb.main;

import android.os.Handler;
import android.view.animation.Animation;

import com.baidu.tieba.data.PostData;

final class AnimationEndListener
  implements Animation.AnimationListener
{
  final PbView pbView;
  private final PostData postData;
  private final boolean showAfterAnimation;
  private final String tipText;
  private final String tipTitle;

  AnimationEndListener(PbView pbView, PostData postData, boolean showAfterAnimation, String tipText, String tipTitle)
  {
    this.pbView = pbView;
    this.postData = postData;
    this.showAfterAnimation = showAfterAnimation;
    this.tipText = tipText;
    this.tipTitle = tipTitle;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    // A Handler built with no arguments binds to the calling thread's Looper, so the runnable runs
    // later on that same thread, once this callback has returned.
    new Handler().post(new AnimationEndRunnable(this, postData, showAfterAnimation, tipText, tipTitle));
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
