/*
 * Row view for one linked user. The constructor inflates item_mic_link into this LinearLayout, and
 * setMicLink fills in the avatar and name and attaches item and cancel click listeners bound to
 * that MicLink. Both kinds of click reach the MicLinkListener set through setMicLinkCallBack.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.MicLink;
import com.vellalia.recorder.R;

/**
 * 功能描述：展示连麦用户
 */
public class MicLinkView extends LinearLayout {

    private View itemView;
    private CircleImageView civAvatar;
    private TextView tvName;
    private ImageView cancelIcon;

    /**
     * Package-private so the click listener classes can read it at click time; it may be set
     * before or after setMicLink.
     */
    MicLinkListener listener;

    public MicLinkView(Context context) {
        super(context);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        // Inflated with a null parent and then added as a child, so the row root's XML layout
        // params are not used.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_mic_link, null);
        civAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        cancelIcon = (ImageView) itemView.findViewById(R.id.iv_cancel);
        addView(itemView);
    }

    public void setMicLink(MicLink micLink) {
        // micLink and its user must not be null; a null username shows as "null".
        AppContext.displayCircleImage(micLink.getUser().getAvatar(), civAvatar);
        tvName.setText("" + micLink.getUser().getUsername());
        // The new listeners replace the earlier ones, so calling setMicLink again binds clicks to
        // the new MicLink.
        itemView.setOnClickListener(new MicLinkItemClickListener(this, micLink));
        cancelIcon.setOnClickListener(new MicLinkCancelClickListener(this, micLink));
    }

    public void setMicLinkCallBack(MicLinkListener taskListener) {
        this.listener = taskListener;
    }

    /**
     * 事件回调接口
     */
    public interface MicLinkListener {
        void onItemClick(MicLink micLink);

        void onCancelClick(MicLink micLink);
    }

}
