/*
 * Lists favorited videos, each with a thumbnail, a title and a remove icon. Tapping remove hands
 * the video to the DeleteVideo callback set through setDelete. Taking the video off the list is a
 * separate step through removeItme, which drops it and refreshes the list.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Video;
import com.vellalia.recorder.R;

import java.util.List;

/**我的收藏 */
public class MyFavoritesAdapter extends AbstractAdapter<Video>{

    /**
     * Set through setDelete and called by the remove-icon listener on tap, so it has to be set
     * before any tap.
     */
    DeleteVideo del;

    public MyFavoritesAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Fills the adapter through addAllItem right after the base setup.
     */
    public MyFavoritesAdapter(Activity activity, List<Video> list){
    	this(activity);
    	addAllItem(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the layout's params fit the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.itme_my_favorites, parent, false);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.iv_remove = (ImageView) convertView.findViewById(R.id.iv_remove);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.fl_pay = (FrameLayout) convertView.findViewById(R.id.fl_pay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds the image, the title and the remove listener for this position's video.
        setTextValue(getItem(position), holder);
        holder.fl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    private void setTextValue(final Video video, ViewHolder holder) {
        AppContext.displayImage(video.getVideo_pic(), holder.iv_head);
        holder.tv_title.setText(video.getTitle());
        // A fresh listener on every bind captures this position's video, replacing the one left on
        // a recycled row.
        holder.iv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               del.delete(video);

            }
        });
    }

    /**
     * Static, so each holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        public ImageView iv_head;
        public TextView tv_title;
        public FrameLayout fl_pay;
        public ImageView iv_remove;
    }

    /**
     * Callback for the remove icon, receiving the row's video.
     */
    public interface DeleteVideo{
         void  delete(Video video);
    }
    public void setDelete(DeleteVideo del){
        this.del = del;
    }

    @Override
    public void removeItme(Video item) {
        mList.remove(item);
        notifyDataSetChanged();
    }
}
