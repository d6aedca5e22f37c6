package com.baidu.adp.lib.disk.ops;

/**
 * What a DiskFileOperation does with its file.
 */
public enum DiskAction {
    READ, WRITE, WRITE_FORCE, DELETE, DELETE_FILES, APPEND, APPEND_MORE, INFO, RENAME
}
