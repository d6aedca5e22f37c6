package com.vellalia.app.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Every scroll duration is multiplied by scaleFactor and truncated to int. For example, 250 ms
 * with factor 2.5 becomes 625 ms. The default of 1 leaves durations unchanged.
 */
public class ScaledScroller extends Scroller {
	private double scaleFactor = 1;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The context.
	 */
	public ScaledScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * Set the factor by which the duration will change.
	 */
	public void setScaleFactor(double factor) {
		scaleFactor = factor;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Artificially increase or decrease the duration.
		super.startScroll(startX, startY, dx, dy,
				(int) (duration * scaleFactor));
	}
}
