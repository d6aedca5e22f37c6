/*
 * Pool factory that creates TbImageView instances for the user icon pool. It resets a view on
 * release and again on reuse, clearing its background, drawable, tag and click listener, so a
 * pooled view carries no state from its last icon.
 */
package com.baidu.tbadk.core.view;

import android.content.Context;

import com.baidu.adp.lib.pool.PoolItemFactory;
import com.baidu.tbadk.widget.TbImageView;

final class TbImageViewPoolFactory implements PoolItemFactory {
  private final Context context;

  TbImageViewPoolFactory(Context context) {
    this.context = context;
  }

  @Override
  public final Object create() {
    return new TbImageView(context);
  }

  @Override
  public final void release(Object obj) {
    TbImageView img = (TbImageView) obj;
    img.setBackgroundResource(0);
    img.setImageDrawable(null);
    // Clearing the tag matters because IconBoxImageCallback redraws views whose tag equals a
    // loaded URL.
    img.setTag(null);
    img.setOnClickListener(null);
  }

  @Override
  public final Object recycle(Object obj) {
    // Returns the view unchanged; the clearing happens in release and reuse.
    return (TbImageView) obj;

  }

  /**
   * Same clearing as release, applied when a pooled view is handed out again.
   */
  @Override
  public final Object reuse(Object obj) {
    TbImageView img = (TbImageView) obj;
    img.setBackgroundResource(0);
    img.setImageDrawable(null);
    img.setTag(null);
    img.setOnClickListener(null);
    return img;
  }
}
