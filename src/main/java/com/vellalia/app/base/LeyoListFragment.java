package com.vellalia.app.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.api.request.ApiCallback;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.recorder.R;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.ToastUtils;

import java.util.List;

/**
 * A pull-to-refresh list loaded page by page. Pulling (or onRefresh) asks for page 1; scrolling to
 * the last row asks for page currentPage + 1 while currentPage differs from totalPage. Subclasses
 * build the request in createRequest, and in onDataLoaded put the rows into their adapter and set
 * currentPage and totalPage from the reply.
 *
 * The layout (getLayoutResId) holds a SwipeRefreshLayout refresh_layout around a ListView
 * list_view, and an empty view empty shown when a page has no rows.
 */
public abstract class LeyoListFragment<T> extends LeyoFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected ListView listView;
    protected SwipeRefreshLayout refreshLayout;
    protected View emptyView;

    /**
     * The page the last reply said it was, and how many there are.
     */
    protected int currentPage;
    protected int totalPage;
    /**
     * Whether the first page loads as soon as the fragment is created. A subclass that loads only on
     * demand clears it in onCreate.
     */
    protected boolean loadOnCreate = true;
    /**
     * The request built by createRequest, reused for every later page and refresh; setting it to null
     * makes the next load build a new one.
     */
    public ApiListRequest<T> lastRequest;

    boolean hasMore = true;
    /**
     * True while a page is loading, so scrolling does not ask for it again.
     */
    boolean loadMoreBlocked;
    private boolean loadMoreEnabled = true;
    final ListController listController = new ListController();
    private ListCallback callback;
    private AbstractAdapter adapter;

    protected abstract AbstractAdapter createAdapter();

    protected abstract ApiListRequest<T> createRequest(ListCallback callback);

    /**
     * Called with every reply, successful or not; the callback tells whether it answers a refresh.
     */
    protected abstract void onDataLoaded(ListCallback callback, ApiResponse<T> response);

    protected int getLayoutResId() {
        return R.layout.fragment_leyo_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        listView = (ListView) rootView.findViewById(R.id.list_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        emptyView = rootView.findViewById(R.id.empty);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            emptyView.setOnClickListener(new ListFragmentRefreshClickListener(this));
        }
        setupViews(rootView);
        // Headers go in before setupListView sets the adapter.
        initHeader(inflater);
        setupListView(listView);
        initViews(rootView);
        return rootView;
    }

    /**
     * Adds list headers, if any.
     */
    protected void initHeader(LayoutInflater inflater) {
    }

    /**
     * Binds the subclass's own views, after the title bar, the headers and the list are set up.
     */
    protected void initViews(View rootView) {
    }

    protected void setupListView(ListView listView) {
        listController.attach(listView);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListFragmentScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loadOnCreate) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    void loadMore() {
        if (loadMoreEnabled && hasMore) {
            load(false);
        }
    }

    /**
     * A tap on the list footer asks for the next page.
     */
    void handleClick() {
        loadMore();
    }

    private void load(boolean refresh) {
        if (callback == null) {
            callback = new ListFragmentRequestCallback(this);
        }
        callback.refresh = refresh;
        if (lastRequest == null) {
            lastRequest = createRequest(callback);
        }
        loadMoreBlocked = true;
        if (refresh && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        listController.update();
        lastRequest.setPage(refresh ? 1 : currentPage + 1);
        lastRequest.reload();
    }

    /**
     * Common handling of a reply before onDataLoaded: a failed one is reported.
     */
    void processResponse(ApiResponse<T> response) {
        if (response == null || !response.isSuccess()) {
            handleError(response);
        }
    }

    protected void handleError(ApiResponse<T> response) {
        if (getActivity() == null) {
            return;
        }
        if (response != null && response.getMessage() != null) {
            ToastUtils.showToast(getActivity(), response.getMessage());
        } else {
            ToastUtils.showToast(getActivity(), R.string.notify_network_error);
        }
    }

    /**
     * Ends the loading state: the refresh spinner stops and the footer shows whether more can load.
     */
    protected void finishLoading() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (listView != null) {
            listView.post(new ListFragmentRunnable(this));
        }
    }

    /**
     * Shows the empty view when the given rows are empty, hides it otherwise.
     */
    protected void updateEmptyState(List<?> rows) {
        if (emptyView != null) {
            emptyView.setVisibility(CollectionUtils.isEmpty(rows) ? View.VISIBLE : View.GONE);
        }
    }

    protected void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    protected void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        listController.update();
    }

    /**
     * Callback of the list requests; one instance serves every load, isRefresh telling which kind
     * the current one is.
     */
    public abstract class ListCallback extends ApiCallback<T> {
        boolean refresh;

        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onRequestFinished() {
            super.onRequestFinished();
            loadMoreBlocked = false;
        }
    }

    /**
     * The list footer: "loading" while a page loads, "load more" while pages remain, hidden
     * otherwise. Touches on it are swallowed while it is loading.
     */
    final class ListController {
        private TextView footerText;
        private final ListFragmentTouchConsumer touchConsumer = new ListFragmentTouchConsumer(LeyoListFragment.this);

        void attach(ListView listView) {
            // The text sits in a container row, because a list keeps room for a hidden footer row.
            View footer = LayoutInflater.from(listView.getContext())
                    .inflate(R.layout.layout_list_footer, listView, false);
            footerText = (TextView) footer.findViewById(R.id.list_footer_text);
            footerText.setOnClickListener(new ListFragmentClickListener(LeyoListFragment.this));
            listView.addFooterView(footer, null, false);
            update();
        }

        void update() {
            if (footerText == null) {
                return;
            }
            if (!loadMoreEnabled || !hasMore || adapter == null || adapter.getCount() == 0) {
                footerText.setVisibility(View.GONE);
            } else if (loadMoreBlocked) {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(R.string.list_loading);
                footerText.setOnTouchListener(touchConsumer);
            } else {
                footerText.setVisibility(View.VISIBLE);
                footerText.setText(R.string.list_load_more);
                footerText.setOnTouchListener(null);
            }
        }
    }
}
