package com.vellalia.app.api.request;

import android.content.Context;
import android.support.v4.app.LoaderManager;

/**
 * Request for one page of a paged list. The page number is sent as "page" (the first page is 1);
 * the reply says which page it is and how many there are ("page", "total_page").
 */
public abstract class ApiListRequest<T> extends BaseApiRequest<T> {

    private int page = 1;

    public ApiListRequest(Context context, LoaderManager loaderManager, int loaderId, ApiCallback<T> callback) {
        super(context, loaderManager, loaderId, callback);
    }

    public int getPage() {
        return page;
    }

    /**
     * Selects the page the next load asks for.
     */
    public void setPage(int page) {
        this.page = page;
        getParams().put("page", "" + page);
    }
}
