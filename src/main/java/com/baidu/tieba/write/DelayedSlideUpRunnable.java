package com.baidu.tieba.write;

/**
 * Raises a tool once the keyboard is gone.
 */
final class DelayedSlideUpRunnable implements Runnable {
    final WriteFragment fragment;
    private final int tool;

    DelayedSlideUpRunnable(WriteFragment fragment, int tool) {
        this.fragment = fragment;
        this.tool = tool;
    }

    @Override
    public final void run() {
        fragment.slideUpTo(tool);
    }
}
