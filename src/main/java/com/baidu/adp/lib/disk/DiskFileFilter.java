/*
 * Decides which plain files DiskWorker's recursive delete may remove.
 */
package com.baidu.adp.lib.disk;

import java.io.File;

public interface DiskFileFilter {

	public abstract boolean accept(File file);

}
