/*
 * Shows the experience rank list, with a header for the saved user's avatar, name, rank and level.
 * initHeader inflates the header and adds it to the list. initViews fills the header from the user
 * stored in PreferenceService, sets the title and attaches the item click listener. createRequest
 * fetches the ranks with ExpRankRequest. createAdapter and onDataLoaded both go through
 * getRankAdapter, so one lazily built UserRankListAdapter serves the list.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.UserRankListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.ExpRankRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleUserImageView;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class UserRankListFragment extends LeyoListFragment<UserList> {
    
    private UserRankListAdapter rankAdapter;
    
    private View headerView;
    
    private CircleUserImageView userIcon;
    
    private TextView userName;
    
    private TextView rankText;
    
    @Override
    protected AbstractAdapter createAdapter() {
        return getRankAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }
    
    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
    }
    
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // bindUserInfo uses the header views found in initHeader, which are null until it has run.
        bindUserInfo();
        setTitle(R.string.user_rank_list);
        // Because a header view is added to this list, positions passed to the listener include
        // the header row.
        listView.setOnItemClickListener(new UserRankItemClickListener(this));
    }
    
    private void bindUserInfo() {
        User user = PreferenceService.getInstance().loadUser();
        // loadUser must return a user, because its fields are read here without a null check.
        userIcon.setAvatar(user, user.getAvatar());
        userIcon.setBadge(user, getFallbackAvatar());
        userName.setText("" + user.getUsername());
        // The format string gets the experience rank as a string and the level as returned by the
        // user.
        rankText.setText(String.format(getString(R.string.user_rank_content1), "" + user.getExp_rank(), user.getLevel()));
    }
    
    @Override
    protected void initHeader(LayoutInflater inflater) {
        super.initHeader(inflater);
        headerView = inflater.inflate(R.layout.user_rank_list_header, null);
        userIcon = (CircleUserImageView) headerView.findViewById(R.id.user_icon);
        userName = (TextView) headerView.findViewById(com.baidu.R.id.user_name);
        rankText = (TextView) headerView.findViewById(R.id.rank);
        // The header sits above the list items and scrolls with them.
        listView.addHeaderView(headerView);
    }
    
    protected UserRankListAdapter getRankAdapter() {
        // Created once with the loader manager and reused, so the base adapter and onDataLoaded
        // share one instance.
        if (rankAdapter == null) {
            rankAdapter = new UserRankListAdapter(getActivity(), getLoaderManager());
        }
        return rankAdapter;
    }

    @Override
    protected ApiListRequest<UserList> createRequest(ListCallback callback) {
        // Gets no query values here, and page handling is left to the base list fragment.
        return new ExpRankRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<UserList> response) {
        if (response != null && response.getResult() != null) {
            // Page numbers from the response drive the base paging for further loads.
            currentPage = response.getResult().getPage();
            totalPage = response.getResult().getTotal_page();
            if (callback.isRefresh()) {
                // Same object as createAdapter returns, typed for the rank adapter.
                getRankAdapter().clearItem();
            }
            getRankAdapter().addAllItem(response.getResult().getUsers());
            getRankAdapter().notifyDataSetChanged();
        }
    }
}
