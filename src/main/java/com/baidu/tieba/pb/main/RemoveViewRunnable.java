/*
 * Removes the given image view from the pb view's container, which it reaches through the owner,
 * whenever the runnable is run.
 */
package com.baidu.tieba.pb.main;

import android.widget.ImageView;

final class RemoveViewRunnable
  implements Runnable
{
  final ImageViewOwner owner;
  private final ImageView imageView;

  RemoveViewRunnable(ImageViewOwner owner, ImageView imageView)
  {
    this.owner = owner;
    this.imageView = imageView;
  }
  
  public final void run()
  {
    owner.pbView.container.removeView(imageView);
  }
}
