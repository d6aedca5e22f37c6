package com.baidu.tbadk.editortool;

/**
 * Told what the user did in an editor's tools; action is one of the ACTION_ codes of
 * EditorToolComponetContainer, data what goes with it (an Emotion, a picture index).
 */
public interface EditorToolCallback {
    void onToolClick(int action, Object data);
}
