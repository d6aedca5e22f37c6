/*
 * Makes gift cells for a full-screen gift picker: createView inflates a cell and tags it with a
 * ViewHolder, and bindView shows the gift's count and icon.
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

public class FullScreenRowGiftAdapter {

	static class ViewHolder {
		ImageView mIcon;
		TextView mCoin;
	}

	public static View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_gift_fullscreen, null);
		ViewHolder vh = new ViewHolder();
		vh.mIcon = (ImageView) view.findViewById(R.id.iv_gift);
		vh.mCoin = (TextView) view.findViewById(R.id.tv_coin);
		view.setTag(vh);
		return view;
	}

	public static void bindView(View view, Gift gift, Context context) {
		ViewHolder vh = (ViewHolder) view.getTag();
		// Appending an empty string turns the int count into text. Passing the int directly to
		// setText would be read as a string resource id.
		vh.mCoin.setText(gift.getCount() + "");

		// Prefer a bundled drawable; fall back to loading the remote picture
		int ret = context.getResources().getIdentifier(gift.getLocal_id(),
				"drawable", AppContext.getAppContext().getPackageName());
		// getIdentifier returns 0 when no drawable has the given local id.
		if (ret != 0) {
			vh.mIcon.setImageResource(ret);
		} else {
			AppContext.displayImage(gift.getPic(), vh.mIcon);
		}
	}

}
