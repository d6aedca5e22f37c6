/*
 * Shows the user's charge history as a paged list on top of LeyoListFragment. createRequest builds
 * a ChargeListRequest bound to the list callback. onDataLoaded fills one lazily created adapter: a
 * refresh clears it first, every page appends its charges, and the page counters the base class
 * reads are updated.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.ChargeHistoryListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.ChargeListRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.ChargeHistoryList;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class ChargeHistoryFragment extends LeyoListFragment<ChargeHistoryList>{
	
	private ChargeHistoryListAdapter historyAdapter;
	/**
	 * Created on first use, so createAdapter and onDataLoaded always work on the same instance.
	 */
	protected ChargeHistoryListAdapter getHistoryAdapter() {
		if (historyAdapter == null) {
			historyAdapter = new ChargeHistoryListAdapter(getActivity());
		}
		return historyAdapter;
	}
	@Override
	protected AbstractAdapter createAdapter() {
		return getHistoryAdapter();
	}
	
	@Override
	protected void setupViews(View root) {
		
		super.setupViews(root);
		setTitle(R.string.charge_history);
	}

	@Override
	protected ApiListRequest<ChargeHistoryList> createRequest(
			LeyoListFragment<ChargeHistoryList>.ListCallback pageParams) {
		return new ChargeListRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
				pageParams);
	}

	@Override
	protected void onDataLoaded(
			LeyoListFragment<ChargeHistoryList>.ListCallback pageParams,
			ApiResponse<ChargeHistoryList> data) {
		// A missing response or result leaves the list and page counters unchanged.
		if (data == null || data.getResult() == null) {
			return;
		}
		// The empty state is judged from the new page's charges alone, before any clearing.
		this.updateEmptyState(data.getResult().getCharges());
		if (pageParams.isRefresh()) {
			getHistoryAdapter().clearItem();
		}
		this.totalPage = data.getResult().getTotal_page();

		this.currentPage = data.getResult().getPage();

		getHistoryAdapter().addAllItem(data.getResult().getCharges());
		getHistoryAdapter().notifyDataSetChanged();
	}
}
