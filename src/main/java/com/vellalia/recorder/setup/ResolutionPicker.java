/*
 * Picks a stream video size from the screen's height-to-width ratio and size. Screens at exactly
 * 5:3 and at least 800 by 480 use the low table. Screens at exactly 16:9 and at least 1280 by 720
 * use the high table, and other exact 16:9 screens use the fallback table. Any other screen keeps
 * its own pixel size. Each table is indexed by orientation row and then by a column chosen from
 * the device type.
 */
package com.vellalia.recorder.setup;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.vellalia.util.CommonUtils;
import com.vellalia.util.Logger;

public class ResolutionPicker 
{
	private static final VideoSize[][] lowSizes = 
		{{new VideoSize(400,240), new VideoSize(600,360), new VideoSize(800,480)},
		 {new VideoSize(256,160), new VideoSize(544,320), new VideoSize(800,480)}};
	private static final VideoSize[][] highSizes = 
		{{new VideoSize(512,288), new VideoSize(852,480), new VideoSize(1280,720)},
		 {new VideoSize(576,320), new VideoSize(864,480), new VideoSize(1280,720)}};
	private static final VideoSize[][] fallbackSizes = 
		{{new VideoSize(512,288), new VideoSize(852,480), new VideoSize(852,480)},
			 {new VideoSize(576,320), new VideoSize(864,480), new VideoSize(864,480)}};

	public static VideoSize pickResolution(Activity activity, boolean landscape, int deviceType)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		CommonUtils.getDisplayMetrics(activity, metrics);
		
		// Starts with both sides at 0; only the last branch fills it in itself.
		VideoSize videoSize = new VideoSize();
		final int orientationIndex = landscape ? 1 : 0; 
		final int qualityIndex = deviceType == 1 ? 1 : 0;
		// deviceType 1 gives column 1, deviceType 2 gives column 2, and any other value gives
		// column 0.
		final int sizeIndex = deviceType == 2 ? 2 : qualityIndex;
		// Both sides of the exact compare are float divisions of the same fraction, so 1920/1080
		// equals 16/9f; the ratio matches only when height is the longer side.
		final float ratio = metrics.heightPixels / (float)metrics.widthPixels;
		Logger.logInfo("xxx", "xxx " + ratio);		
		if (Float.compare(ratio, 5/3f) == 0
				&& metrics.heightPixels >= 800
				&& metrics.widthPixels >= 480)
		{
			videoSize = lowSizes[orientationIndex][sizeIndex];
		}else if (Float.compare(ratio, 16/9f) == 0
				&& metrics.heightPixels >= 1280
				&& metrics.widthPixels >= 720)
		{
			// For example, a 1920 by 1080 screen with deviceType 2 in landscape gets
			// highSizes[1][2], which is 1280 by 720.
			videoSize = highSizes[orientationIndex][sizeIndex];
		}else if (Float.compare(ratio, 16/9f) == 0 ){
			videoSize = fallbackSizes[orientationIndex][sizeIndex];
		}else{
			// For example, a 2340 by 1080 screen matches no ratio and is used as is.
			videoSize.height = metrics.heightPixels;
			videoSize.width = metrics.widthPixels;
		}
		return videoSize;
	}
}
