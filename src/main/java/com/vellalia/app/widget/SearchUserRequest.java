/*
 * SearchRequest subclass for the user search popup. It keeps a reference to the popup and
 * overrides getUrl to return "search", while loading and callbacks stay with SearchRequest.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.SearchRequest;

class SearchUserRequest  extends SearchRequest{
    
    final SearchUserPopupWindow popupWindow;
    SearchUserRequest(SearchUserPopupWindow popupWindow,Context context, LoaderManager loaderManager, int loaderId,
            ApiCallback apicallback) {
        super(context, loaderManager, loaderId, apicallback);
        this.popupWindow=popupWindow;
    }

    @Override
    protected String getUrl(){
        return "search";
    }
}
