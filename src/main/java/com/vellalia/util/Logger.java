/*
 * Logging facade in which only errors reach Android's Log.e; logInfo and debug discard their
 * messages.
 */
package com.vellalia.util;

import android.util.Log;

public class Logger {

	public static void logInfo(String tag, String message) {
	}
	
	public static void debug(String tag, String message) {
	}
	
	public static void logError(String tag, String message) {
		Log.e(tag, message);
	}
	
}
