/*
 * Builds a wrap-content dropdown menu with a delete-history row and an add-to-blacklist row. Each
 * row's click listener reads the shared listener field, calls the matching ChatMenuListener method
 * if one is set, and then dismisses the popup.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vellalia.recorder.R;

public class ChatMenuPopup extends BasePopupWindow {

	private View menuView;
	private LinearLayout deleteHistoryLayout;
	private LinearLayout blackListLayout;
	/**
	 * Package-private so the two row click listeners can read it; when it is null a tap only
	 * dismisses the menu.
	 */
	ChatMenuListener listener;

	public ChatMenuPopup(Activity context) {
		super(context);
	}

	@Override
	public void initView() {
		super.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Focusable plus outside-touchable lets a tap outside the menu close it.
		setOutsideTouchable(true);
		// Color 0 is fully transparent, so only the inflated menu layout is visible.
		setBackgroundDrawable(new ColorDrawable(0));

		LayoutInflater inflater = LayoutInflater.from(activity);
		menuView = inflater.inflate(R.layout.layout_chat_menu, null);
		blackListLayout = menuView.findViewById(R.id.layout_add_black_list);
		deleteHistoryLayout = menuView.findViewById(R.id.layout_delete_history);

		setContentView(menuView);
		deleteHistoryLayout.setOnClickListener(new DeleteHistoryClickListener(this));
		blackListLayout.setOnClickListener(new BlackListClickListener(this));
	}

	public void setListener(ChatMenuListener listener) {
		this.listener = listener;
	}

	/**
	 * Only forwards to PopupWindow and adds no behavior of its own.
	 */
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	public interface ChatMenuListener {
		void onDeleteHistory();

		void onAddBlackList();
	}
}
