/*
 * Takes a local video path and the app details from the arguments and lets the user set a title, a
 * description and an optional watermark. The upload click checks the title, then runs EditTask:
 * without a watermark the input path passes straight through; with one, the native editor writes a
 * "_wm.mp4" copy. onPostExecute then starts UploadVideoService with the chosen path and the form
 * data and closes the activity.
 */
package com.vellalia.app.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dalsarix.api.VideoEditor;
import com.vellalia.app.AppContext;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.service.upload.UploadVideoService;
import com.vellalia.recorder.R;
import com.vellalia.util.FileUtils;
import com.vellalia.util.ToastUtils;

/**
 * Prepares a local video for upload: title and description, and optionally the app name as a
 * watermark (burnt in by the native video editor into a copy). The result is queued on
 * UploadVideoService.
 */
public class VideoEditorFragment extends LeyoFragment implements View.OnClickListener {

    private String videoPath;
    private String appName;
    private String appPackage;
    private int rotation;

    private EditText titleEdit;
    private EditText descEdit;
    private CheckBox watermarkBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getArguments().getString("extra_video_path");
        appName = getArguments().getString("extra_video_name");
        appPackage = getArguments().getString("extra_app_pkgName");
        // Missing rotation means 0 degrees; it is only passed on to the upload service.
        rotation = getArguments().getInt("extra_video_rotation", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_editor, container, false);
        setupViews(rootView);
        setTitle(R.string.video_edit);
        titleEdit = (EditText) rootView.findViewById(R.id.edit_title);
        descEdit = (EditText) rootView.findViewById(R.id.edit_desc);
        watermarkBox = (CheckBox) rootView.findViewById(R.id.cb_watermark);
        // Without an app name there is nothing to write on the video.
        watermarkBox.setVisibility(TextUtils.isEmpty(appName) ? View.GONE : View.VISIBLE);
        // The title starts as the file's name and can be edited.
        titleEdit.setText(FileUtils.getFileName(videoPath));
        rootView.findViewById(R.id.tv_upload).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_upload) {
            return;
        }
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(AppContext.getAppContext(), R.string.video_title_needed);
            return;
        }
        hideKeyboard();
        // Blocks a second upload while the task runs; it is re-enabled only when the edit fails.
        v.setClickable(false);
        // A hidden box (no app name) never asks for a watermark, even if checked.
        new EditTask(title, descEdit.getText().toString().trim(),
                watermarkBox.getVisibility() == View.VISIBLE && watermarkBox.isChecked()).execute(videoPath);
    }

    /**
     * Runs the editor off the UI thread when a watermark is asked for, then queues the upload.
     */
    class EditTask extends AsyncTask<String, Void, String> {
        private final String title;
        private final String desc;
        private final boolean watermark;

        EditTask(String title, String desc, boolean watermark) {
            this.title = title;
            this.desc = desc;
            this.watermark = watermark;
        }

        @Override
        protected String doInBackground(String... params) {
            String input = params[0];
            if (!watermark) {
                return input;
            }
            // Only a trailing lowercase ".mp4" is replaced: "/v/clip.mp4" becomes
            // "/v/clip_wm.mp4", while "clip.MP4" becomes "clip.MP4_wm.mp4".
            String output = input.replaceAll("\\.mp4$", "") + "_wm.mp4";
            // Arguments follow the ffmpeg command-line form; "-y" overwrites an existing output,
            // and apostrophes are dropped from the name because the drawtext text is quoted with
            // them.
            int result = VideoEditor.edit(new String[]{"ffmpeg", "-y", "-i", input,
                    "-vf", "drawtext=text='" + appName.replace("'", "") + "':x=10:y=10", output});
            // Any nonzero result counts as failure and is reported as a null path.
            return result == 0 ? output : null;
        }

        @Override
        protected void onPostExecute(String path) {
            // The task can end after the fragment has left its activity; nothing is shown then.
            if (getActivity() == null) {
                return;
            }
            if (path == null) {
                ToastUtils.showToast(AppContext.getAppContext(), R.string.video_edit_failed);
                getView().findViewById(R.id.tv_upload).setClickable(true);
                return;
            }
            Intent intent = new Intent(getActivity(), UploadVideoService.class);
            intent.setAction("ACTION_START_UPLOADTASK");
            // The service receives the path under "videoPath", which may be the watermarked copy
            // rather than the original.
            intent.putExtra("videoPath", path);
            intent.putExtra("extra_video_name", title);
            intent.putExtra("extra_video_desc", desc);
            intent.putExtra("extra_app_pkgName", appPackage);
            intent.putExtra("extra_video_rotation", rotation);
            getActivity().startService(intent);
            ToastUtils.showToast(AppContext.getAppContext(), R.string.video_upload_queued);
            getActivity().finish();
        }
    }
}
