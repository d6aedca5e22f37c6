/*
 * Runnable that clears its ToastHelper's showing flag and cancels the helper's current toast, if
 * there is one.
 */
package com.vellalia.util;

class HideToastTask implements Runnable {
    final ToastHelper helper;

    HideToastTask(ToastHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.showing = false;
        if (helper.toast != null) {
            helper.toast.cancel();
        }
    }
}
