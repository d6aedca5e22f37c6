/*
 * Handles a finished image load by finding the image views tagged with the load key and refreshing
 * them. A null bitmap only stops the loading state of the matching list view. On success, that
 * view stops loading and is invalidated, and when the sub-post view is showing, its view with the
 * same tag is redrawn too.
 */
package com.baidu.tieba.pb.main;

import android.widget.ImageView;

import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.widget.TbImageView;

final class ImageLoadCallback
  implements com.baidu.tbadk.imageloader.ImageLoadCallback
{
  final PbView pbView;

  ImageLoadCallback(PbView pbView)
  {
    this.pbView = pbView;
  }
  
  public final void onImageLoaded(BitmapWrapper bitmap, String key)
  {
    // The key must equal the tag that was set on the view; when no list view carries it, only the
    // sub-post lookup below can still act.
    ImageView imageView = (ImageView)pbView.listView.findViewWithTag(key);
    if (bitmap == null)
    {
      if ((imageView != null) && ((imageView instanceof TbImageView))) {
        ((TbImageView)imageView).stopLoading();
      }
      return;
    }
    if (imageView != null)
    {
      if ((imageView instanceof TbImageView)) {
        ((TbImageView)imageView).stopLoading();
      }
      imageView.invalidate();
    }
    if ((pbView.isSubPbVisible()) && (pbView.subPbView != null))
    {
      imageView = (ImageView)pbView.subPbView.getRootView().findViewWithTag(key);
      if (imageView != null) {
        imageView.invalidate();
      }
    }
  }
}
