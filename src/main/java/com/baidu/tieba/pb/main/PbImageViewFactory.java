package com.baidu.tieba.pb.main;

import android.widget.ImageView;

import com.baidu.adp.lib.pool.PoolItemFactory;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tiebasdk.TiebaSDK;

/**
 * Builds and resets pooled TbImageViews for post images, so a reused view carries no earlier
 * image, tag or click handler.
 */
final class PbImageViewFactory
  implements PoolItemFactory
{
  final PbFragment fragment;

  PbImageViewFactory(PbFragment paramPbFragment)
  {
    fragment = paramPbFragment;
  }
  
  /**
   * New views get the default background and the same logo for day and night mode, with view
   * bounds not adjusted.
   */
  public final Object create()
  {
    TbImageView localTbImageView = new TbImageView(fragment.mActivity);
    localTbImageView.setDefaultBg(fragment.getResources().getDrawable(TiebaSDK.getColorIdByName(fragment.mActivity, "tieba_pb_default_image_bg")));
    localTbImageView.setNightDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
    localTbImageView.setDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
    localTbImageView.setAdjustViewBounds(false);
    localTbImageView.setInterceptOnClick(false);
    return localTbImageView;
  }
  
  /**
   * release and recycle clear the same state. recycle also returns the view.
   */
  public final void release(Object paramObject)
  {
    ImageView localImageView = (ImageView)paramObject;
    localImageView.setBackgroundDrawable(null);
    localImageView.setImageDrawable(null);
    // The tag is cleared because ImageLoadCallback finds views by tag. A stale tag would let a
    // late load touch a reused view.
    localImageView.setTag(null);
    localImageView.setOnClickListener(null);
    if ((localImageView instanceof TbImageView)) {
      ((TbImageView)localImageView).stopLoading();
    }
  }
  
  /**
   * Only TbImageViews are reset to defaults here. A plain ImageView is returned unchanged.
   */
  public final Object reuse(Object paramObject)
  {
    ImageView localImageView = (ImageView)paramObject;
    if ((localImageView instanceof TbImageView))
    {
      TbImageView localTbImageView = (TbImageView)localImageView;
      localTbImageView.setTag(null);
      localTbImageView.setDefaultBg(fragment.getResources().getDrawable(TiebaSDK.getColorIdByName(fragment.mActivity, "tieba_pb_default_image_bg")));
      localTbImageView.setNightDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
      localTbImageView.setDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
      localTbImageView.setAdjustViewBounds(false);
      localTbImageView.setInterceptOnClick(false);
    }
    return localImageView;
  }
  
  public final Object recycle(Object paramObject)
  {
    ImageView localImageView = (ImageView)paramObject;
    localImageView.setBackgroundDrawable(null);
    localImageView.setImageDrawable(null);
    localImageView.setTag(null);
    localImageView.setOnClickListener(null);
    if ((localImageView instanceof TbImageView)) {
      ((TbImageView)localImageView).stopLoading();
    }
    return localImageView;
  }
}
