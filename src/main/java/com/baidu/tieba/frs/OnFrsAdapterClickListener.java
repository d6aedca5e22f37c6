package com.baidu.tieba.frs;

import android.view.View;

import com.baidu.tbadk.core.data.ThreadData;

/**
 * Clicks on the parts of a thread row: the praise and the reply button.
 */
interface OnFrsAdapterClickListener {
    void onPraiseClick(View view, ThreadData thread);

    void onReplyClick(View view, ThreadData thread);
}
