/*
 * Shows a published video read from the "extra_video" argument: start puts the Video there,
 * onCreate reads it back, and onCreateView fills the cover, title, introduction, author, counts
 * and date from it.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.Video;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

/**
 * A published video: cover, title, introduction, author, counts and date, from the Video under
 * "extra_video".
 */
public class VideoDetailFragment extends LeyoFragment {

    /**
     * Use this to open the screen; the fragment expects its arguments to carry a Video under this
     * key.
     */
    public static void start(Context context, Video video) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_video", video);
        FragmentLauncher.startFragment(context, VideoDetailFragment.class, bundle);
    }

    private Video video;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a Video, or onCreateView fails on its first use of it.
        video = (Video) getArguments().getSerializable("extra_video");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_detail, container, false);
        setupViews(rootView);
        setTitle(R.string.video_detail);
        // The title line below adds an empty string, so a null title shows as "null"; the
        // introduction and date fall back to empty text instead.
        AppContext.displayImage(video.getVideo_pic(), (ImageView) rootView.findViewById(R.id.iv_video_pic));
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("" + video.getTitle());
        ((TextView) rootView.findViewById(R.id.tv_introduction)).setText(
                video.getIntroduction() == null ? "" : video.getIntroduction());
        // Without a user, the author view keeps whatever the layout gives it.
        if (video.getUser() != null) {
            ((TextView) rootView.findViewById(R.id.tv_user)).setText("" + video.getUser().getUsername());
        }
        ((TextView) rootView.findViewById(R.id.tv_counts)).setText(String.format(
                getString(R.string.video_counts_format), video.getPlay_count(), video.getLike_count(),
                video.getComment_count()));
        ((TextView) rootView.findViewById(R.id.tv_date)).setText(
                video.getDate_create() == null ? "" : video.getDate_create());
        return rootView;
    }
}
