/*
 * Searches users by keyword and shows the matches in a list, with a tag layout that shows hot keys
 * while there are no results. The search button copies the edit text into keyword, clears
 * lastRequest and refreshes, and createRequest then builds a SearchRequest from that keyword.
 * onDataLoaded fills the one lazily built adapter, switches between the list and the tag layout by
 * item count, and records paging state. onRefresh does nothing but stop the spinner while keyword
 * is empty, so a refresh never sends a blank query.
 */
package com.vellalia.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.AnchorSearchListAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.HotKeysRequest;
import com.vellalia.app.api.request.SearchRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;
import com.vellalia.util.UserViewBinder;
import com.umeng.analytics.MobclickAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFragment extends LeyoListFragment<UserList> implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView backButton;
    EditText searchEdit;
    private TextView searchButton;
    String keyword = "";
    private AnchorSearchListAdapter adapter;
    TagFlowLayout tagLayout;

    private final TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared right after the base onCreate, since keyword starts empty and there is nothing
        // to search for yet.
        loadOnCreate = false;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        backButton = (ImageView) rootView.findViewById(R.id.actionbar_back);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search_value);
        searchButton = (TextView) rootView.findViewById(R.id.tv_search);
        tagLayout = (TagFlowLayout) rootView.findViewById(R.id.tag_layout);
        // Pull-to-refresh and load-more are both turned off, so results arrive only through the
        // search button path.
        setRefreshEnabled(false);
        bindListeners();
        setLoadMoreEnabled(false);
        // Starts the hot-keys request as soon as the views exist; its result goes to a
        // HotKeysCallback bound to this fragment.
        loadRecommendUsers();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search_layout;
    }

    @Override
    protected AbstractAdapter<User> createAdapter() {
        // Built once and then reused, so every createAdapter call in onDataLoaded refers to the
        // same adapter instance.
        if (adapter == null) {
            adapter = new AnchorSearchListAdapter(getActivity());
        }
        return adapter;
    }

    @Override
    protected ApiListRequest<UserList> createRequest(ListCallback callback) {
        // Each request gets a fresh loader id and captures the keyword current at build time, so a
        // new keyword needs a new request.
        SearchRequest searchRequest = new SearchFragmentRequest(this, getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), callback);
        searchRequest.setQuery(keyword);
        return searchRequest;
    }

    @Override
    protected void onDataLoaded(ListCallback callback, ApiResponse<UserList> response) {
        if (response != null && response.getResult() != null) {
            listView.setVisibility(View.VISIBLE);
            // On a refresh the old results are cleared first, so a new keyword replaces the list
            // instead of appending to it.
            if (callback.isRefresh()) {
                createAdapter().clearItem();
            }
            createAdapter().addAllItem(response.getResult().getUsers());
            createAdapter().notifyDataSetChanged();
            // Example: a search that returns 0 users leaves the count at 0 and shows the hot-key
            // tags again, while 3 users hide them.
            if (createAdapter().getCount() > 0) {
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
            }
            // Page numbers come from the response and are stored in the base fields that drive
            // paging.
            currentPage = response.getResult().getPage();
            totalPage = response.getResult().getTotal_page();
            // updateEmptyState runs only for real searches.
            if (!TextUtils.isEmpty(keyword)) {
                updateEmptyState(response.getResult().getUsers());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                getActivity().finish();
                break;
            case R.id.tv_search:
                // Text that does not pass the check hides the list instead of searching, and
                // keyword keeps its previous value.
                if (StringUtils.isValid(searchEdit)) {
                    keyword = StringUtils.getText(searchEdit);
                    // Dropping lastRequest before refreshing lets the next request be built from
                    // the new keyword.
                    lastRequest = null;
                    onRefresh();

                    // Logged after the refresh has started, with the keyword that was just
                    // searched.
                    AnalyticsEvents.logSearchContentClick(getContext(), keyword);

                } else {
                    listView.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In a ListView a negative id marks a row that is not an adapter item, such as a header or
        // footer, so only real user rows open the live view.
        if (id >= 0) {
            User user = (User) parent.getAdapter().getItem(position);
            UserViewBinder.openLiveViewing(getActivity(), user, view);
        }
    }

    private void loadRecommendUsers() {
        new HotKeysRequest(getActivity(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new HotKeysCallback(this)).reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and ended in onPause under the same page name, so each visible stretch is
        // tracked as one page view.
        MobclickAgent.onPageStart("SearchFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchFragment");
    }

    @Override
    public void onRefresh() {
        // Avoid useless refresh.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.setRefreshing(false);
        } else {
            super.onRefresh();
        }
    }

}
