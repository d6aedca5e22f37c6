/*
 * Shows related Video items as a cover image and a title from item_video_detail_related. A
 * ViewHolder kept in each row's tag avoids repeating view lookups on recycled rows.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Video;
import com.vellalia.recorder.R;

public class VideoDetailRelatedAdapter extends AbstractAdapter<Video>{

	public VideoDetailRelatedAdapter(Activity context) {
		super(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null; 
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_detail_related, null);
			viewHolder.mask=(ImageView)convertView.findViewById(R.id.mask);
			viewHolder.title =(TextView)convertView.findViewById(R.id.title);
			// Only newly inflated rows get a holder here; recycled rows read theirs back in the
			// else branch.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag(); 
		}
		
		AppContext.displayImage(getItem(position).getVideo_pic(), viewHolder.mask);
        viewHolder.title.setText(""+getItem(position).getTitle());
		
		return convertView;
	}
	
	/**
	 * Nested holder, separate from the package-level ViewHolder class of the same name.
	 */
	static class ViewHolder{
		ImageView mask;
		TextView title;
	}
}
