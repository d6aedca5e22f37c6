/*
 * Wraps a list of download items in a response message with a fixed command id, posted through
 * MessageCenter.
 */
package com.baidu.tbadk.download;

import com.baidu.adp.framework.message.CustomResponsedMessage;

import java.util.List;

public class DownloadMessage extends CustomResponsedMessage<List<DownloadItem>> {
    public DownloadMessage(List<DownloadItem> downloadItems) {
        super(2003122, downloadItems);
    }
}
