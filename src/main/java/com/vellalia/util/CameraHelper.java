/*
 * Lazily created singleton for camera parameter queries, with a comparator that orders Camera.Size
 * values by width alone.
 */
package com.vellalia.util;

import android.hardware.Camera;

import java.util.Comparator;
import java.util.List;

/**
 * 相机帮助类
 * 
 */
public class CameraHelper {

	private static CameraHelper instance = null;

	private CameraHelper() {
	}

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static CameraHelper getInstance() {
		if (instance == null) {
			instance = new CameraHelper();
			return instance;
		} else {
			return instance;
		}
	}

	private PreviewSizeComparator comparator = new PreviewSizeComparator();

	public void checkPreviewSizes(Camera.Parameters parameters) {
		List<Camera.Size> supported_sizes = null;
		supported_sizes = parameters.getSupportedPreviewSizes();
		for (int i = 0; i < supported_sizes.size(); ++i) {
			Camera.Size size = supported_sizes.get(i);
		}

	}

	public void checkFocusModes(
			Camera.Parameters parameters) {
		List<String> supported_modes = null;
		supported_modes = parameters.getSupportedFocusModes();
		for (String focus_mode : supported_modes) {

		}
	}

	public class PreviewSizeComparator implements Comparator {

		@Override
		public int compare(Object arg0, Object arg1) {
			// Raw Comparator, so each argument is cast to Camera.Size, and any other type throws
			// ClassCastException.
			return compareSize((Camera.Size) arg0, (Camera.Size) arg1);
		}

		/**
		 * Ascending by width only, with height ignored: 640x480 and 640x360 compare as equal,
		 * while 320x240 sorts before both.
		 */
		public int compareSize(Camera.Size arg0, Camera.Size arg1) {
			if (arg0.width == arg1.width)
				return 0;
			else
				return arg0.width > arg1.width ? 1 : -1;
		}
	}

}
