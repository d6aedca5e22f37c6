/*
 * Request callback for the list popup: success and failure both pass the response through
 * prepareResponse, then handleResponse. Every finished request ends with onLoadFinished.
 */
package com.vellalia.app.widget;

import com.vellalia.app.api.request.ApiResponse;

class ListPopupRefreshCallback extends BaseListPopupWindow.ListRequestCallback{
    final BaseListPopupWindow   popup;
    ListPopupRefreshCallback(BaseListPopupWindow popupWindow){
        // The qualified super call is required because ListRequestCallback is an inner class of
        // BaseListPopupWindow.
        popupWindow.super();
        this.popup=popupWindow;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        popup.prepareResponse(response);
        popup.handleResponse(this,response);
        // More pages remain while page differs from totalPages; for example, page 2 of 5 gives
        // true.
        popup.hasMore=popup.page!=popup.totalPages;
    }

    @Override
    protected void onRequestFail(ApiResponse response) {
        popup.prepareResponse(response);
        popup.handleResponse(this,response);
    };
    
    @Override
    public void onRequestFinished() {
        super.onRequestFinished();
        popup.onLoadFinished();
    }

}
