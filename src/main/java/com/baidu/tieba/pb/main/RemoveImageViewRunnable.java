/*
 * Removes one image view from the pb view's container, which it reaches through the owner, at the
 * moment the runnable runs.
 */
package com.baidu.tieba.pb.main;

import android.widget.ImageView;

final class RemoveImageViewRunnable implements Runnable
{
	final ImageViewOwner owner;
	private final ImageView imageView;

	RemoveImageViewRunnable(ImageViewOwner owner,
			ImageView imageView)
	{
		this.owner = owner;
		this.imageView = imageView;
	}

	public final void run()
	{
		owner.pbView.container.removeView(imageView);
	}
}
