/*
 * Shows the paged withdrawal history. LeyoListFragment drives loading through createRequest and
 * hands each reply to onDataLoaded. onDataLoaded adds the page's entries to the single adapter and
 * updates the page counters and the empty state.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.WithdrawCashRecorderAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.WithdrawCashListRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.CnyExchangeHistory;
import com.vellalia.app.bean.WithdrawCashList;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

/**
 * 转账消费记录
 */
public class WithdrawCashRecorderFragment extends LeyoListFragment<WithdrawCashList> {

    // ====================================Fields====================================
    private WithdrawCashRecorderAdapter adapter;

    /**
     * Opens with no arguments; the list request needs none.
     */
    public static void launch(Context context) {
        FragmentLauncher.startFragment(context,
                WithdrawCashRecorderFragment.class, null);
    }

    @Override
    protected AbstractAdapter<CnyExchangeHistory> createAdapter() {
        // createAdapter also serves as a lazy getter, so the repeated calls in onDataLoaded reach
        // the same adapter instead of building new ones.
        if (adapter == null) {
            adapter = new WithdrawCashRecorderAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        // Uses the same title string as the bill link on the withdraw screen.
        setTitle(R.string.bill);
    }

    @Override
    protected ApiListRequest<WithdrawCashList> createRequest(ListCallback callback) {
        return new WithdrawCashListRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void onDataLoaded(ListCallback callback,ApiResponse<WithdrawCashList> data) {
        if (data != null && data.getResult() != null) {
        	// A refresh clears the old entries first, and later pages are appended.
        	if (callback.isRefresh()) {
				createAdapter().clearItem();
			}
            // Page counters come from the reply, and the base class uses them for paging.
            currentPage = data.getResult().getPage();
            totalPage = data.getResult().getTotal_page();
            createAdapter().addAllItem(data.getResult().getList()); 
            // updateEmptyState is given only this page's list, not the adapter's combined
            // contents.
            updateEmptyState(data.getResult().getList());
        }
    }

}
