/*
 * Fits gift exchange history into the base list fragment. createAdapter supplies one adapter made
 * on first use, createRequest builds a GiftExchangeHistoryRequest for each load, and onDataLoaded
 * puts each returned page into the adapter.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.GiftExchangeHistoryAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.GiftExchangeInfo;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

import java.util.List;

/**
 * The user's past gift exchanges, newest first, page by page.
 */
public class GiftExchangeHistoryFragment extends LeyoListFragment<List<GiftExchangeInfo>> {

    public static void start(Context context) {
        FragmentLauncher.startFragment(context, GiftExchangeHistoryFragment.class, null);
    }

    private GiftExchangeHistoryAdapter adapter;

    @Override
    protected AbstractAdapter<GiftExchangeInfo> createAdapter() {
        // Made on first use and then returned each time, so every step of a load works on the same
        // adapter.
        if (adapter == null) {
            adapter = new GiftExchangeHistoryAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.exchange_history);
    }

    @Override
    protected ApiListRequest<List<GiftExchangeInfo>> createRequest(ListCallback callback) {
        return new GiftExchangeHistoryRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<List<GiftExchangeInfo>> data) {
        // The result is a bare list with no page fields, so currentPage and totalPage are not
        // updated here. A null response or result is ignored.
        if (data != null && data.getResult() != null) {
            // A refresh replaces the rows; any other load appends the page after them.
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            createAdapter().addAllItem(data.getResult());
            createAdapter().notifyDataSetChanged();
            // The empty state is judged on this page only.
            updateEmptyState(data.getResult());
        }
    }
}
