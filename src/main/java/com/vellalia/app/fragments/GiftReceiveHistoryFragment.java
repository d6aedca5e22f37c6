/*
 * Shows the received-gift history as a paged list. The base list fragment asks createRequest for a
 * loader-backed request and passes each response to onDataLoaded. onDataLoaded clears the list on
 * a refresh, records the page counters and appends the page's items. createAdapter caches one
 * adapter, so every call works on the same list.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.GiftReceivedHistoryAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.GiftReceiveHistoryRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.GiftReceivedInfo;
import com.vellalia.app.bean.GiftReceivedInfoList;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class GiftReceiveHistoryFragment extends LeyoListFragment<GiftReceivedInfoList> {

    public static void launch(Context context) {
        FragmentLauncher.startFragment(context, GiftReceiveHistoryFragment.class, null);
    }

    private GiftReceivedHistoryAdapter adapter;

    /**
     * Built on first call and cached, so the base class and onDataLoaded both reach the one
     * adapter that backs the list.
     */
    @Override
    protected AbstractAdapter<GiftReceivedInfo> createAdapter() {
        if (adapter == null) {
            adapter = new GiftReceivedHistoryAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected ApiListRequest<GiftReceivedInfoList> createRequest(
            LeyoListFragment<GiftReceivedInfoList>.ListCallback callback) {
        // Each request gets a fresh loader id from CommonUtils.generateLoaderId, so it does not
        // reuse an earlier loader's results.
        return new GiftReceiveHistoryRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.received_history);
    }

    @Override
    protected void onDataLoaded(LeyoListFragment<GiftReceivedInfoList>.ListCallback callback,
                                ApiResponse<GiftReceivedInfoList> giftReceiveHistoryApiResponse) {
        // When the response or its result is null, nothing changes: the adapter, page counters and
        // empty state keep their earlier values.
        if (giftReceiveHistoryApiResponse != null && giftReceiveHistoryApiResponse.getResult() != null) {
            // A refresh replaces the list instead of appending the next page
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            // These inherited counters drive further paging, for example page 2 of total_page 5
            // leaves three more pages to load.
            currentPage = giftReceiveHistoryApiResponse.getResult().getPage();
            totalPage = giftReceiveHistoryApiResponse.getResult().getTotal_page();
            createAdapter().addAllItem(giftReceiveHistoryApiResponse.getResult().getList());
            // updateEmptyState runs only after the new items are in the adapter.
            updateEmptyState(giftReceiveHistoryApiResponse.getResult().getList());
        }
    }
}
