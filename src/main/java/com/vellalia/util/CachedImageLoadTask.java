/*
 * Finds a previously saved image on a background thread and hands it to a listener on the main
 * thread. doInBackground scans the directory from FileUtils.getGiftsDir for a file whose name
 * contains the keyword and decodes it into a Drawable. onPostExecute then passes that Drawable, or
 * null when nothing matched or decoding failed, to the ResultListener. The listener is read only
 * when the result is delivered, so it must be set before the task finishes.
 */
package com.vellalia.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CachedImageLoadTask extends AsyncTask  {

	public interface ResultListener {
		void onImageReady(Drawable drawable);
	}
	
	private String keyword;
	
	private String url;
	
	private ResultListener listener;
	
	public CachedImageLoadTask(String keyword, String url) {
		super();
		this.keyword = keyword;
		this.url = url;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The task is run without arguments (a raw AsyncTask passes an Object[]); the keyword field
		// names the file.
		return loadFromCache();
	}
	
	/**
	 * The varargs are ignored. Matching is by substring: keyword "rose" matches both "rose.png"
	 * and "rose_big.png". Whichever of them listFiles returns first is used, and that order is not
	 * defined.
	 */
	protected Drawable loadFromCache(final String... args) {
		Drawable drawable = null;
		String dirName = FileUtils.getGiftsDir();
		File iconsDir = new File(dirName);
		if (iconsDir.exists() && iconsDir.isDirectory()) {
			File[] files = iconsDir.listFiles();
			for (int i = 0; i < files.length; ++i) {
				String fileName = files[i].getName();
				if (fileName.contains(keyword)) {
					FileInputStream in = null;
					try {
						in = new FileInputStream(files[i]);
						// If the stream cannot be decoded, drawable stays null and that null is
						// delivered.
						drawable = BitmapDrawable.createFromStream(in, "bitmap");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					// The loop stops at the first name that matches, even when decoding it gave
					// null, so later matching files are never tried.
					break;
				}
			}
		} 
		return drawable;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Drawable) result);
	}	
	
	/**
	 * Call listener to deliver image result.
	 */
	protected void deliverResult(Drawable drawable) {
		super.onPostExecute(drawable);
		if (listener != null) {
			listener.onImageReady(drawable);
		}
	}
	
}
