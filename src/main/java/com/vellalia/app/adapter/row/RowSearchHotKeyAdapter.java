/*
 * Inflates a hot-keyword chip for a FlowLayout and binds a keyword string to its text; a null
 * keyword becomes "null".
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.recorder.R;
import com.zhy.view.flowlayout.FlowLayout;

public class RowSearchHotKeyAdapter {

	public static View createView(Context context, FlowLayout parent) {
		// Passing the parent with attachToRoot false applies the FlowLayout's layout params from
		// the XML without adding the view; the caller adds it.
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_search_hot_key, parent, false);
		
		ViewHolder mHolder = new ViewHolder();
		mHolder.mName = (TextView) convertView.findViewById(R.id.tv_name);
		
		convertView.setTag(mHolder);
		return convertView;
	}
	
	public static void bindView(Context context, View convertView, String name) {
		ViewHolder mHolder = (ViewHolder) convertView.getTag();
		mHolder.mName.setText(""+name);
	}

	static class ViewHolder {
		TextView mName;
	}
}
