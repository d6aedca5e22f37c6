/*
 * Task the pager posts one second after a touch ends to hide its previous arrow.
 */
package com.vellalia.app.widget;

import android.view.View;

class PrevArrowHideTask implements Runnable{
    final PagedScrollView pager;
    PrevArrowHideTask(PagedScrollView pager){
        this.pager=pager;
    }

    @Override
    public void run() {
        pager.prevArrow.setVisibility(View.GONE);
    }
}
