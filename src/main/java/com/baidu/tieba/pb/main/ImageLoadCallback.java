package com.baidu.tieba.pb.main;

import android.widget.ImageView;

import com.baidu.adp.widget.bitmap.BitmapWrapper;
import com.baidu.tbadk.widget.TbImageView;

final class ImageLoadCallback
  implements com.baidu.tbadk.imageloader.ImageLoadCallback
{
  final PbView pbView;

  ImageLoadCallback(PbView paramPbView)
  {
    pbView = paramPbView;
  }
  
  /**
   * Images are found by a tag equal to the load key, so every image view must be tagged with that
   * key.
   */
  public final void onImageLoaded(BitmapWrapper paramBitmapWrapper, String paramString)
  {
    ImageView localImageView = (ImageView)pbView.listView.findViewWithTag(paramString);
    // On failure only the loading state is stopped. The sub-post view is left alone.
    if (paramBitmapWrapper == null)
    {
      if ((localImageView != null) && ((localImageView instanceof TbImageView))) {
        ((TbImageView)localImageView).stopLoading();
      }
      return;
    }
    if (localImageView != null)
    {
      if ((localImageView instanceof TbImageView)) {
        ((TbImageView)localImageView).stopLoading();
      }
      localImageView.invalidate();
    }
    // The same image may also appear in the sub-post view, which is searched only while it is
    // visible.
    if ((pbView.isSubPbVisible()) && (pbView.subPbView != null))
    {
      localImageView = (ImageView)pbView.subPbView.getRootView().findViewWithTag(paramString);
      if (localImageView != null) {
        localImageView.invalidate();
      }
    }
  }
}
