/*
 * Lists users that match a search keyword with a follow-list adapter and uses the base list
 * fragment for paging. The query comes from the static searchKeyword field. onDataLoaded turns on
 * the static FollowListRowAdapter.isShowFollow flag and fills the adapter, and onPause turns the
 * flag off again.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.FollowListAdapter;
import com.vellalia.app.adapter.row.FollowListRowAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.SearchUserRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.util.CommonUtils;

public class SearchUserFragment extends LeyoListFragment<UserList> {

    private FollowListAdapter adapter;

    private static String searchKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AbstractAdapter<User> createAdapter() {
        // Created once with this fragment and reused, so clearItem and addAllItem in onDataLoaded
        // act on the same instance.
        if (adapter == null) {
            adapter = new FollowListAdapter(this);
        }
        return adapter;
    }

    @Override
    protected ApiListRequest<UserList> createRequest(ListCallback callback) {
        SearchUserRequest searchUserRequest = new SearchUserFragmentRequest(this, getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
        // searchKeyword is static, so every instance of this class shares the same query value.
        searchUserRequest.setQuery(searchKeyword);
        return searchUserRequest;
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<UserList> response) {
        if (response != null && response.getResult() != null) {

            // Set before the rows are rebuilt below, so the refreshed rows are drawn with the
            // follow controls on.
            FollowListRowAdapter.isShowFollow = true;
            currentPage = response.getResult().getPage();
            totalPage = response.getResult().getTotal_page();
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }

            // createAdapter on the line above has already created this field.
            adapter.addAllItem(response.getResult().getUsers());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turned off when the fragment pauses, because the flag is static and outlives this
        // screen.
        FollowListRowAdapter.isShowFollow = false;
    }
}
