package com.vellalia.app.common;

import com.vellalia.app.bean.UploadInfo;

import java.util.ArrayList;

/**
 * The video upload tasks of the upload service, in the order they were added.
 */
public class UploadTaskList extends ArrayList<UploadInfo> {
}
