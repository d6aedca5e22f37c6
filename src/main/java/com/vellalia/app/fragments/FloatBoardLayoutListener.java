/*
 * Restores the saved text size into the fragment's seek bar after the first layout pass, then
 * refreshes the size label and the indicator to match.
 */
package com.vellalia.app.fragments;

import android.view.ViewTreeObserver;

import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;

/*package*/ class FloatBoardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FloatBoardViewSettingFragment fragment;

    FloatBoardLayoutListener(FloatBoardViewSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so it runs only once. Otherwise every later layout
        // pass would reset the bar to the stored value.
        fragment.sizeSeekBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int world = PreferenceService.getInstance().getFloatBoardTextSize();
        fragment.sizeSeekBar.setProgress(world);
        // The stored value is a progress value, and the shown size adds 8. For example, progress 0
        // reads as 8 and progress 12 reads as 20.
        fragment.sizeText.setText(String.format(fragment.getString(R.string.current_text_size), world + 8));
        fragment.updateIndicator(world);
    }
}
