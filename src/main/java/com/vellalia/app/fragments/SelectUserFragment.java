/*
 * Lets the user search for users by keyword and pick one from the results. Nothing loads on
 * create. The search button calls onRefresh, which reads and trims the edit text into keyword and
 * starts a base refresh only when keyword is not empty, after clearing lastRequest so that
 * createRequest builds a query with the new keyword. onDataLoaded clears the adapter on a refresh,
 * updates the empty state and appends the users. Item clicks go to a SelectUserItemClickListener
 * attached in setupListView.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.PopupWindowUserSearchAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.SearchRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

public class SelectUserFragment extends LeyoListFragment<UserList> implements View.OnClickListener {
    
    private EditText searchEdit;

    private TextView cancelButton;

    private TextView searchButton;

    private PopupWindowUserSearchAdapter adapter;
    
    String keyword = "";
    
    private final TextView.OnEditorActionListener editorActionListener = new SelectUserEditorActionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared after the base onCreate, so no search runs before the user enters a keyword.
        loadOnCreate = false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_select_user;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        searchEdit = (EditText) rootView.findViewById(R.id.edit_search);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search);
        // Listeners are attached here, right after the views are found, because they need the
        // views to be non-null.
        searchEdit.setOnEditorActionListener(editorActionListener);
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Load-more is off, so each search shows only the first page the server returns.
        setLoadMoreEnabled(false);
    }

    @Override
    public AbstractAdapter<User> createAdapter() {
        // Created once and reused, so each createAdapter call in onDataLoaded acts on the same
        // list.
        if (adapter == null) {
            adapter = new PopupWindowUserSearchAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected ApiListRequest createRequest(ListCallback callback) {
        SearchRequest searchRequest = new SelectUserSearchRequest(this, getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
        searchRequest.setQuery(keyword);
        return searchRequest;
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<UserList> response) {
        if (response != null && response.getResult() != null) {
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            // Runs on every loaded response, including one with no users, so an empty search still
            // updates the empty state.
            updateEmptyState(response.getResult().getUsers());
            currentPage = response.getResult().getPage();
            totalPage = response.getResult().getTotal_page();
            createAdapter().addAllItem(response.getResult().getUsers());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_cancel:
            getActivity().finish();
            break;
        case R.id.tv_search:
            // The search button takes the same path as a refresh, so an empty box only stops the
            // spinner.
            onRefresh();
            break;
        }
    }

    @Override
    protected void setupListView(ListView listView) {
        super.setupListView(listView);
        // Attached after the base setup, so it replaces any item click listener the base set on
        // this list.
        listView.setOnItemClickListener(new SelectUserItemClickListener(this));
    }

    @Override
    public void onRefresh() {
        // do not do search when keyword is empty
        keyword = searchEdit.getText().toString();
        keyword = keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.setRefreshing(false);
        } else {
            // Clearing lastRequest makes the base refresh build a request from the new keyword.
            lastRequest = null;
            super.onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same name, so each visible stretch counts as
        // one page view.
        MobclickAgent.onPageStart("SelectUserFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectUserFragment");
    }

}
