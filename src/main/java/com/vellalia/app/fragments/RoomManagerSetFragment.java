/*
 * Lists a room's managers page by page and lets the owner add or remove them. The base list asks
 * createRequest for a loader-backed RoomManagerListRequest and passes each response to
 * onDataLoaded, which fills the single cached adapter. Removal goes from the adapter's delete
 * callback through a confirmation dialog to removeManager. Adding comes from a User returned in an
 * activity result under request code 1. The header shows an add button and a title, and the list
 * gets a 10dp top padding.
 */
package com.vellalia.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.RoomManagerSetAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.RoomManageAddRequest;
import com.vellalia.app.api.request.RoomManagerDeleteRequest;
import com.vellalia.app.api.request.UserListRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.UserList;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;

public class RoomManagerSetFragment extends LeyoListFragment<UserList> {

	private RoomManagerSetAdapter adapter;

	/**
	 * Returns the narrower UserListRequest type, which createRequest passes on to the base list.
	 */
	protected UserListRequest createListRequest(LeyoListFragment<UserList>.ListCallback refreshState) {
		return new RoomManagerListRequest(this, getActivity(),
				getLoaderManager(), CommonUtils.generateLoaderId(), refreshState);
	}

	@Override
	protected ApiListRequest createRequest(
			LeyoListFragment.ListCallback refreshState) {
		return createListRequest(refreshState);
	}

	/**
	 * A refresh clears the adapter before the new page is added. updateEmptyState sees only the page
	 * just received.
	 */
	@Override
	protected void onDataLoaded(LeyoListFragment<UserList>.ListCallback refreshState,
			ApiResponse<UserList> response) {

		// A missing response or result leaves the list as it was.
		if (response == null || response.getResult() == null) {
			return;
		}
		if (refreshState.isRefresh()) {
			// createAdapter returns the cached adapter, so this clears the rows already on screen.
			createAdapter().clearItem();
		}

		updateEmptyState(response.getResult().getUsers());
		currentPage = response.getResult().getPage();
		totalPage = response.getResult().getTotal_page();
		createAdapter().addAllItem(response.getResult().getUsers());

	}

	/**
	 * Must keep returning the same instance, because onDataLoaded also calls it to add and clear
	 * rows. The delete callback is attached once, on creation.
	 */
	@Override
	protected AbstractAdapter<User> createAdapter() {
		if (adapter == null) {
			adapter = new RoomManagerSetAdapter(getActivity());
			// Row deletes go through RoomManagerSetDeleteListener, which is handed this fragment.
			adapter.setDeleteCallBack(new RoomManagerSetDeleteListener(this));
		}
		return adapter;
	}

	void confirmDelete(User user) {
		// Asks for confirmation, showing the user's name in the message. The click listener gets
		// both the dialog and the user.
		LeyoAlertDialog dialog = new LeyoAlertDialog(getActivity());
		dialog.setTitle(R.string.delete_manager);
		dialog.setMessage(String.format(
				getString(R.string.delete_manager_format), user.getUsername()));
		dialog.setButtons(R.string.ok, R.string.cancel,
				new ManagerDeleteConfirmClickListener(this, dialog, user));
		dialog.show();
	}

	private void addManager(User user) {
		// Sends only the uid; the full user goes to AddRoomManagerCallback.
		new RoomManageAddRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new AddRoomManagerCallback(this, user))
				.addManager(user.getUid());

	}

	void removeManager(User user) {
		// As with adding, the request takes the uid while the callback keeps the whole user.
		new RoomManagerDeleteRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new RemoveRoomManagerCallback(this, user))
				.deleteManager(user.getUid());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK and a User under "extra_user" adds a manager; any
		// other result is ignored.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK && data != null) {
				if (data != null
						&& data.getSerializableExtra("extra_user") != null) {
					addManager((User) data
							.getSerializableExtra("extra_user"));
				}
			}
			break;

		default:
			break;
		}
	}

	public static void open(Context context) {
		// Started with no arguments; the list comes entirely from the request.
		FragmentLauncher.startFragment(context, RoomManagerSetFragment.class,
				null);
	}

	@Override
	protected void setupViews(View mRoot) {
		super.setupViews(mRoot);
		// The right header button becomes an add icon with an "add" label, and a tap goes to
		// AddManagerClickListener.
		getRightButton().setImageResource(R.drawable.add_manager_icon);
		getRightButton().setOnClickListener(new AddManagerClickListener(this));
		((TextView) mRoot.findViewById(R.id.actionbar_right_label)).setText(R.string.add);
		setTitle(R.string.manager_set);
		// Sets the top padding to 10dp converted to pixels and keeps the other three paddings.
		listView.setPadding(listView.getPaddingLeft(), (int) CommonUtils.dpToPx(
				AppContext.getAppContext(), 10), listView.getPaddingRight(), listView.getPaddingBottom());
	}
}
