/*
 * Inflates a rank row that holds one image, and binds a RankInfo by loading its picture URL into
 * that image through AppContext.displayImage. bindView reads the ViewHolder from the view's tag,
 * so it needs a view made by createView.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.RankInfo;
import com.vellalia.recorder.R;

public class RowRankGroupAdapter {
	
	public static View createView(Context context) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_group, null);
		ViewHolder mHolder = new ViewHolder();
		mHolder.img = (ImageView) convertView.findViewById(R.id.iv_rank);
		convertView.setTag(mHolder);
		return convertView;
	}

	public static void bindView(Context context,View view, RankInfo rankInfo) {
		ViewHolder mHolder = (ViewHolder) view.getTag();
		AppContext.displayImage(rankInfo.getPic(), mHolder.img);
	}

	public static class ViewHolder {
		ImageView img;
	}
}
