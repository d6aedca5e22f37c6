package com.vellalia.app.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vellalia.app.adapter.LocalVideoListAdapter;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.LocalVideoInfo;
import com.vellalia.app.common.TabCountListener;
import com.vellalia.recorder.R;
import com.vellalia.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Third page of the video manager: the videos recorded on this device, newest first. A row opens
 * the preview, its upload button the editor, its delete button removes the file.
 */
public class VideoEditFragment extends LeyoFragment implements LocalVideoListAdapter.LocalVideoDeleteCallBack {

    /**
     * Whether the editor was opened on a saved draft; a row's upload button clears it.
     */
    public static boolean isFromDraft = false;

    private TabCountListener countListener;
    private LocalVideoListAdapter adapter;
    private View emptyView;

    public void setCountListener(TabCountListener listener) {
        this.countListener = listener;
    }

    /**
     * Where the recorder keeps its videos.
     */
    static File getVideoDir() {
        return new File(Environment.getExternalStorageDirectory(), "demoapp/video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_local_list, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_videos);
        emptyView = rootView.findViewById(R.id.empty);
        adapter = new LocalVideoListAdapter(getActivity());
        adapter.setLocalVideoDeleteCallBack(this);
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadLocalVideos();
    }

    private void loadLocalVideos() {
        List<LocalVideoInfo> videos = new ArrayList<>();
        File[] files = getVideoDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".mp4")) {
                    LocalVideoInfo info = new LocalVideoInfo();
                    info.setVideoPath(file.getAbsolutePath());
                    info.setTitle(FileUtils.getFileName(file.getAbsolutePath()));
                    videos.add(info);
                }
            }
        }
        // Newest recording first; the file names carry no order of their own.
        java.util.Collections.sort(videos, new LocalVideoComparator());
        adapter.clearItem();
        adapter.addVideo(videos);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
        if (countListener != null) {
            countListener.setThirdCount(videos.size());
        }
    }

    @Override
    public void delete(int position, String path) {
        new File(path).delete();
        adapter.deleteVideo(position);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        if (countListener != null) {
            countListener.setThirdCount(-1);
        }
    }

    /**
     * Orders local videos by file date, newest first.
     */
    static class LocalVideoComparator implements java.util.Comparator<LocalVideoInfo> {
        @Override
        public int compare(LocalVideoInfo a, LocalVideoInfo b) {
            long ta = new File(a.getVideoPath()).lastModified();
            long tb = new File(b.getVideoPath()).lastModified();
            return ta == tb ? 0 : (ta > tb ? -1 : 1);
        }
    }
}
