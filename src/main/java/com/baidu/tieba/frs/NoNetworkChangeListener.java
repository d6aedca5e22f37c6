package com.baidu.tieba.frs;

import com.baidu.tbadk.core.view.OnToggleListener;

/**
 * The no-network banner hid again: the network is back, the page is loaded again.
 */
final class NoNetworkChangeListener implements OnToggleListener {
    final FrsFragment fragment;

    NoNetworkChangeListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onToggle(boolean isExpand) {
        if (!isExpand && fragment.frsView != null && !fragment.frsView.isLoading()) {
            fragment.refresh();
        }
    }
}
