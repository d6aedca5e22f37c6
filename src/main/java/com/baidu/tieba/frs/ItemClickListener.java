/*
 * Handles taps on rows of the forum thread list. Adapter item ids -1 and -2 mark previous-page and
 * next-page rows. Those rows change the fragment's page number mPn and load type mType, then call
 * exec. Every other row is a ThreadData. A download-source row is logged, then either offers a
 * download dialog or launches an app. An ordinary thread is recorded as read and has its click URL
 * fetched in the background. It then opens in the thread screen or goes through the generic link
 * dispatcher.
 */
package com.baidu.tieba.frs;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.tbadk.core.data.DownloadSource;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.LinkDispatcher;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tieba.TiebaContext;
import com.baidu.tieba.history.ReadHistory;
import com.baidu.tieba.pb.main.PbFragment;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final FrsFragment fragment;

    ItemClickListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Negative positions are ignored entirely.
        if (position >= 0) {
            long itemId = this.fragment.frsView.getAdapter().getItemId(position);
            if (itemId == -1) {
                // mPn is only decremented above 1, so it never drops below 1. For example, mPn 3
                // becomes 2 with type 2, and then exec loads it.
                if (this.fragment.mPn > 1) {
                    FrsFragment frsFragment = this.fragment;
                    frsFragment.mPn--;
                    this.fragment.mType = 2;
                    this.fragment.exec();
                }
            } else if (itemId == -2) {
                TiebaStatic.eventStat(this.fragment.mActivity, "frs_nextpage", "frsclick", 1);
                FrsFragment frsFragment = this.fragment;
                // Forward paging has no upper bound here: mPn 1 becomes 2, and type 1 marks a
                // forward load.
                frsFragment.mPn++;
                this.fragment.mType = 1;
                this.fragment.exec();
            } else {
                ThreadData textViewType = (ThreadData) this.fragment.frsView.getAdapter().getItem(position);
                if (textViewType != null) {
                    // For a DownloadSource row, actionType 0 shows the download dialog and 2
                    // launches the app by name. Any other value only records the click statistics.
                    if (textViewType instanceof DownloadSource) {
                        DownloadSource downloadSource = (DownloadSource) textViewType;
                        this.fragment.recordNewLog(downloadSource, "area_click");
                        this.fragment.sendActualDistribute(downloadSource, "click");
                        if (downloadSource.actionType == 0) {
                            this.fragment.showDownloadAppDialog(downloadSource, position);
                        } else if (downloadSource.actionType == 2) {
                            AppLaunchHelper.launchApp(this.fragment.mActivity, downloadSource.appName);
                        }
                        TiebaStatic.eventStat(this.fragment.mActivity, "frs_ck_app", null, 1, "app_name", downloadSource.appName);
                    } else {
                        boolean isAd;
                        // Read history may be null; an id is added only when history exists and
                        // does not already contain it, so no duplicates are stored.
                        ReadHistory taskAidManager = TiebaContext.getInstance().getReadHistory();
                        if (!(taskAidManager == null || taskAidManager.contains(textViewType.getId()))) {
                            taskAidManager.add(textViewType.getId());
                        }
                        String clickUrl = textViewType.getClickUrl();
                        // A non-empty click URL marks the thread as an ad. It is fetched on a new
                        // thread so the click handler does not wait for the network.
                        if (clickUrl == null || clickUrl.equals("")) {
                            isAd = false;
                        } else {
                            new Thread(new UrlLoadTask(this, clickUrl)).start();
                            isAd = true;
                        }
                        String link = textViewType.getLink();
                        // Threads with isTop other than 2 always open in the thread screen. Those
                        // with isTop 2 open there only if their link starts with pb:. For example,
                        // link pb:12345 with isTop 2 sets the id to 12345 and opens that thread.
                        if (textViewType.getIsTop() != 2 || link.startsWith("pb:")) {
                            if (link.startsWith("pb:")) {
                                // Drops the three-character pb: prefix and stores the rest as the
                                // item's id, which changes the list item itself.
                                textViewType.setId(link.substring(3));
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("intent_request_code", 18003);
                            bundle.putString("intent_from", this.fragment.mFragmentTag);
                            bundle.putString("thread_id", textViewType.getId());
                            bundle.putBoolean("host_only", false);
                            bundle.putBoolean("squence", true);
                            bundle.putString("st_type", null);
                            bundle.putInt("is_good", textViewType.getIsGood());
                            bundle.putInt("is_top", textViewType.getIsTop());
                            bundle.putLong("thread_time", textViewType.getThreadTime());
                            // from_frs is false exactly for isTop 2 items, which here can only be
                            // the ones reached through a pb: link.
                            boolean fromFrs = false;
                            if (!(textViewType.getIsTop() == 2)) {
                                fromFrs = true;
                            }
                            bundle.putBoolean("from_frs", fromFrs);
                            bundle.putBoolean("is_ad", isAd);
                            bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, this.fragment.mContainerLayoutId);
                            PbFragment.startFragment(this.fragment.mActivity, this.fragment, bundle, this.fragment.mContainerLayoutId);
                            // The return stops the thread-screen path from also reaching the link
                            // dispatcher.
                            return;
                        }
                        // Links of isTop 2 items without the pb: scheme are passed to the generic
                        // dispatcher as the first array element.
                        LinkDispatcher.getInstance().dispatch(this.fragment.mActivity, new String[]{link, "", null});
                    }
                }
            }
        }
    }
}
