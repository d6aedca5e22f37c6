package com.baidu.adp.lib.disk.ops;

import java.io.File;
import java.io.OutputStream;

/**
 * One file operation for DiskCache: the folder (relative to the storage base) and file name, the
 * action, the data to write or the data read, and the outcome. callback is told the result.
 */
public class DiskFileOperation {
    private final String dirName;
    private final String name;
    private final DiskAction action;
    private DiskStrategy strategy = DiskStrategy.MUST_SUCCESS;
    private int maxQueueSize = 4;
    private boolean sdCard = true;
    private byte[] header;
    private byte[] data;
    private String targetDirName;
    private String targetName;
    private volatile boolean success = false;
    private File fileInfo;
    private OutputStream outputStream;

    public DiskFileOperation(String dirName, String name, DiskAction action) {
        this.dirName = dirName;
        this.name = name;
        this.action = action;
    }

    public final String getDirName() {
        return dirName;
    }

    /**
     * The folder of the operation; DELETE_FILES clears it.
     */
    public final String getPath() {
        return dirName;
    }

    public final String getName() {
        return name;
    }

    public final DiskAction getAction() {
        return action;
    }

    public final DiskStrategy getStrategy() {
        return strategy;
    }


    public final int getMaxQueueSize() {
        return maxQueueSize;
    }


    /**
     * True for external storage, false for the app's own files folder.
     */
    public final boolean isSdCard() {
        return sdCard;
    }

    public final void setSdCard(boolean sdCard) {
        this.sdCard = sdCard;
    }

    public final byte[] getHeader() {
        return header;
    }


    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final String getTargetDirName() {
        return targetDirName;
    }

    public final String getTargetName() {
        return targetName;
    }

    /**
     * Where RENAME moves the file.
     */
    public final void setTarget(String targetDirName, String targetName) {
        this.targetDirName = targetDirName;
        this.targetName = targetName;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final File getFileInfo() {
        return fileInfo;
    }

    public final void setFileInfo(File fileInfo) {
        this.fileInfo = fileInfo;
    }

    public final OutputStream getOutputStream() {
        return outputStream;
    }

    public final void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Whether read data must be accepted by formatData before it is kept.
     */
    public boolean isFormatData() {
        return false;
    }

    /**
     * Checks or converts read data; false rejects it.
     */
    public boolean formatData(byte[] data) {
        return true;
    }

    /**
     * Called when the worker is done with the operation, whatever the outcome.
     */
    public void finish() {
    }

    /**
     * Told the result: false before an asynchronous operation starts, then the outcome.
     */
    public void callback(boolean success) {
    }
}
