/*
 * Listens for download status messages and copies each item's status onto the holder in the
 * adapter's data source whose info id matches. Holders with no info or an empty id are skipped.
 * When at least one holder matched, the adapter is told its data changed, so the rows redraw.
 */
package com.baidu.tieba.pb.main;

import android.text.TextUtils;

import com.baidu.adp.framework.listener.CustomListener;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.download.DownloadItem;
import com.baidu.tbadk.download.DownloadMessage;
import com.baidu.tieba.download.data.DownloadHolder;
import com.baidu.tieba.download.data.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

final class DownloadStatusHandler
  extends CustomListener
{
  final PbAdapter adapter;

  /**
   * The int parameter is ignored. The listener always registers for command 2003122, the same
   * command onMessage checks.
   */
  DownloadStatusHandler(PbAdapter adapter, int ignored)
  {
    super(2003122);
    this.adapter = adapter;
  }
  
  public final void onMessage(ResponsedMessage responsedMessage)
  {
    CustomResponsedMessage message = (CustomResponsedMessage)responsedMessage;
    // The command check repeats the one given at registration, and the instanceof check guards the
    // cast below; if the adapter has no data source yet, the message is dropped.
    if ((message != null) && (adapter.dataSource != null) && (message.getCmd() == 2003122) && ((message instanceof DownloadMessage)))
    {
      List<DownloadItem> items = ((DownloadMessage)message).getData();
      if ((items != null) && (items.size() != 0))
      {
        ArrayList<DownloadHolder> holders = adapter.dataSource.getItems();
        if ((holders != null) && (holders.size() != 0))
        {
          int matched = 0;
          for (DownloadHolder holder : holders)
          {
            if ((holder != null) && (holder.getInfo() != null) && (!TextUtils.isEmpty(holder.getInfo().id)))
            {
              DownloadInfo info = holder.getInfo();
              for (DownloadItem item : items)
              {
                if ((item != null) && (info.id.equals(item.getId())))
                {
                  // map the download status onto the holder's display state
                  int status = item.getStatus();
                  // Statuses 3 and 0 map to holder status 2, statuses 2 and 4 map to 0, and status
                  // 1 maps to 1; any other value leaves the holder unchanged but still counts as a
                  // match.
                  if ((status == 3) || (status == 0))
                  {
                    holder.setStatus(2);
                  }
                  else if ((status == 2) || (status == 4))
                  {
                    // Only the 2 or 4 branch shows the item's status message, and only when that
                    // message is non-empty.
                    if (!StringUtil.isEmpty(item.getStatusMsg())) {
                      ScreenUtils.showToast(adapter.context, item.getStatusMsg());
                    }
                    holder.setStatus(0);
                  }
                  else if (status == 1)
                  {
                    holder.setStatus(1);
                  }
                  matched = 1;
                  // Stops at the first item with this holder's id, so later items with the same id
                  // are ignored for this holder.
                  break;
                }
              }
            }
          }
          // One notify covers every holder updated by this message.
          if (matched != 0) {
            adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }
}
