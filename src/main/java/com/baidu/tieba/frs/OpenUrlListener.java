package com.baidu.tieba.frs;

import android.view.View;

import com.baidu.tbadk.core.util.LinkDispatcher;

/**
 * A notice whose link is a web address: the address (the view's tag) is opened.
 */
final class OpenUrlListener implements View.OnClickListener {
    final FrsFragment fragment;

    OpenUrlListener(FrsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getTag() instanceof String) {
            LinkDispatcher.getInstance().dispatch(fragment.mActivity, new String[]{(String) view.getTag(), "", null});
        }
    }
}
