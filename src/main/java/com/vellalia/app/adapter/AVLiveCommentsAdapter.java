/*
 * RecyclerView adapter for the live chat overlay that inserts the newest message at the top and
 * drops the oldest so the list stays short. Each row shows the sender's name, cut to eight
 * characters, and the message text. Colours depend on whether the sender is the logged-in user and
 * on the message type, and reward messages also load a gift image.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.ChatMessageParser;
import com.vellalia.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AVLiveCommentsAdapter extends RecyclerView.Adapter<AVLiveCommentsAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mUsername, mComments;
        ImageView mGift;

        public ViewHolder(View view) {
            super(view);
            mComments = (TextView) view.findViewById(R.id.tv_comments);
            mUsername = (TextView) view.findViewById(R.id.tv_username);
            mGift = (ImageView) view.findViewById(R.id.iv_gift);
        }
    }

    private final Activity mContext;
    private List<ChatMetaInfo> mList = new ArrayList<>();
    private final static int MAX_NAME_LENGTH = 8;
    /**
     * Retention cap, equal to 8; removeExtraItem trims the list once its size reaches this value.
     */
    private int mMaxDisplayCount = MAX_NAME_LENGTH;

    public AVLiveCommentsAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_av_living_comments, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChatMetaInfo meta = mList.get(position);

        // The user is loaded from preferences on every bind, so the logged-in user's own messages
        // get the highlight colour and everyone else's get white.
        if (meta.getUid().equals(PreferenceService.getInstance().loadUser().getUid())) {
            holder.mComments.setTextColor(Color.parseColor("#fbbe00"));
        } else {
            holder.mComments.setTextColor(Color.parseColor("#ffffff"));
        }
        // Concatenation turns a null username into the text "null" instead of failing; a
        // 10-character name is cut to its first 8.
        String username = "" + meta.getUsername();
        if (!TextUtils.isEmpty(username) && username.length() > MAX_NAME_LENGTH) {
            username = username.substring(0, MAX_NAME_LENGTH);
        }
        holder.mUsername.setTextColor(Color.parseColor("#fbbe00"));
        holder.mUsername.setText(username + " :");
        holder.mComments.setText("" + meta.getContent());
        // Hidden by default because a recycled holder may still show the icon from an earlier
        // reward row.
        holder.mGift.setVisibility(View.GONE);

        if (ChatMessageParser.MessageType.REWARD.type.equals(meta.getType())) {
            holder.mGift.setVisibility(View.VISIBLE);
            // Reward rows drop the " :" separator and show the name and text in one shared accent
            // colour, with the gift image loaded from the message.
            holder.mUsername.setText("" + username);
            holder.mComments.setText("" + meta.getContent());
            holder.mUsername.setTextColor(Color.parseColor("#ee3221"));
            holder.mComments.setTextColor(Color.parseColor("#ee3221"));
            AppContext.displayImage(meta.getPic(), holder.mGift);
        } else if (ChatMessageParser.MessageType.REDENVELOP.type.equals(meta.getType())) {
            holder.mComments.setTextColor(Color.parseColor("#ee3221"));
            holder.mUsername.setTextColor(Color.parseColor("#ee3221"));
        }

    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    public void addItem(ChatMetaInfo comment) {
        // Index 0 is the top of the list, so the newest message appears first.
        mList.add(0, comment);
        notifyItemInserted(0);
        removeExtraItem();
    }

    private void removeExtraItem() {
        if (CollectionUtils.isEmpty(mList)) return;
        // Trimming runs after each insert: with a cap of 8, a list of 7 grows to 8 and is cut back
        // to 7, so at most 7 messages remain after addItem returns.
        if (mList.size() >= mMaxDisplayCount) {
            clearLastItem();
        }
    }

    public void clearLastItem() {
        if (CollectionUtils.isEmpty(mList)) return;
        // The oldest message is at the end, because new messages go in at index 0.
        notifyItemRemoved(mList.size() - 1);
        mList.remove(mList.size() - 1);
    }

    public void clearItem() {
        mList.clear();
        notifyDataSetChanged();
    }
}
