package com.baidu.tieba.pb.main;

/**
 * Opens the keyboard of the reply editor again after another page was on top.
 */
final class ResumeKeyboardRunnable implements Runnable {
    final PbFragment fragment;

    ResumeKeyboardRunnable(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.mView != null && fragment.mView.editorTool.getEditText() != null) {
            fragment.mView.editorTool.switchToKeyboard(fragment.mView.editorTool.getEditText());
        }
    }
}
