/*
 * Routes each action from the tool panel to the fragment. An emotion is inserted into the text,
 * delete removes a character, add opens the picture source dialog, and a removed picture refreshes
 * the count badge and the send button.
 */
package com.baidu.tieba.write;

import com.baidu.tbadk.coreExtra.data.Emotion;
import com.baidu.tbadk.editortool.EditorToolCallback;
import com.baidu.tieba.editortool.EditorToolComponetContainer;

/**
 * What the user picked in the tool panel: an emotion goes into the text, delete removes a
 * character, "+" asks for a picture, a removed picture updates the counts.
 */
final class ToolActionListener implements EditorToolCallback {
    final WriteFragment fragment;

    ToolActionListener(WriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToolClick(int action, Object data) {
        switch (action) {
            case EditorToolComponetContainer.ACTION_EMOTION:
                // No emotion is inserted once isTextFull reports the text full, or when data is
                // not an Emotion.
                if (!fragment.isTextFull() && data instanceof Emotion) {
                    fragment.insertFaceIconToEditText((Emotion) data);
                }
                break;
            case EditorToolComponetContainer.ACTION_DELETE:
                fragment.deleteChar();
                break;
            case EditorToolComponetContainer.ACTION_ADD_IMAGE:
                // Without the dialog, an add does nothing.
                if (fragment.mSelectImageDialog != null) {
                    fragment.mSelectImageDialog.show();
                }
                break;
            case EditorToolComponetContainer.ACTION_IMAGE_REMOVED:
                // For example, after one of three pictures is removed, size is 2 and the badge
                // shows "2"; removing the last one hides the badge.
                int count = fragment.writeImagesInfo.size();
                if (count > 0) {
                    fragment.mWriteToolButtonContainer.displayImageAlbumnTip(String.valueOf(count));
                } else {
                    fragment.mWriteToolButtonContainer.hideImageAlbumnTip();
                }
                // The send button is re-checked because the picture count changed.
                fragment.refreshPostButton();
                break;
            default:
                break;
        }
    }
}
