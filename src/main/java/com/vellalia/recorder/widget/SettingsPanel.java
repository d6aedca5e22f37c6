/*
 * Vertical panel of five switches whose toggles send control changes. The camera is started or
 * stopped through RecorderController, a skipAudio command goes to LiveRecorder, privacy mode runs
 * through background tasks, and another switch sets message auto-scroll. The last one writes the
 * system show_touches setting and its saved preference. Every switch reports to onCheckedChanged,
 * which dispatches by view id. When the panel becomes visible, the camera and feedback switches
 * are reloaded from current state without firing their handlers.
 */
package com.vellalia.recorder.widget;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.vellalia.app.AppContext;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.recorder.live.LiveRecorder;
import com.vellalia.recorder.live.RecorderController;

public class SettingsPanel extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private SwitchButton cameraSwitch;
    private SwitchButton micSwitch;
    private SwitchButton privacySwitch;
    private SwitchButton msgSwitch;
    private SwitchButton feedbackSwitch;

    public SettingsPanel(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, then added as this layout's only child.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_panel_view, null);
        cameraSwitch = (SwitchButton) contentView.findViewById(R.id.sb_camera);
        cameraSwitch.setOnCheckedChangeListener(this);

        micSwitch = (SwitchButton) contentView.findViewById(R.id.sb_mic);
        micSwitch.setOnCheckedChangeListener(this);

        privacySwitch = (SwitchButton) contentView.findViewById(R.id.sb_privacy);
        privacySwitch.setOnCheckedChangeListener(this);

        msgSwitch = (SwitchButton) contentView.findViewById(R.id.sb_msg);
        msgSwitch.setOnCheckedChangeListener(this);

        feedbackSwitch = (SwitchButton) contentView.findViewById(R.id.sb_feedback);
        feedbackSwitch.setOnCheckedChangeListener(this);
        setOrientation(LinearLayout.VERTICAL);
        addView(contentView);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_camera:
                if (isChecked) {
                    RecorderController.getInstance().startCamera();
                } else {
                    RecorderController.getInstance().stopCamera();
                }
                break;
            case R.id.sb_mic:
                // Checked sends skipAudio:1 and unchecked sends skipAudio:0, each ending in CR LF,
                // as the second argument of control(0, ...).
                String micCmd = "skipAudio:" + (isChecked ? 1 : 0) + "\r\n";
                LiveRecorder.getInstance().control(0, micCmd);
                break;
            case R.id.sb_privacy:
                applyPrivacy(isChecked);
                break;
            case R.id.sb_msg:
                RecorderController.getInstance().setAutoScroll(isChecked);
                break;
            case R.id.sb_feedback:
                if (isChecked) {
                    // Writes the system show_touches setting, 1 when checked and 0 otherwise, then
                    // saves the choice so syncFeedbackSwitch can restore it.
                    Settings.System.putInt(AppContext.getAppContext().getContentResolver(), "show_touches", 1);
                } else {
                    Settings.System.putInt(AppContext.getAppContext().getContentResolver(), "show_touches", 0);

                }
                PreferenceService.getInstance().setVideoFeedback(isChecked);
                break;
        }
    }

    private void applyPrivacy(boolean isChecked) {
        if (isChecked) {
            enablePrivacy();
        } else {
            disablePrivacy();
        }
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can run only once;
     * requestPrivacyOn ignores the empty String array.
     */
    public void enablePrivacy() {
        PrivacyModeTask task = new PrivacyModeTask(this);
        task.execute(new String[0]);
    }


    public void disablePrivacy() {
        PrivacyOffTask task = new PrivacyOffTask(this);
        task.execute(new String[0]);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only a change to VISIBLE, of this panel or an ancestor, triggers a resync; hiding leaves
        // the switch states untouched.
        if (visibility == VISIBLE) {
            syncFeedbackSwitch();
            syncCameraSwitch();
        }
    }

    private void syncCameraSwitch() {
        // The listener is detached while the state is set, so restoring the switch does not start
        // or stop the camera through onCheckedChanged.
        cameraSwitch.setOnCheckedChangeListener(null);
        cameraSwitch.setChecked(RecorderController.getInstance().isCameraOpened());
        cameraSwitch.setOnCheckedChangeListener(SettingsPanel.this);
    }

    private void syncFeedbackSwitch() {
        // Same detach-set-reattach pattern, so loading the saved preference does not rewrite
        // show_touches.
        feedbackSwitch.setOnCheckedChangeListener(null);
        feedbackSwitch.setChecked(PreferenceService.getInstance().isVideoFeedback());
        feedbackSwitch.setOnCheckedChangeListener(SettingsPanel.this);
    }
}
