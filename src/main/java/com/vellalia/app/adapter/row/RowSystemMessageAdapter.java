/*
 * Builds and fills a chat-list row for a SystemMessage. One inflated view holds two alternative
 * blocks: a rich block with avatar, title, date, content and a "more" label, and a single block
 * used for follow notifications. createView inflates the layout once and caches every child view
 * in a ViewHolder stored as the view's tag. bindView and both setters read that tag back, so they
 * work only on views made by createView. bindView picks a block from the message's notify_type and
 * hides the other, so a reused row shows just one block.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.SystemMessage;
import com.vellalia.app.fragments.WebViewFragment;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.recorder.R;
import com.vellalia.util.DateUtils;

import io.rong.imkit.model.UIMessage;

public class RowSystemMessageAdapter {

    /**
     * Inflates with no parent, so the inflater does not apply layout params from the XML root.
     * Both blocks' views are looked up here, because a reused row may later be bound in either
     * mode.
     */
    public static View createView(Context context){
        View view  =  LayoutInflater.from(context).inflate(R.layout.item_message,null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mAvatarCircleImageView = (CircleImageView) view.findViewById(R.id.avatar);
        viewHolder.mTitleTextView = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.mDateTextView = (TextView) view.findViewById(R.id.tv_date);
        viewHolder.mContentTextView = (TextView) view.findViewById(R.id.tv_content);
        viewHolder.mMoreTextView = (TextView) view.findViewById(R.id.tv_more);
        viewHolder.mRichContentLinearLayout = (LinearLayout) view.findViewById(R.id.layout_rich_content);



        viewHolder.mSingleAvatarCircleImageView = (CircleImageView) view.findViewById(R.id.single_avatar);
        viewHolder.mSingleTitleTextView = (TextView) view.findViewById(R.id.tv_single_title);
        viewHolder.mSingleContent= (TextView) view.findViewById(R.id.tv_single_content);
        viewHolder.mSingleDateTextView= (TextView) view.findViewById(R.id.tv_single_date);
        viewHolder.mSingleContentLinearLayout= (LinearLayout) view.findViewById(R.id.layout_single_content);

        // Each bind method casts getTag() back to ViewHolder, which saves a findViewById pass on
        // every bind.
        view.setTag(viewHolder);
        return view;
    }
    public static void bindView(View view,SystemMessage systemMessage,UIMessage mUIMessage){
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Appending "" turns the type into a string, so a null type becomes the text "null". That
        // value reaches the default branch instead of throwing in the string switch.
        String notify_type = systemMessage.getNotify_type()+"";

        // Only "follow_user" uses the single block. "system" and any other value, including
        // unknown ones, show the rich block, so the default repeats the system case.
        switch (notify_type){
            case "system":
                viewHolder.mSingleContentLinearLayout.setVisibility(View.GONE);
                viewHolder.mRichContentLinearLayout.setVisibility(View.VISIBLE);
                setNormalTypeData(view,systemMessage);
                break;
            case "follow_user":
                viewHolder.mRichContentLinearLayout.setVisibility(View.GONE);
                viewHolder.mSingleContentLinearLayout.setVisibility(View.VISIBLE);
                setFollowTypeData(view,systemMessage);
                break;
            default:
                viewHolder.mSingleContentLinearLayout.setVisibility(View.GONE);
                viewHolder.mRichContentLinearLayout.setVisibility(View.VISIBLE);
                setNormalTypeData(view, systemMessage);
                break;
        }
    }

    /**
     * 普通消息
     * @param view
     * @param systemMessage
     */
    private static void setNormalTypeData(View view, final SystemMessage systemMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        AppContext.displayCircleImage(systemMessage.getAvatar(),viewHolder.mAvatarCircleImageView);
        String username = systemMessage.getUsername();
        if(!TextUtils.isEmpty(username)){
            // Names longer than 8 characters are cut to their first 8; a 12-character name shows
            // characters 0 to 7. An empty or null name clears the title, so a reused row keeps no
            // earlier name.
            if(username.length() > 8){
                username = username.substring(0,8);
            }
            viewHolder.mTitleTextView.setText(""+username);
        }else{
            viewHolder.mTitleTextView.setText("");
        }
        // The "" prefix makes a null content display as the text "null" rather than an empty view.
        viewHolder.mContentTextView.setText(""+systemMessage.getContent());
        viewHolder.mDateTextView.setText(DateUtils.formatRelativeTime(systemMessage.getDate_create()));
        // The click listener and the "more" label follow the URL. Both are set only when a URL
        // exists and are cleared otherwise, so a reused row drops the previous message's link.
        if(TextUtils.isEmpty(systemMessage.getUrl())){
            viewHolder.mMoreTextView.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }else{
            viewHolder.mMoreTextView.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the message bound in this call; the next bind replaces
                    // or clears it.
                    WebViewFragment.open(AppContext.getAppContext(),systemMessage.getUrl());

                }
            });
        }
    }

    /**
     * 关注用户类型数据
     * @param view
     * @param systemMessage
     */
    private static void setFollowTypeData(View view, SystemMessage systemMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String username = systemMessage.getUsername();
        if(!TextUtils.isEmpty(username)){
            if(username.length() > 8){
                username = username.substring(0,8);
            }
            viewHolder.mSingleTitleTextView.setText(""+username);
        }else{
            viewHolder.mSingleTitleTextView.setText("");
        }
        // Follow rows show a fixed string resource instead of the message content. The name gets
        // the same 8-character cut as the rich block.
        viewHolder.mSingleContent.setText(R.string.followed_you);
        viewHolder.mSingleDateTextView.setText(DateUtils.formatRelativeTime(systemMessage.getDate_create()));
        AppContext.displayCircleImage(systemMessage.getAvatar(),viewHolder.mSingleAvatarCircleImageView);
    }

    /**
     * Holds the views of both blocks. The fields are private, so only the enclosing class sets or
     * reads them.
     */
    public static class ViewHolder{
        private CircleImageView mAvatarCircleImageView;
        private TextView mTitleTextView;
        private TextView mDateTextView;
        private TextView mContentTextView;
        private TextView mMoreTextView;
        private LinearLayout mRichContentLinearLayout;

        //单模式
        private CircleImageView  mSingleAvatarCircleImageView;
        private TextView mSingleTitleTextView;
        private TextView mSingleDateTextView;
        private TextView mSingleContent;
        private LinearLayout mSingleContentLinearLayout;



    }
}
