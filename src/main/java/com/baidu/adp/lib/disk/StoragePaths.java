/*
 * Maps a directory name and a file name to a File under either external storage or the app's
 * private files directory, and can create the directory. External paths sit below a base
 * directory, a baidu folder by default, which setSubDir can change. Paths are joined by string
 * concatenation, and every resolved directory path ends with a slash.
 */
package com.baidu.adp.lib.disk;

import android.os.Environment;

import com.baidu.tbadk.AppRuntime;
import com.baidu.adp.lib.util.BdLog;

import java.io.File;

final class StoragePaths {
	/**
	 * Not final because setSubDir replaces it; it always ends with a slash.
	 */
	private String baseDir = null;
	private final String externalDir;
	private final String filesDir;

	public StoragePaths() {
		externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		baseDir = externalDir + "/baidu/";
		filesDir = AppRuntime.getInstance().getContext().getFilesDir().getAbsolutePath() + "/";
	}

	public final File getFile(String dirName, String fileName, boolean createDir, boolean canExternal) {
		if (fileName == null) {
			return null;
		}
		String dirPath = resolveDir(dirName, createDir, canExternal);
		if (dirPath != null) {
			return new File(dirPath + fileName);
		}
		return null;
	}

	public final File getDir(String dirName, boolean createDir, boolean canExternal) {
		String dirPath = resolveDir(dirName, false, canExternal);
		if (dirPath == null) return null;
		return new File(dirPath);
	}

	private String resolveDir(String dirName, boolean createDir, boolean canExternal) {
		String dirPath = null;
		if (canExternal) {
			// External paths require mounted storage; otherwise resolution returns null, even for
			// reads.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false) {
				return null;
			}
			if (dirName != null) {
				// For example, with the default base, dirName img resolves to the external root
				// plus /baidu/img/.
				dirPath = baseDir + dirName + "/";
			}
			else {
				dirPath = baseDir;
			}
		}
		else {
			if (dirName != null) {
				dirPath = filesDir + dirName + "/";
			}
			else {
				dirPath = filesDir;
			}
		}
		File fileDir = new File(dirPath);
		if (false == fileDir.exists()) {
			if (createDir == false) {
				dirPath = null;
			}
			else {
				// mkdirs also creates missing parents. A failure is logged and yields null.
				if (fileDir.mkdirs() == false) {
					BdLog.error("checkDir error = " + dirPath);
					dirPath = null;
				}
			}
		}
		return dirPath;
	}

	//设置子目录
	public final void setSubDir(String subDir) {
		if (subDir != null) {
			// A null subDir leaves the current base unchanged.
			baseDir = externalDir + "/" + subDir + "/";
		}
	}
}
