/*
 * Applies seek bar moves to the float board text size as they happen. Each progress change resizes
 * the shared FloatBoardView, rewrites the size label, saves the raw progress and moves the
 * fragment's indicator. The touch start and stop callbacks do nothing.
 */
package com.vellalia.app.fragments;

import android.widget.SeekBar;

import com.vellalia.app.AppContext;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.FloatBoardView;
import com.vellalia.recorder.R;

/*package*/ class FloatBoardTextSizeListener implements SeekBar.OnSeekBarChangeListener {
    final FloatBoardViewSettingFragment fragment;

    FloatBoardTextSizeListener(FloatBoardViewSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The size applied is progress plus 8, the same offset used on restore, while the
        // preference keeps the raw progress. Progress 5 sets and shows size 13 but stores 5. The
        // fromUser flag b is not checked, so a setProgress call made in code also lands here.
        FloatBoardView.getInstance(AppContext.getAppContext())
                .setTextSize(i + 8);
        fragment.sizeText.setText(String.format(
                fragment.getString(R.string.current_text_size), i + 8));
        PreferenceService.getInstance().setFloatBoardTextSize(i);
        fragment.updateIndicator(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
