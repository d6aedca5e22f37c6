/*
 * Fills a gift row with the gift's coin count and an icon. A bundled drawable is preferred over a
 * loaded picture.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Gift;
import com.vellalia.recorder.R;

public class RowGiftAdapter {
	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
		ViewHolder holder = new ViewHolder();
		holder.mIcon = (ImageView) view.findViewById(R.id.iv_gift);
		holder.mCoin = (TextView) view.findViewById(R.id.tv_coin);
		view.setTag(holder);
		return view;
	}

	public static void bindView(View view, Gift gift, Context context) {
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.mCoin.setText(gift.getCount() + "");
		// getIdentifier looks up a drawable named by the gift's local id and returns 0 when none
		// exists. In that case the picture from getPic is loaded instead.
		int res = context.getResources().getIdentifier(gift.getLocal_id(),
				"drawable", AppContext.getAppContext()
						.getPackageName());
		if (res != 0) {
			holder.mIcon.setImageResource(res);
		} else {
			AppContext.displayImage(gift.getPic(), holder.mIcon);
		}
	}

	/**
	 * Holds the icon and count views found once in createView so that bindView can reuse them.
	 */
	static class ViewHolder {
		ImageView mIcon;
		TextView mCoin;
	}
}
