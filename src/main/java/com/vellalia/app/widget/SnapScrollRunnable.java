/*
 * Once scrolling settles, snaps a SnapScrollView to one of its two ends by comparing scrollX with
 * half the tail view's width.
 */
package com.vellalia.app.widget;

class SnapScrollRunnable implements Runnable {

    final SnapScrollView owner;

    SnapScrollRunnable(SnapScrollView snapScrollView) {
        owner = snapScrollView;
    }

    @Override
    public void run() {
        // With a 200 px tail, scrollX 99 snaps to 0. scrollX 100 targets the sum of the tail and
        // head widths, which scrollTo limits to the farthest position the content allows.
        if (owner.getScrollX() < owner.tailView.getWidth() / 2.0f) {
            owner.scrollTo(0, 0);
        } else {
            owner.scrollTo(owner.tailView.getWidth() + owner.headView.getWidth(), 0);
            if (owner.autoCollapse) {
                // With autoCollapse on, message 0 is queued for 3000 ms later; scheduleCollapse
                // removes it if another snap starts first.
                owner.collapseHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

}
