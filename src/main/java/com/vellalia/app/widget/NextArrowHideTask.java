/*
 * Task the pager posts one second after a touch ends to hide its next arrow.
 */
package com.vellalia.app.widget;

import android.view.View;

class NextArrowHideTask implements Runnable{
    final PagedScrollView pager;
    NextArrowHideTask(PagedScrollView   pager){
        this.pager=pager;
    }

    @Override
    public void run() {
        pager.nextArrow.setVisibility(View.GONE);
    }

}
