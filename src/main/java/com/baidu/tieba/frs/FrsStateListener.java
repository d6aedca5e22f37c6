package com.baidu.tieba.frs;

/**
 * Told when the list finished loading, so the pictures of the rows on screen get loaded.
 */
final class FrsStateListener {
    final FrsFragment fragment;

    FrsStateListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    final void onStateChanged(int state) {
        fragment.onPreLoad(fragment.getListView());
    }
}
