/*
 * Lists the user's notification messages through the base list fragment. createRequest builds a
 * NotifyListRequest; onDataLoaded clears the adapter on refresh, appends the returned
 * notifications and ends the loading state.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.MessagesAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.NotifyListRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.Notify;
import com.vellalia.app.bean.NotifyList;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class MessageFragment extends LeyoListFragment<NotifyList>{

    private MessagesAdapter adapter;
    
    @Override
    protected AbstractAdapter<Notify> createAdapter() {
        // Created once and reused, so onDataLoaded can call createAdapter() repeatedly and still
        // reach the adapter the list shows.
        if(adapter == null){
            adapter = new MessagesAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected ApiListRequest<NotifyList> createRequest(ListCallback callback) {
        return new NotifyListRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.message);
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<NotifyList> response) {
        // A null response or result returns without calling finishLoading.
        if (response != null && response.getResult() != null) {
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            createAdapter().addAllItem(response.getResult().getNotifys());
            finishLoading();
        }
    }
}
