/*
 * Reads a local path, an optional name and a rotation from the arguments in onCreate, then in
 * onCreateView rotates the video view and starts playback.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.widget.VideoView;
import com.vellalia.recorder.R;
import com.vellalia.util.FileUtils;

/**
 * Plays a video file of this device: "extra_video_path", turned by "extra_video_rotation" degrees,
 * titled "extra_video_name" (or the file name).
 */
public class VideoPreviewFragment extends LeyoFragment {

    private String videoPath;
    private String videoName;
    private int rotation;
    private VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getArguments().getString("extra_video_path");
        videoName = getArguments().getString("extra_video_name");
        // Without this argument the video plays unrotated.
        rotation = getArguments().getInt("extra_video_rotation", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_preview, container, false);
        setupViews(rootView);
        // An empty or missing name falls back to the file's name from the path.
        setTitle(TextUtils.isEmpty(videoName) ? FileUtils.getFileName(videoPath) : videoName);
        videoView = (VideoView) rootView.findViewById(R.id.video_view);
        // The rotation is applied before loading so that playback starts already turned.
        videoView.setTextureRotation(rotation);
        videoView.loadAndPlay(videoPath, null);
        return rootView;
    }
}
