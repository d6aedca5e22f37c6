/*
 * Lists followed users through the base list fragment's paging. launch stores the user in the
 * arguments and onCreate restores it. createRequest builds a FollowingListRequest that reads that
 * user. onDataLoaded records the page numbers and fills the one adapter kept here. Item taps go to
 * FollowItemClickListener.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.FollowListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

/**
 * The users a user follows (user/{uid}/following), page by page; a tap opens that user's room.
 */
public class FollowListFragment extends LeyoListFragment<UserList> {

    /**
     * The user travels as a Serializable extra under the same key onCreate reads back.
     */
    public static void launch(Context context, User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_user", user);
        FragmentLauncher.startFragment(context, FollowListFragment.class, bundle);
    }

    /**
     * Read by FollowingListRequest for the path.
     */
    User user;
    private FollowListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (User) getArguments().getSerializable("extra_user");
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setTitle(R.string.my_focus);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        listView.setOnItemClickListener(new FollowItemClickListener(this));
    }

    @Override
    protected AbstractAdapter<User> createAdapter() {
        // The adapter is made once and reused, so each call in onDataLoaded works on the same
        // instance.
        if (adapter == null) {
            adapter = new FollowListAdapter(this);
        }
        return adapter;
    }

    @Override
    protected ApiListRequest<UserList> createRequest(ListCallback callback) {
        // This fragment is passed in so the request can read user. Each load gets a fresh loader
        // id.
        return new FollowingListRequest(this, getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<UserList> response) {
        // A null response or result leaves the list and the page state as they were. The page
        // numbers are taken from the server, not counted here.
        if (response != null && response.getResult() != null) {
            currentPage = response.getResult().getPage();
            totalPage = response.getResult().getTotal_page();
            // A refresh clears the rows before adding; any other load appends the new page after
            // the rows already shown.
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            createAdapter().addAllItem(response.getResult().getUsers());
            createAdapter().notifyDataSetChanged();
            // The empty state is judged on this page's users only, not on the whole list.
            updateEmptyState(response.getResult().getUsers());
        }
    }
}
