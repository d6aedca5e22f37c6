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
   * paramInt is ignored. The listener always registers for command 2003122, the same command
   * onMessage checks.
   */
  DownloadStatusHandler(PbAdapter pbAdapter, int paramInt)
  {
    super(2003122);
    adapter = pbAdapter;
  }
  
  public final void onMessage(ResponsedMessage paramResponsedMessage)
  {
    CustomResponsedMessage localMessage = (CustomResponsedMessage)paramResponsedMessage;
    // Messages of other commands or types are ignored, and nothing happens until the adapter has a
    // data source.
    if ((localMessage != null) && (adapter.dataSource != null) && (localMessage.getCmd() == 2003122) && ((localMessage instanceof DownloadMessage)))
    {
      List<DownloadItem> localList = (List)((DownloadMessage)localMessage).getData();
      if ((localList != null) && (localList.size() != 0))
      {
        ArrayList<DownloadHolder> localArrayList = adapter.dataSource.getItems();
        if ((localArrayList != null) && (localArrayList.size() != 0))
        {
          int k = 0;
          // Each holder matches at most one download item. Holders with no info or an empty id are
          // skipped.
          for (DownloadHolder localHolder : localArrayList)
          {
            if ((localHolder != null) && (localHolder.getInfo() != null) && (!TextUtils.isEmpty(localHolder.getInfo().id)))
            {
              DownloadInfo localInfo = localHolder.getInfo();
              for (DownloadItem localItem : localList)
              {
                if ((localItem != null) && (localInfo.id.equals(localItem.getId())))
                {
                  // map the download status onto the holder's display state
                  int m = localItem.getStatus();
                  // Statuses 0 and 3 map to holder state 2. Statuses 2 and 4 map to state 0, with
                  // a toast when a message exists. Status 1 maps to state 1. Other codes keep the
                  // state but still count as a match.
                  if ((m == 3) || (m == 0))
                  {
                    localHolder.setStatus(2);
                  }
                  else if ((m == 2) || (m == 4))
                  {
                    if (!StringUtil.isEmpty(localItem.getStatusMsg())) {
                      ScreenUtils.showToast(adapter.context, localItem.getStatusMsg());
                    }
                    localHolder.setStatus(0);
                  }
                  else if (m == 1)
                  {
                    localHolder.setStatus(1);
                  }
                  k = 1;
                  break;
                }
              }
            }
          }
          // The list is redrawn once, and only if at least one holder matched.
          if (k != 0) {
            adapter.notifyDataSetChanged();
          }
        }
      }
    }
  }
}
