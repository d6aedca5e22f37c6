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

  /**
   * All values are captured when the animation is set up and handed unchanged to the runnable.
   */
  AnimationEndListener(PbView paramPbView, PostData paramPostData, boolean paramBoolean, String paramString1, String paramString2)
  {
    pbView = paramPbView;
    postData = paramPostData;
    showAfterAnimation = paramBoolean;
    tipText = paramString1;
    tipTitle = paramString2;
  }
  
  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The work is posted rather than run inline, so views change after the animation callback
    // returns. The Handler binds to the calling thread's looper.
    new Handler().post(new AnimationEndRunnable(this, postData, showAfterAnimation, tipText, tipTitle));
  }
  
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  public final void onAnimationStart(Animation paramAnimation) {}
}
