/*
 * Forwards DiskFileOperation messages to DiskCache.startTask on the main thread, so that submit
 * can be called from any thread.
 */
package com.baidu.adp.lib.disk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.adp.lib.disk.ops.DiskFileOperation;

/**
 * Turns requests posted from non-UI threads into tasks on the main thread.
 */
final class CacheHandler extends Handler {
	public static final int DELAY_EXECUTE = 1;

	final DiskCache cache;

	CacheHandler(DiskCache cache) {
		super(Looper.getMainLooper());
		this.cache = cache;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case DELAY_EXECUTE:
			// The count drops before the payload check, so each message sent by submit undoes its
			// increment even when obj is null or of another type.
			cache.pendingCount.decrementAndGet();

			if (msg.obj != null) {
				if (msg.obj instanceof DiskFileOperation) {
					cache.startTask((DiskFileOperation)msg.obj);
				}
			}
			break;
		}
	}
}
