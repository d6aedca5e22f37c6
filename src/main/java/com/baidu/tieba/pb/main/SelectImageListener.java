package com.baidu.tieba.pb.main;

/**
 * The picture source picked in the view's own dialog: the same as the page's dialog.
 */
final class SelectImageListener extends SelectImageItemListener {

    SelectImageListener(PbFragment fragment) {
        super(fragment);
    }
}
