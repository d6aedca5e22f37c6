/*
 * Static file helpers. They save a bitmap as PNG, build the covers and gifts paths under
 * TimeUtil.appDir, compare or hash streams with SHA-1, hex-encode bytes, copy an asset into a file
 * and pick a service name by SDK level. Most failures are printed and reported as false or null,
 * or silently ignored, rather than thrown. The one exception is OutOfMemoryError in computeSha1,
 * which is rethrown.
 */
package com.vellalia.util;

import android.graphics.Bitmap;
import android.os.Build;

import com.vellalia.app.AppContext;
import com.vellalia.app.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
	
	/**
	 * 保存Bitmap到指定目录
	 * @return 成功与否
	 */
	public static boolean saveBitmap(Bitmap bitmap, String strFileName) {
		// Stays false on any I/O error, and also when compress reports failure.
		boolean saveSucc = false;
        File file = new File(strFileName);
        if (file.exists()) { 
        	file.delete(); 
        } 
        try { 
        	
            FileOutputStream out = new FileOutputStream(file); 
            boolean compressed;
            try {
                // PNG is lossless, so Android ignores the quality value of 50 for this format.
                compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 50, out); 
                out.flush(); 
            } finally {
                // Closing in finally releases the file even if compress or flush throws.
                out.close(); 
            }
            saveSucc = compressed;
            
        } catch (FileNotFoundException e) { 
            e.printStackTrace(); 
        } 
        catch (IOException e) { 
            e.printStackTrace(); 
        } 
        return saveSucc;
	}
	
	/**
	 * 封面存储路径
	 * @return 封面存储目录
	 */
	public static String getCoversDir() {
		return TimeUtil.appDir + "/covers";
	}
	
	/**
	 * The last part of a path, e.g. "/sdcard/video/a.mp4" gives "a.mp4".
	 */
	public static String getFileName(String path) {
		return new File(path).getName();
	}

	/**
	 * 礼物存储路径
	 * @return 礼物存储目录
	 */
	public static String getGiftsDir() {
		// Calling this creates the gifts directory as a side effect. The result of mkdirs is not
		// checked, so the returned path may still not exist.
		String dirPath = TimeUtil.appDir + "/gifts";
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dirPath;
	}
	
	public static String getLeyoServiceName() {
		String serviceName = "leyoservice";
		String suffix = "";
		// Worked case: SDK 19 (KITKAT) gives "leyoservice44", and SDK 13, 14 or 15 give
		// "leyoservice40". Any level not listed, including newer ones, gives plain "leyoservice".
		switch (Build.VERSION.SDK_INT) {
		case Build.VERSION_CODES.KITKAT:
			suffix = "44";
			break;
		case Build.VERSION_CODES.JELLY_BEAN_MR2:
			suffix = "43";
			break;
		case Build.VERSION_CODES.JELLY_BEAN_MR1:
			suffix = "42";
			break;
		case Build.VERSION_CODES.JELLY_BEAN:
			suffix = "41";
			break;
		case Build.VERSION_CODES.HONEYCOMB_MR2:
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
		case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
			suffix = "40";
			break;
		default:
			break;
		}
		return serviceName + suffix;
	}
	
	/**
	 * 判断两个文件内容是否相等（通过两个文件的sha1码比较）
	 */
	public static boolean isSameContent(InputStream file1, InputStream file2) {
		// Both streams are read to the end and closed by computeSha1, so the caller cannot reuse
		// either one.
		return computeSha1(file1).equals(computeSha1(file2));
	}
	
	/**
	 * 计算输入流的sha1码
	 */
	public static String computeSha1(InputStream is) {
		String sha1 = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// A 1 MiB buffer is allocated on every call; an OutOfMemoryError here is logged and
			// rethrown below.
			byte[] buffer = new byte[1024 * 1024];
			int read = 0;
			while ((read = is.read(buffer)) > 0) {
				md.update(buffer, 0, read);
			}
			byte[] hash = md.digest();
			sha1 = toHex(hash);
		} catch (NoSuchAlgorithmException e) {
			
			e.printStackTrace();
			return null;
			
		} catch (OutOfMemoryError oom) {
			
			oom.printStackTrace();
			// Unlike the checked failures, which return null, OutOfMemoryError propagates. The
			// finally block still closes the stream first.
			throw oom;
			
		} catch (IOException e) {
			
			e.printStackTrace();
			return null;
			
		} finally {
			
			try {
				// The caller's stream is closed on every path, including success.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
					
		return sha1;
	}
	
	public static String toHex(byte[] bytes) {
        char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	    char[] hexChars = new char[bytes.length * 2];
	    int v;
	    // Each byte becomes two uppercase hex digits, high nibble first. For example, byte -1 is
	    // masked to 255 and gives "FF", and byte 10 gives "0A". The output is twice the input
	    // length.
	    for ( int j = 0, k = 0; j < bytes.length; j++ ) {
	        v = bytes[j] & 0xFF;
	        hexChars[k++] = hexArray[v >>> 4];
	        hexChars[k++] = hexArray[v & 0x0F];
	    }
	    
	    // Every hash is written to Log.e through Logger.logError, whatever the caller's use.
	    Logger.logError("file sha1", new String(hexChars));
	    
	    return new String(hexChars);
	}

	/**
	 * copy assets 中的文件到指定目录
	 * @param outputFile copy到的路径
	 * @param assetsFileName assets 中文件名称
	 */
	public static void copyAssetToFile(String outputFile, String assetsFileName) {
		FileOutputStream os = null;
		InputStream ins = null;
		try {
			// The output file is opened before the asset. If opening the asset fails, an empty
			// output file is left behind.
			os = new FileOutputStream(outputFile);
			ins = AppContext.getAppContext().getAssets().open(assetsFileName);
			byte[] buf = new byte[1024 * 1024];
			int read = ins.read(buf);
			while (read > 0) {
				os.write(buf, 0, read);
				read = ins.read(buf);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Flush and close errors are only printed, so the caller is never told that a copy
			// failed.
			if (os != null) {
				try {
					os.flush();
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}		
	}
	
}
