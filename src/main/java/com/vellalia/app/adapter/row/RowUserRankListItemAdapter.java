/*
 * Builds and fills a row of the user rank list. createView inflates the layout and caches the
 * icon, name, rank and follow-button views in a ViewHolder tag. bind reads that tag back, so it
 * needs a view made by createView. The rank line is formatted from a string resource with the
 * user's rank, level and experience value.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.widget.CircleUserImageView;
import com.vellalia.app.widget.FollowView2;
import com.vellalia.recorder.R;

/**
 * 主播排行榜页面适配器
 */
public class RowUserRankListItemAdapter {

    public static View createView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_rank,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.user_icon = (CircleUserImageView) view.findViewById(R.id.user_icon);
        viewHolder.user_name = (TextView) view.findViewById(R.id.user_name);
        viewHolder.rank = (TextView) view.findViewById(R.id.rank);
        viewHolder.tv_follow_btn = (FollowView2) view.findViewById(R.id.tv_follow_btn);
        view.setTag(viewHolder);
        return view;
    }
    public static void bind(Context context,View view,User user, LoaderManager loaderManager,int userType){
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.user_name.setText(user.getUsername()+"");
        viewHolder.user_icon.bindUser(user,view);
        viewHolder.user_icon.setAvatar(user, user.getAvatar());
        // The follow button is hidden when the row shows the logged-in user. Otherwise it is given
        // the user and the caller's LoaderManager.
        if(AuthManager.getInstance().isCurrentUser(user)){
            viewHolder.tv_follow_btn.setVisibility(View.GONE);
        }else{
            viewHolder.tv_follow_btn.bindUser(user, loaderManager);
        }
        // Each value gets "" appended, so the format receives three strings in order: rank, level,
        // experience. For example rank 3, level 12 and experience 4500 arrive as "3", "12",
        // "4500".
        viewHolder.rank.setText(String.format(context.getString(R.string.user_rank_content2),user.getExp_rank()+"",user.getLevel()+"",user.getExp_value()+""));

    }

    static class ViewHolder{
        CircleUserImageView user_icon;
        TextView user_name;
        FollowView2 tv_follow_btn;
        TextView rank;
    }
}
