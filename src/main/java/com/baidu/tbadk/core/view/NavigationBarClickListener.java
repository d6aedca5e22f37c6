/*
 * Handles navigation bar clicks only while the bar's mClickIsVaild flag is set, and resolves
 * button ids by resource name at click time. The back button finishes the bar's current activity.
 * The home button posts a custom message with code 2003004 through MessageCenter, carrying that
 * activity. Other ids are ignored.
 */
package com.baidu.tbadk.core.view;

import android.view.View;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.tiebasdk.TiebaSDK;

final class NavigationBarClickListener implements View.OnClickListener {
	final NavigationBar navigationBar;

	NavigationBarClickListener(NavigationBar navigationBar) {
		this.navigationBar = navigationBar;
	}

	@Override
	public final void onClick(View view) {
		if (navigationBar.mClickIsVaild) {
			int viewId = view.getId();

			String varname = "navigationBarGoBack";

			if (viewId == TiebaSDK.getResIdByName(navigationBar.mCurrentActivity, varname)) {
				navigationBar.mCurrentActivity.finish();
			} else if (viewId == TiebaSDK.getResIdByName(navigationBar.mCurrentActivity, "navigationBarHome")) {
				MessageCenter.getInstance().sendMessage(new CustomResponsedMessage(2003004, navigationBar.mCurrentActivity));
			}
		}
	}
}
