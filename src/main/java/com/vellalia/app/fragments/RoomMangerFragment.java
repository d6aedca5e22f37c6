/*
 * Shows a room management menu with three entries: managers, chat bans and hot danmaku. Each entry
 * opens its own screen through that screen's static launcher. onCreateView inflates the layout,
 * lets setupViews set the title, then labels the items, hides their icons and routes their clicks
 * to onClick.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.widget.ProfileItem;
import com.vellalia.recorder.R;
import com.vellalia.util.FragmentLauncher;

public class RoomMangerFragment extends LeyoFragment implements
		View.OnClickListener {

	private ProfileItem managerItem;
	private ProfileItem chatForbidItem;
	private View rootView;
	private ProfileItem danmakuItem;

	public static void launch(Context context) {
		FragmentLauncher.startFragment(context, RoomMangerFragment.class, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_room_manager, null);
		// Runs before the items are looked up; it only sets the title.
		setupViews(rootView);
		managerItem = (ProfileItem) rootView.findViewById(R.id.set_manager);
		chatForbidItem = (ProfileItem) rootView.findViewById(R.id.chat_forbid_manager);
		// setName returns the item, so hideIcon can be chained on the same row.
		managerItem.setName(R.string.manager_set).hideIcon();
		chatForbidItem.setName(R.string.chat_forbid_set).hideIcon();
		danmakuItem = (ProfileItem) rootView.findViewById(
				R.id.hot_danmukus_manage);
		danmakuItem.setName(R.string.hot_danmukus_manage).hideIcon();
		managerItem.setOnClickListener(this);
		chatForbidItem.setOnClickListener(this);
		danmakuItem.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected void setupViews(View mRoot) {
		super.setupViews(mRoot);
		setTitle(R.string.room_manager);
	}

	@Override
	public void onClick(View v) {
		// Each item's view id maps to one target screen, launched with the host activity; any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.chat_forbid_manager:
			ChatForbidSetFragment.open(getActivity());
			break;
		case R.id.set_manager:
			RoomManagerSetFragment.open(getActivity());
			break;
		case R.id.hot_danmukus_manage:
			HotDanmukusManageFragment.launch(getActivity());
			break;
		default:
			break;
		}
	}

}
