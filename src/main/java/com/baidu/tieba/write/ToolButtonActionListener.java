/*
 * Handles taps on the three tool buttons. The face and image buttons mark their own button focused
 * and switch the panel through slideDownAndUp. The @ button opens AtListFragment in the fragment's
 * container with a request bundle.
 */
package com.baidu.tieba.write;

import android.os.Bundle;

import com.baidu.tbadk.editortool.EditorToolCallback;
import com.baidu.tieba.editortool.EditorToolComponetContainer;

/**
 * The tool buttons: emotions and pictures raise their panel (the first picture is asked for at
 * once), @ opens the list of users to mention (result 12004).
 */
final class ToolButtonActionListener implements EditorToolCallback {
    final WriteFragment fragment;

    ToolButtonActionListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToolClick(int action, Object data) {
        switch (action) {
            case EditorToolComponetContainer.ACTION_FACE:
                // focusFace clears the other buttons before selecting, so only the face button
                // stays marked.
                fragment.mWriteToolButtonContainer.focusFace();
                fragment.slideDownAndUp(EditorToolComponetContainer.ACTION_FACE);
                break;
            case EditorToolComponetContainer.ACTION_IMAGE:
                // With no picture chosen yet, the source dialog opens instead of an empty album
                // panel; without the dialog it falls back to the panel.
                if (fragment.writeImagesInfo.size() == 0 && fragment.mSelectImageDialog != null) {
                    fragment.mSelectImageDialog.show();
                } else {
                    fragment.mWriteToolButtonContainer.focusImageAlbumn();
                    fragment.slideDownAndUp(EditorToolComponetContainer.ACTION_IMAGE);
                }
                break;
            case EditorToolComponetContainer.ACTION_AT:
                Bundle bundle = new Bundle();
                // Passes request code 12004 and this fragment's tag as intent_from;
                // is_need_multiple asks for several users.
                bundle.putInt("intent_request_code", 12004);
                bundle.putString("intent_from", fragment.mFragmentTag);
                bundle.putBoolean("is_need_multiple", true);
                AtListFragment.startFragment(fragment.mActivity, fragment, bundle, fragment.getContainerLayoutId());
                break;
            default:
                break;
        }
    }
}
