/*
 * User search results in a paged popup, built on BaseListPopupWindow. The constructor attaches a
 * PopupWindowUserSearchAdapter and a SearchUserItemClickListener to the inherited listView.
 * createRequest supplies a SearchUserRequest that refers back to this popup. handleResponse merges
 * each page of users into the adapter and stores page and totalPages in inherited fields.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.support.v4.app.LoaderManager;

import com.vellalia.app.adapter.PopupWindowUserSearchAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.util.CommonUtils;

/**
 * Drop-down of users matching a search keyword; picking one closes the popup and hands the user
 * to the listener.
 */
public class SearchUserPopupWindow extends BaseListPopupWindow<UserList> {

    private final PopupWindowUserSearchAdapter adapter;
    /**
     * This field is package-visible, and this class has no setter for it.
     */
    UserSelectedListener userSelectedListener;

    public SearchUserPopupWindow(Activity activity, LoaderManager loaderManager) {
        super(activity, loaderManager);
        adapter = new PopupWindowUserSearchAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchUserItemClickListener(this));
    }

    public PopupWindowUserSearchAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected ApiListRequest<UserList> createRequest(ListRequestCallback callback) {
        // Each request gets a new loader id, and the popup passes itself to the request.
        return new SearchUserRequest(this, activity, loaderManager, CommonUtils.generateLoaderId(), callback);
    }

    @Override
    protected void handleResponse(ListRequestCallback callback, ApiResponse<UserList> response) {
        // A null result changes nothing: the list, page and totalPages keep their earlier values.
        UserList result = response.getResult();
        if (result == null) {
            return;
        }
        // Page 1, or any page number below it, replaces the list, while later pages append. For
        // example, replies for pages 1 then 2 leave page 1's users followed by page 2's, and a new
        // page-1 reply clears them first.
        if (result.getPage() <= 1) {
            adapter.clearItem();
        }
        adapter.addAllItem(result.getUsers());
        // page and totalPages come from the server's reply, not from what was requested.
        page = result.getPage();
        totalPages = result.getTotal_page();
    }

    public interface UserSelectedListener {
        void onUserSelected(User user);
    }
}
