/*
 * Lazily created singleton that runs DiskFileOperation requests against files resolved by one
 * shared StoragePaths. A request runs either synchronously on the caller's thread or as a
 * BdAsyncTask on a single serial executor. Requests submitted off the main thread are posted to a
 * CacheHandler and started from the main looper, and pendingCount tracks those still in transit so
 * the queue limit counts them. Started tasks carry tag -1001 and a key from taskKey, which remove
 * and the queue check also use.
 */
package com.baidu.adp.lib.disk;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.adp.lib.asynctask.BdAsyncTaskParallel;
import com.baidu.adp.lib.asynctask.BdAsyncTaskParallelType;
import com.baidu.adp.lib.asynctask.ParallelTag;
import com.baidu.adp.lib.disk.ops.DiskFileOperation;
import com.baidu.adp.lib.disk.ops.DiskStrategy;

import java.util.concurrent.atomic.AtomicInteger;

public class DiskCache {
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	private static volatile DiskCache instance = null;
	private StoragePaths paths = null;
	private Handler handler = null;

	private static final int maxThreads = 1;

	//TRY_SUCCESS 任务允许的额外排队余量
	private static final int queueSlack = 6;

	/**
	 * Counts messages posted to the handler but not yet handled. It is incremented in submit and
	 * decremented in CacheHandler.
	 */
	AtomicInteger pendingCount = null;

	private BdAsyncTaskParallel serialExecutor = null;

	private DiskCache() {
		serialExecutor = new BdAsyncTaskParallel(BdAsyncTaskParallelType.SERIAL, ParallelTag.create());

		pendingCount = new AtomicInteger(0);

		paths = new StoragePaths();

		handler = new CacheHandler(this);
	}

	public static DiskCache getInstance() {
		if (instance == null) {
			synchronized(DiskCache.class) {
				if (instance == null) {
					instance = new DiskCache();
				}
			}
		}
		
		return instance;
	}

	//设置子目录
	public final void setDirName(String dirName) {
		paths.setSubDir(dirName);
	}

	//同步执行
	public final boolean executeSync(DiskFileOperation task) {
		boolean result = false;

		if (task != null) {
			DiskWorker worker = new DiskWorker(paths, task);
			result = worker.execute();
			// The callback runs on the calling thread after the work has finished, and it receives
			// the worker's result.
			task.callback(result);
		}

		return result;
	}

	//异步执行
	public final boolean submit(DiskFileOperation request) {
		boolean result = false;

		if (request != null) {
			if (request.getStrategy() == DiskStrategy.TRY_SUCCESS) {
				// Example: with 3 tasks counted under tag -1001, 2 in transit and a maxQueueSize
				// of 4, the total of 5 is under 4 + 6 = 10, so the request is accepted; a total of
				// 10 or more rejects it.
				int total = BdAsyncTask.getTaskNum(-1001) + pendingCount.get();
				if (total >= request.getMaxQueueSize() + queueSlack) {
					return false;
				}
			}

			Looper looper = Looper.myLooper();
			if (looper != null && Looper.getMainLooper() == looper) {//在ui线程，直接生成异步任务
				result = startTask(request);
			}
			else {//通过handler异步执行
				pendingCount.incrementAndGet();
				handler.sendMessage(handler.obtainMessage(CacheHandler.DELAY_EXECUTE, request));
				// Returns true once the message is posted, before the task has started.
				result = true;
			}
		}

		return result;
	}

	//移除任务
	public final void remove(DiskFileOperation request) {
		String key = taskKey(request);
		if (key != null) {
			BdAsyncTask.removeAllTask(-1001, key);
		}
	}

	//任务key
	private static String taskKey(DiskFileOperation task) {
		if (task == null) {
			return null;
		}

		if (task.getPath() == null) {
			// Keys take the form name|hash or path/name|hash, so remove finds a task only if it
			// builds the same key that startTask gave it.
			return task.getName() + "|" + task.hashCode();
		}
		else {
			return task.getPath() + "/" + task.getName() + "|" + task.hashCode();
		}
	}

	//启动一个异步任务
	boolean startTask(DiskFileOperation request) {
		DiskFileTask task = new DiskFileTask(paths, request);
		task.setTag(-1001);
		task.setParallel(serialExecutor);
		task.setPriority(4);
		task.setKey(taskKey(request));
		task.execute();

		return true;
	}
}
