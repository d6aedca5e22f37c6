/*
 * Lists the video uploads reported by broadcasts, one row per file path, each with a progress
 * percentage. The receiver is registered only between onResume and onPause. It stores progress
 * broadcasts in the progress map and merges change broadcasts into the adapter, and either way
 * showTasks then refreshes the list, the empty text and the tab count. The adapter and empty view
 * are built in onCreateView, which runs before onResume, so the receiver always finds them.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.UploadInfo;
import com.vellalia.app.common.TabCountListener;
import com.vellalia.recorder.R;

import java.util.HashMap;
import java.util.Map;

/**
 * First page of the video manager: the uploads of this session and their progress, as the upload
 * service broadcasts them.
 */
public class VideoUploadFragment extends LeyoFragment {

    /**
     * Optional; when set, it receives the row count after every refresh.
     */
    private TabCountListener countListener;
    private UploadTaskAdapter adapter;
    private View emptyView;
    /**
     * Upload progress in percent (0 to 100) by file path.
     */
    final Map<String, Double> progress = new HashMap<>();

    public void setCountListener(TabCountListener listener) {
        this.countListener = listener;
    }

    /**
     * Any action other than progress is the change action, the only other one the filter
     * registers.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("extra_path");
            if ("action.com.leyo.app.service.upload.progress".equals(intent.getAction())) {
                // A progress broadcast that carries no value records 0.
                progress.put(path, intent.getDoubleExtra("extra_progress", 0));
            } else {
                UploadInfo info = (UploadInfo) intent.getSerializableExtra("extra_uploadTask_obj");
                if (info != null) {
                    // Replaces the row that holds the same path, keeping its position, or appends
                    // a new row.
                    adapter.put(info);
                }
            }
            showTasks();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_local_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_videos);
        emptyView = rootView.findViewById(R.id.empty);
        ((TextView) emptyView).setText(R.string.video_upload_empty);
        // Created here and never replaced, so put and showTasks always act on the adapter the list
        // shows.
        adapter = new UploadTaskAdapter(getActivity());
        listView.setAdapter(adapter);
        showTasks();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.com.leyo.app.service.upload.progress");
        filter.addAction("action.com.leyo.app.service.upload.change");
        // Must stay paired with the unregister in onPause, because unregistering a receiver that
        // is not registered throws.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    final void showTasks() {
        adapter.notifyDataSetChanged();
        // The empty text shows only while the adapter holds no rows.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (countListener != null) {
            countListener.setFirstCount(adapter.getCount(), false);
        }
    }

    /**
     * One row per uploaded file: its title and how far it got.
     */
    class UploadTaskAdapter extends AbstractAdapter<UploadInfo> {

        UploadTaskAdapter(Activity activity) {
            super(activity);
        }

        /**
         * Replaces the row of the same file, or adds one.
         */
        void put(UploadInfo info) {
            // The first row whose path matches is replaced in place: a match at index 2 is removed
            // and the new info is inserted at 2. A null path never matches, so such info is always
            // appended.
            for (int i = 0; i < getCount(); i++) {
                if (info.getPath() != null && info.getPath().equals(getItem(i).getPath())) {
                    removeItme(getItem(i));
                    addItem(info, i);
                    return;
                }
            }
            addItem(info);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_video_upload_task, parent, false);
            }
            UploadInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText("" + info.getTitle());
            // A broadcast progress value wins over the one stored on the info, and the cast
            // truncates, so 42.7 shows as "42%".
            Double percent = progress.get(info.getPath());
            ((TextView) convertView.findViewById(R.id.tv_progress)).setText(
                    String.format("%d%%", (int) (percent == null ? info.getProgress() : percent)));
            return convertView;
        }
    }
}
