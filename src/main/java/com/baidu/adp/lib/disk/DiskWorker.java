/*
 * Performs one disk operation for a DiskFileOperation. execute picks a routine from the request's
 * action. Each routine resolves its file through StoragePaths, does the I/O, and stores any data,
 * file info and success flag on the request. Each routine then calls request.finish from a finally
 * block or from both branches, so finish runs on every return path. Cancellation is only a flag
 * that is polled between steps, so I/O that is already running is never interrupted.
 */
package com.baidu.adp.lib.disk;

import com.baidu.adp.lib.disk.ops.DiskAction;
import com.baidu.adp.lib.disk.ops.DiskFileOperation;
import com.baidu.adp.lib.util.IoUtils;
import com.baidu.adp.lib.util.BdLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DiskWorker {

	/**
	 * Sets the chunk size for reads and the initial capacity of the in-memory read buffer.
	 */
	protected final int bufferSize = 1024;

	/**
	 * Set by cancel, possibly from another thread. The routines poll it between steps, so a read
	 * or write call that has already started runs to its end.
	 */
	protected AtomicBoolean cancelled = null;

	protected StoragePaths paths = null;

	private DiskFileOperation request = null;

	public DiskWorker(StoragePaths paths, DiskFileOperation request) {
		// A null action is rejected here because execute would otherwise fall through every
		// comparison into readFile.
		if (paths == null || request == null || request.getAction() == null) {
			throw new InvalidParameterException("DiskWorker Parameter is null");
		}

		cancelled = new AtomicBoolean(false);
		this.paths = paths;
		this.request = request;
	}

	public final void cancel() {
		cancelled.set(true);
	}

	//启动
	public final boolean execute() {
		boolean result = false;
		//写普通文件
		if (request.getAction() == DiskAction.WRITE) {
			result = writeFile(false);
		}
		else if (request.getAction() == DiskAction.WRITE_FORCE) {
			result = writeFile(true);
		}
		else if (request.getAction() == DiskAction.DELETE) {
			result = deleteFile();
		}
		else if (request.getAction() == DiskAction.DELETE_FILES) {
			result = deleteFiles();
		}
		else if (request.getAction() == DiskAction.APPEND) {
			result = appendFile(false);
		}
		else if (request.getAction() == DiskAction.APPEND_MORE) {
			result = appendFile(true);
		}
		else if (request.getAction() == DiskAction.INFO) {
			// With no name, INFO describes the directory itself. Because nothing is created, a
			// missing path gives null and the request is not marked successful.
			File f = null;
			if (request.getName() != null) {
				f = paths.getFile(request.getDirName(), request.getName(), false, request.isSdCard());
			}
			else {
				f = paths.getDir(request.getDirName(), false, request.isSdCard());
			}

			if (f != null) {
				request.setFileInfo(f);
				request.setSuccess(true);
				request.finish();
				result = true;
			}
			else {
				request.finish();
				result = false;
			}
		}
		else if (request.getAction() == DiskAction.RENAME) {
			result = renameFile();
		}
		else {//读文件
			result = readFile();
		}

		return result;
	}

	/*
	 * 删除所有的子文件和文件夹
	 */
	private boolean deleteRecursive(File f) {
		boolean bDeleted = true;
		// Only a request that also implements DiskFileFilter can delete anything. For any other
		// request nothing is removed and false is returned.
		if (f != null && this.request instanceof DiskFileFilter) {
			DiskFileFilter df = (DiskFileFilter)this.request;
			if (true == f.isDirectory()) {
				File[] file = f.listFiles();
				if (file != null) {
					for (int i = 0; i < file.length; i++) {
						// Cancellation stops the loop, but the delete of the directory below is
						// still attempted.
						if (cancelled.get()) {
							break;
						}

						if (true == file[i].isDirectory()) {
							// Subdirectories are recursed into without asking the filter; accept
							// applies only to plain files.
							deleteRecursive(file[i]);
						}
						else {
							if (false == df.accept(file[i])) {
								continue;
							}
							file[i].delete();
						}
					}
				}

				// File.delete removes a directory only when it is empty, so a directory that still
				// holds rejected files stays in place.
				f.delete();
			}
			else {
				if (df.accept(f) == true) {
					f.delete();
				}
			}
		}
		else {
			bDeleted = false;
		}

		// Returns true whenever a filter was applied, whatever the individual deletes returned.
		return bDeleted;
	}

	/*
	 * 删除所有的文件
	 */
	@SuppressWarnings("unused")
	private boolean deleteFiles() {
		try {
			boolean result = false;
			File file = null;
			try {
				// The directory comes from getPath rather than getDirName and is not created if it
				// is missing.
				file = paths.getDir(request.getPath(), false, request.isSdCard());
				result = deleteRecursive(file);
			}
			catch(Exception ex) {
				String msg = ex.getMessage();
				result = false;
			}

			if (result) {
				request.setFileInfo(file);
				request.setSuccess(true);
				return true;
			}
			else {
				return false;
			}
		}
		finally {
			request.finish();
		}
	}

	/*
	 * 删除文件
	 */
	@SuppressWarnings("unused")
	private boolean deleteFile() {
		boolean result = false;
		File file = null;
		try {
			file = paths.getFile(request.getDirName(), request.getName(), false, request.isSdCard());
			// A missing file or a set cancel flag leaves result false, so no file info or success
			// flag is recorded.
			if (file != null && cancelled.get() == false) {
				if (file.exists()) {
					result = file.delete();
				}
			}
		}
		catch(Exception ex) {
			String msg = ex.getMessage();
			result = false;
		}
		finally {
			if (result) {
				request.setFileInfo(file);
				request.setSuccess(true);
			}
			request.finish();
		}

		return result;
	}

	/*
	 * 读取文件
	 */
	@SuppressWarnings("unused")
	private boolean readFile() {
		boolean result = false;
		InputStream input = null;
		ByteArrayOutputStream output = null;
		try {
			File file = paths.getFile(request.getDirName(), request.getName(), false, request.isSdCard());
			if (file != null && file.exists() && cancelled.get() == false) {
				input = new FileInputStream(file);
				output = new ByteArrayOutputStream(bufferSize);
				byte[] buffer = new byte[bufferSize];
				while (true) {
					int len = input.read(buffer, 0, bufferSize);
					// A cancel between chunks stops reading, and the check below then discards the
					// partial bytes.
					if (len == -1 || cancelled.get()) {
						break;
					}

					output.write(buffer, 0, len);
				}

				if (cancelled.get() == false) {
					buffer = output.toByteArray();
					// With formatData enabled, the bytes are kept only if the request's formatData
					// accepts them. For example, a 3000-byte file is read in chunks of 1024, 1024
					// and 952 bytes before that check.
					if (request.isFormatData()) {
						if (request.formatData(buffer)) {
							result = true;
						}
					}
					else {
						result = true;
					}

					if (result) {
						request.setData(buffer);
					}
				}
			}
			else {
				result = false;
			}
		}
		catch(Exception ex) {
			BdLog.error(ex.getMessage());
			result = false;
		}
		finally {
			IoUtils.closeQuietly(input);
			IoUtils.closeQuietly(output);
			if (result) {
				request.setSuccess(true);
			}
			request.finish();
		}

		return result;
	}

	/*
	 * 保存文件
	 */
	@SuppressWarnings("unused")
	private boolean writeFile(boolean replace) {
		boolean result = false;
		File file = null;
		FileOutputStream output = null;
		try {
			// createDir is true, so missing directories are made and a write can target a new
			// subdirectory.
			file = paths.getFile(request.getDirName(), request.getName(), true, request.isSdCard());
			if (file == null || cancelled.get()) {
				result = false;
			}
			else if (file.exists() && replace == false) {
				//文件已存在且不覆盖
				return true;
			}
			else {
				// Reached for WRITE_FORCE on an existing file or for a file that does not exist
				// yet. The old file is removed before a new stream is opened.
				if (file.exists()) {
					file.delete();
				}

				byte[] h = request.getHeader();
				byte[] b = request.getData();
				// The header is written before the data, and either one may be null but not both.
				// For example, a 16-byte header and a 100-byte body give a 116-byte file.
				if ((h == null && b == null) || cancelled.get()) {
					result = false;
				}
				else {
					try {
						output = new FileOutputStream(file);
						if (h != null) {
							output.write(h);
						}
						if (b != null) {
							output.write(b);
						}
						output.flush();
						result = true;
					}
					catch(Exception ex) {
						BdLog.error(ex.getMessage());
						result = false;
					}
				}
			}
		}
		catch(Exception ex) {
			BdLog.error(ex.getMessage());
			result = false;
		}
		finally {
			IoUtils.closeQuietly(output);
			if (result) {
				request.setFileInfo(file);
				request.setSuccess(true);
			}
			request.finish();
		}

		return result;
	}

	//追加写入，keepOpen 为 true 时成功后保留输出流供后续追加
	private boolean appendFile(boolean keepOpen) {
		boolean result = false;

		// APPEND_MORE reuses the stream and File stored on the request by the previous successful
		// call, so the file is resolved and opened only when no stream is stored.
		OutputStream output = request.getOutputStream();
		File file = request.getFileInfo();
		try {
			if (output == null) {
				file = paths.getFile(request.getDirName(), request.getName(), true, request.isSdCard());
				if (file == null || cancelled.get()) {
					return false;
				}

				// Opened in append mode so that existing content is kept.
				output = new FileOutputStream(file, true);
			}

			byte[] h = request.getHeader();
			byte[] b = request.getData();
			if ((h == null && b == null) || cancelled.get()) {
				result = false;
			}
			else {
				try {
					if (h != null) {
						output.write(h);
					}
					if (b != null) {
						output.write(b);
					}
					output.flush();
					result = true;
				}
				catch(Exception ex) {
					BdLog.error(ex.getMessage());
					result = false;
				}
			}
		}
		catch(Exception ex) {
			BdLog.error(ex.getMessage());
			result = false;
		}
		finally {
			if (result) {
				request.setFileInfo(file);
				request.setSuccess(true);
			}
			// APPEND closes the stream on every call. APPEND_MORE hands it back through
			// setOutputStream for the next call, or closes and drops it when the call fails.
			if (keepOpen == false || result == false) {
				IoUtils.closeQuietly(output);
				request.setOutputStream(null);
			}
			else if (result) {
				request.setOutputStream(output);
			}
			request.finish();
		}

		return result;
	}

	private boolean renameFile() {
		boolean result = false;
		try {
			// The source must already exist, while the target's directory is created if it is
			// missing.
			File src = paths.getFile(request.getDirName(), request.getName(), false, request.isSdCard());
			File target = paths.getFile(request.getTargetDirName(), request.getTargetName(), true, request.isSdCard());
			if (src != null && src.exists()) {
				if (target != null) {
					// Removing an existing target first lets renameTo succeed when a file with
					// that name is already there.
					target.delete();
				}
				result = src.renameTo(target);
			}
		}
		catch (Exception ex) {
			BdLog.error(ex.getMessage());
			result = false;
		}
		finally {
			if (result) {
				// Rename records only the success flag, not file info.
				request.setSuccess(true);
			}
			request.finish();
		}

		return result;
	}

}
