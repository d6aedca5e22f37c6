/*
 * Downloads a file from a URL with the system DownloadManager and opens the finished file in the
 * package installer. Each URL's download id is stored in PreferenceService under the MD5 hex of
 * the URL. A later startDownload for the same URL therefore checks that download's status instead
 * of enqueuing it again. startDownload sets the shared request and url fields, and
 * checkDownloadStatus reuses them, so it must be called after startDownload.
 */
package com.vellalia.app.cache;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.vellalia.app.AppContext;
import com.vellalia.app.service.PreferenceService;
import com.sina.weibo.sdk.utils.MD5;

import java.io.File;

/**
 * DownloadHelper 下载并安装安装包的辅助类
 */
public class DownloadHelper {

	/**
	 * Id of the most recently enqueued download. startDownload declares a local variable with the
	 * same name, so its stored-id lookup does not touch this field.
	 */
	public long downloadId = 0;
	/**
	 * Created lazily by getInstance on the first call.
	 */
	public static DownloadHelper instance;
	private DownloadManager downloadManager;
	private DownloadManager.Request request;
	private String url;

	public static DownloadHelper getInstance(){
		if(instance==null){
			instance = new DownloadHelper();
		}
		return instance;
	}

	/**
	 * 开始下载
 	 */
	public DownloadManager startDownload(String url) {
		downloadManager = (DownloadManager) AppContext.getAppContext().getSystemService(AppContext.getAppContext().DOWNLOAD_SERVICE);
		//生成一个下载请求来自url
		request = new DownloadManager.Request(Uri.parse(url));
		//读取该url已保存的下载id
		long downloadId = PreferenceService.getInstance().getLong(MD5.hexdigest(url));
		this.url = url;
		// A stored id of 0 is treated as no earlier download for this URL.
		if(downloadId != 0){
			checkDownloadStatus(downloadId);
		}else {
			//下载时及完成后显示通知
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			//设置下载网络
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
			//enqueue将请求放入队列等待下载，并返回一个唯一的下载id，用来获取下载文件的Uri和当前的下载状态值
			this.downloadId = downloadManager.enqueue(request);
			// Hashing the URL gives the same fixed-length key for the same URL on every call.
			PreferenceService.getInstance().saveLong(MD5.hexdigest(url),this.downloadId);
		}
		return downloadManager;
	}

	/**
	 * Decides by the recorded download's status. FAILED enqueues again. PAUSED, PENDING and
	 * RUNNING are left alone. SUCCESSFUL installs the file, and enqueues again if the file cannot
	 * be installed.
	 */
	public void checkDownloadStatus(long id){
		downloadManager = (DownloadManager) AppContext.getAppContext().getSystemService(AppContext.getAppContext().DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
		Cursor c = downloadManager.query(query);
		// If the cursor has no row, the system holds no record for this id and the else branch
		// starts a fresh download.
		if(c!=null && c.moveToFirst()) {
			int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
			switch (c.getInt(columnIndex)) {
				case DownloadManager.STATUS_FAILED:
					downloadId = downloadManager.enqueue(request);
					PreferenceService.getInstance().saveLong(MD5.hexdigest(url),downloadId);
					break;

				case DownloadManager.STATUS_PAUSED:
					break;

				case DownloadManager.STATUS_PENDING:
					break;

				case DownloadManager.STATUS_RUNNING:
					break;

				case DownloadManager.STATUS_SUCCESSFUL:
					int columnIndex2 = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
					String filePath = c.getString(columnIndex2);
					// installApk returns false for a missing or empty file. The download is then
					// repeated and its new id replaces the stored one.
					if(!installApk(AppContext.getAppContext(),filePath)){
						downloadId = downloadManager.enqueue(request);
						PreferenceService.getInstance().saveLong(MD5.hexdigest(url),downloadId);
					}
					break;

			}

			if(c!=null){
				c.close();
			}
		}else{
			if(c!=null){
				c.close();
			}
			//说明表里面没有数据，这个地址从来没有下载过
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

			downloadId = downloadManager.enqueue(request);
			PreferenceService.getInstance().saveLong(MD5.hexdigest(url),downloadId);
		}
	}

	/**
	 * Returns true only after starting the installer for a non-empty regular file; otherwise it
	 * returns false without side effects.
	 */
	public static boolean installApk(Context context, String path){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(path);
		//判断文件是否存在，防止文件不存在而崩溃
		if (file != null && file.length()>0 && file.exists() && file.isFile()) {
			// The file URI with the package-archive MIME type makes the system pick an installer
			// activity.
			intent.setDataAndType(Uri.parse("file://" + path),
					"application/vnd.android.package-archive");
			// Required because the context passed in may be the application context, and starting
			// an activity from a non-Activity context needs a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		}else{
			return false;
		}
	}


}
