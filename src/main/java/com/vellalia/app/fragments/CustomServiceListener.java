/*
 * Reacts to customer-service session events for SystemConversationFragment. A blacklisted config
 * or an error opens a warning dialog. Mode changes set the fragment's evaluationEnabled and
 * robotEvaluation flags, which the evaluation listeners read later. A quit shows a warning unless
 * an evaluation is already showing.
 */
package com.vellalia.app.fragments;

import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.model.CustomServiceMode;

class CustomServiceListener implements ICustomServiceListener {
    private final SystemConversationFragment fragment;

    CustomServiceListener(SystemConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CustomServiceConfig customServiceConfig) {
        if (customServiceConfig.isBlack) {
            String msg = customServiceConfig.msg;
            fragment.showWarningDialog(msg, false, true);
        }

    }

    @Override
    public void onError(int i, String s) {
        fragment.showWarningDialog(s, false, false);
    }

    @Override
    public void onModeChanged(CustomServiceMode customServiceMode) {
        // Reset to true on every change, so only the no-service mode leaves evaluation disabled;
        // human mode also clears robotEvaluation, which makes submission use humanStars instead of
        // the yes/no choice.
        this.fragment.evaluationEnabled = true;
        if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN)) {
            this.fragment.robotEvaluation = false;
        } else if (customServiceMode.equals(CustomServiceMode.CUSTOM_SERVICE_MODE_NO_SERVICE)) {
            this.fragment.evaluationEnabled = false;
        }
    }

    @Override
    public void onQuit(String s) {
        if (!this.fragment.evaluationShown) {
            fragment.showWarningDialog(s, true, false);
        }
    }
}
