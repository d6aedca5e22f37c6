package com.baidu.tieba.pb.main;

import android.content.DialogInterface;

/**
 * The picture source picked in the view's own dialog: the same as the page's dialog.
 */
final class SelectImageListener implements DialogInterface.OnClickListener {
    final PbFragment fragment;

    SelectImageListener(PbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new SelectImageItemListener(fragment).onClick(dialog, which);
    }
}
