package com.baidu.tieba.pb.main;

/**
 * While a page of floors loads, the list takes no touches.
 */
final class LoadPbDataListener implements PbToggleCallback {
    final PbFragment fragment;

    LoadPbDataListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        if (fragment.mView != null) {
            fragment.mHandler.post(new SetEnabledRunnable(fragment.mView, enabled));
        }
    }
}
