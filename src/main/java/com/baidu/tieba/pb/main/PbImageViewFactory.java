/*
 * Supplies image views to a pool. create builds a TbImageView with a default background, a default
 * image for day and night, no bound adjusting and no click interception. release and recycle strip
 * a view's drawables, tag and click listener and stop any load, so it holds nothing from its last
 * use; recycle also returns the view. reuse reapplies the creation settings to a pooled
 * TbImageView and clears its tag, so it matches a new one.
 */
package com.baidu.tieba.pb.main;

import android.widget.ImageView;

import com.baidu.adp.lib.pool.PoolItemFactory;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tiebasdk.TiebaSDK;

final class PbImageViewFactory
  implements PoolItemFactory
{
  final PbFragment fragment;

  PbImageViewFactory(PbFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final Object create()
  {
    TbImageView tbImageView = new TbImageView(fragment.mActivity);
    // The background comes from a color resource, looked up by name and fetched as a Drawable from
    // the fragment's resources.
    tbImageView.setDefaultBg(fragment.getResources().getDrawable(TiebaSDK.getColorIdByName(fragment.mActivity, "tieba_pb_default_image_bg")));
    tbImageView.setNightDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
    tbImageView.setDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
    tbImageView.setAdjustViewBounds(false);
    tbImageView.setInterceptOnClick(false);
    return tbImageView;
  }
  
  public final void release(Object item)
  {
    ImageView imageView = (ImageView)item;
    imageView.setBackgroundDrawable(null);
    imageView.setImageDrawable(null);
    // Clearing the tag matters because ImageLoadCallback finds views by tag; a leftover tag would
    // let a later load redraw this pooled view.
    imageView.setTag(null);
    imageView.setOnClickListener(null);
    if ((imageView instanceof TbImageView)) {
      ((TbImageView)imageView).stopLoading();
    }
  }
  
  public final Object reuse(Object item)
  {
    ImageView imageView = (ImageView)item;
    // Items that are not TbImageView are returned as they are, with no reset.
    if ((imageView instanceof TbImageView))
    {
      TbImageView tbImageView = (TbImageView)imageView;
      tbImageView.setTag(null);
      tbImageView.setDefaultBg(fragment.getResources().getDrawable(TiebaSDK.getColorIdByName(fragment.mActivity, "tieba_pb_default_image_bg")));
      tbImageView.setNightDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
      tbImageView.setDefaultResource(TiebaSDK.getDrawableIdByName(fragment.mActivity, "tieba_pic_baidu_logo_d"));
      tbImageView.setAdjustViewBounds(false);
      tbImageView.setInterceptOnClick(false);
    }
    return imageView;
  }
  
  public final Object recycle(Object item)
  {
    ImageView imageView = (ImageView)item;
    imageView.setBackgroundDrawable(null);
    imageView.setImageDrawable(null);
    imageView.setTag(null);
    imageView.setOnClickListener(null);
    // stopLoading applies only to TbImageView; a plain ImageView is just cleared.
    if ((imageView instanceof TbImageView)) {
      ((TbImageView)imageView).stopLoading();
    }
    return imageView;
  }
}
