/*
 * Downloads an image from url on a background thread and saves it as fileName + ".png" in the
 * gifts directory. It then delivers the image as a Drawable to the listener on the main thread, or
 * null on failure. start runs the task only when url is non-empty, so an empty url produces no
 * callback at all. CachedImageLoadTask later finds these saved files by keyword.
 */
package com.vellalia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask {

	public interface DownloadListener {
		void onImageReady(Drawable bitmap);
	}
	
	private String fileName;
	
	private String url;
	
	private DownloadListener listener;
	
	public ImageDownloadTask(String fileName, String url) {
		super();
		this.fileName = fileName;
		this.url = url;
	}
	
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	
	public void start() {
		if (!TextUtils.isEmpty(url)) {
			// A String[] passed to the raw Object... execute becomes the params array itself. That
			// is why doInBackground's cast to String[] succeeds.
			this.execute(new String[]{""});
		}		
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast relies on start being the launcher. Calling execute with other argument types
		// would throw ClassCastException here.
		return downloadImage((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Drawable) result);
	}
	
	protected Drawable downloadImage(final String... args) {
		Drawable bitmap = null;
		InputStream in = null;
		try {
			URL url = new URL(this.url);
			in = url.openConnection().getInputStream();
			Bitmap bitmapDownloaded = BitmapFactory.decodeStream(in);
			// The save result is ignored, so the image is still delivered even if writing the file
			// failed.
			FileUtils.saveBitmap(bitmapDownloaded, FileUtils.getGiftsDir() + "/" + fileName + ".png");
			bitmap = bitmapDownloaded != null ? new BitmapDrawable(bitmapDownloaded) : null;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			master.flame.danmaku.danmaku.util.IOUtils.closeQuietly(in);
		}
		
		return bitmap;
	}
	
	/**
	 * Call listener to deliver downloaded image.
	 */
	protected void deliverResult(Drawable result) {
		if (listener != null) {
			listener.onImageReady(result);
		}
	}
	
}
