/*
 * Lists the users blocked from chat and lets one be unblocked. Pages load through
 * BlockListRequest, and each row's delete action goes through ForbidItemDeleteCallback to the
 * confirm dialog built by confirmUnforbid. The unblock request sends the user's uid with the room
 * id of the user saved in preferences, and UnblockUserCallback receives that user to handle the
 * reply.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.view.View;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.RoomManagerSetAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.RoomUserUnblockRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class ChatForbidSetFragment extends LeyoListFragment<UserList> {
	/**
	 * Opens with no arguments; the room comes from the stored user.
	 */
	public static void open(Context context) {
		FragmentLauncher.startFragment(context, ChatForbidSetFragment.class, null);
	}
	
	private RoomManagerSetAdapter roomManagerAdapter;
	/**
	 * Builds the adapter once and returns it on every later call, so onDataLoaded can call
	 * createAdapter to reach the same list.
	 */
	@Override
	protected AbstractAdapter<User> createAdapter() {
		if (roomManagerAdapter == null) {
			roomManagerAdapter = new RoomManagerSetAdapter(getActivity());
			roomManagerAdapter.setDeleteCallBack(new ForbidItemDeleteCallback(this));
		}
		return roomManagerAdapter;
	}
	
	
	
	void confirmUnforbid(User user) {
		LeyoAlertDialog dialog = new LeyoAlertDialog(getActivity());
		dialog.setTitle(R.string.unforbid_chat);
		dialog.setMessage(String.format(getString(R.string.unforbid_chat_format), user.getUsername()));
		// Both buttons go to ForbidDeleteConfirmListener, which keeps the dialog and the user it
		// asks about.
		dialog.setButtons(R.string.ok, R.string.cancel, new ForbidDeleteConfirmListener(this, dialog, user));
		dialog.show();
	}
	
	void unforbidUser(User user) {
		RoomUserUnblockRequest unblockRequest = new RoomUserUnblockRequest(getActivity(),
				getLoaderManager(), CommonUtils.generateLoaderId(), new UnblockUserCallback(this, user));
		
		// The room id is turned into text by concatenation, for example 42 becomes "42".
		unblockRequest.unblockUserInRoom(user.getUid(), "" + PreferenceService.getInstance().loadUser().getRoom_id());
	}
	
	@Override
	protected void setupViews(View root) {
		super.setupViews(root);
		setTitle(R.string.chat_forbid_set);
		
		// Adds 10 dp of top padding, converted to pixels, and keeps the other three sides as they
		// were.
		listView.setPadding(listView.getPaddingLeft(), (int)CommonUtils.dpToPx(AppContext.getAppContext(), 10),
				listView.getPaddingRight(), listView.getPaddingBottom());
	}
	
	@Override
	protected ApiListRequest<UserList> createRequest(
			LeyoListFragment<UserList>.ListCallback pageParams) {
		return new BlockListRequest(this,getActivity(),getLoaderManager(),CommonUtils.generateLoaderId(), pageParams);
	}

	@Override
	protected void onDataLoaded(
			LeyoListFragment<UserList>.ListCallback pageParams,
			ApiResponse<UserList> data) {
		if (data == null || data.getResult() == null) {
			return;
		}
		// A refresh replaces the list; other pages are appended to it.
		if (pageParams.isRefresh()) {
			createAdapter().clearItem();
		}
		this.updateEmptyState(data.getResult().getUsers());
		this.currentPage = data.getResult().getPage();

		this.totalPage = data.getResult().getTotal_page();

		createAdapter().addAllItem(data.getResult().getUsers());
	}
}
