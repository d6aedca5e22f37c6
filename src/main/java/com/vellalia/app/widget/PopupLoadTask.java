/*
 * Runnable that reloads the list popup's request each time it runs.
 */
package com.vellalia.app.widget;

class PopupLoadTask implements Runnable{
    final BaseListPopupWindow popup;
    PopupLoadTask(BaseListPopupWindow  popup){
        this.popup=popup;
    }

    @Override
    public void run() {
        popup.request.reload();
    }

}
