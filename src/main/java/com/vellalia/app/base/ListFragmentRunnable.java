/*
 * Runnable that, when run, calls update on the list fragment's listController.
 */
package com.vellalia.app.base;

class ListFragmentRunnable implements Runnable {
    final LeyoListFragment fragment;

    ListFragmentRunnable(LeyoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listController.update();
    }
}
