/*
 * Runs one DiskFileOperation through a DiskWorker in a BdAsyncTask's background and reports the
 * outcome through the request's callback.
 */
package com.baidu.adp.lib.disk;

import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.adp.lib.disk.ops.DiskFileOperation;

import java.security.InvalidParameterException;

final class DiskFileTask extends BdAsyncTask {
	private StoragePaths paths = null;
	/**
	 * Volatile because cancel may run on a different thread from doInBackground, which assigns it.
	 */
	private volatile DiskWorker worker = null;
	private DiskFileOperation request = null;

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		// Reports false before the work starts; the final result follows in onPostExecute.
		request.callback(false);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		worker = new DiskWorker(paths, request);
		worker.execute();

		return request;
	}

	@Override
	protected final void onPostExecute(Object result) {
		DiskFileOperation r = (DiskFileOperation)result;

		super.onPostExecute(r);
		if (r != null) {
			// Success comes from the flag the worker sets on the request, not from execute's
			// return value.
			request.callback(r.isSuccess());
		}
		else {
			request.callback(false);
		}
	}

	@Override
	public final void cancel() {
		super.cancel();
		if (worker != null) {
			worker.cancel();
		}
	}

	public DiskFileTask(StoragePaths paths, DiskFileOperation request) {
		if (paths == null || request == null) {
			throw new InvalidParameterException("DiskFileTask parameter null");
		}

		this.paths = paths;
		this.request = request;
	}
}
