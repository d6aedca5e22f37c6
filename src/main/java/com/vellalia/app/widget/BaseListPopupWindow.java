/*
 * Full-width popup with a list, a loading indicator and a retry line. loadPage sets the page on
 * one shared request, shows the indicator and posts the send 300 ms later. prepareResponse hides
 * the indicator and shows the retry line unless the response succeeded, and onLoadFinished clears
 * the loading flag. onScroll asks for page + 1 when the last row comes into view, and the loading
 * flag, set by loadPage and cleared only by onLoadFinished, keeps scrolling from queuing the same
 * page again.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.recorder.R;

/**
 * Popup holding a paged list loaded from the server. Scrolling to the end loads the next page
 * while there is one; a failed load shows a tap-to-retry line.
 */
public abstract class BaseListPopupWindow<T> extends PopupWindow implements AbsListView.OnScrollListener {

    protected final Activity activity;
    protected final LoaderManager loaderManager;
    protected final ListView listView;
    private final View loadingView;
    private final View refreshView;

    ApiListRequest<T> request;
    int page = 1;
    int totalPages = 1;
    /**
     * False until something sets it, so scrolling loads no next page before then.
     */
    boolean hasMore;
    private boolean loading;
    private Runnable loadTask;

    public BaseListPopupWindow(Activity activity, LoaderManager loaderManager) {
        super(activity);
        this.activity = activity;
        this.loaderManager = loaderManager;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow_list, null);
        listView = (ListView) contentView.findViewById(R.id.lv_popup);
        loadingView = contentView.findViewById(R.id.pb_loading);
        refreshView = contentView.findViewById(R.id.tv_refresh);
        refreshView.setOnClickListener(new RefreshClickListener(this));
        contentView.setOnTouchListener(new BlockTouchListener(this));
        listView.setOnScrollListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A background drawable, here a transparent one, lets outside touches dismiss the popup on
        // platform versions that require one.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    protected abstract ApiListRequest<T> createRequest(ListRequestCallback callback);

    /**
     * Puts the rows of a loaded page into the list and sets page and totalPages from it.
     */
    protected abstract void handleResponse(ListRequestCallback callback, ApiResponse<T> response);

    /**
     * Loads the first page again.
     */
    public void onRefresh() {
        loadPage(1);
    }

    final ApiListRequest<T> ensureRequest() {
        if (request == null) {
            // Created once and reused, so every page load changes the page of the same request.
            request = createRequest(new ListPopupRefreshCallback(this));
        }
        return request;
    }

    final void loadPage(int page) {
        ensureRequest().setPage(page);
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        // Quick successive loads, e.g. while typing, send only the last one.
        listView.removeCallbacks(loadTask);
        loadTask = new PopupLoadTask(this);
        listView.postDelayed(loadTask, 300);
    }

    final void prepareResponse(ApiResponse<T> response) {
        loadingView.setVisibility(View.GONE);
        // A null or failed response shows the retry line.
        refreshView.setVisibility(response != null && response.isSuccess() ? View.GONE : View.VISIBLE);
    }

    final void onLoadFinished() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With rows 10 to 14 visible out of 15, 10 + 5 >= 15, so page + 1 loads if hasMore is set
        // and nothing is loading. An empty list never triggers a load.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
            loadPage(page + 1);
        }
    }

    /**
     * A non-static inner class, so each callback belongs to one popup and is typed by its T.
     */
    public abstract class ListRequestCallback extends ApiCallback<T> {
    }
}
