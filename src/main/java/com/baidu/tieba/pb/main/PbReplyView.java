/*
 * Builds, in code, a dark horizontal strip: a reply text button, a manage icon and a label beside
 * the icon. The caller's one click listener is set on both buttons, and the getters expose them.
 * The icon starts hidden and the label follows its visibility. The sub-reply flag is only stored
 * here for callers to read.
 */
package com.baidu.tieba.pb.main;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tiebasdk.TiebaSDK;

/**
 * The small popup beside a floor: reply, and for managers delete/manage.
 */
final class PbReplyView {
    private final LinearLayout mView;
    private final TextView mReplyButton;
    private final ImageView mManageButton;
    private final TextView mManageLabel;
    /**
     * Changed only through setSubReplyEnabled; nothing in this class reads it besides the getter.
     */
    private boolean mSubReplyEnabled = false;

    PbReplyView(Activity activity, View.OnClickListener listener) {
        mView = new LinearLayout(activity);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        // Ten density-independent pixels, truncated: 20 px at density 2.0, 15 px at 1.5.
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        mReplyButton = new TextView(activity);
        mReplyButton.setId(TiebaSDK.getResIdByName(activity, "pb_reply_view_item_reply"));
        mReplyButton.setText(TiebaSDK.getStringIdByName(activity, "tieba_send_reply"));
        mReplyButton.setTextColor(Color.WHITE);
        mReplyButton.setPadding(pad, pad, pad, pad);
        mReplyButton.setOnClickListener(listener);
        // The label is created before the icon because the icon's setVisibility override reaches
        // it, and the GONE call below would otherwise find it unset.
        mManageLabel = new TextView(activity);
        mManageLabel.setText("删除");
        mManageLabel.setTextColor(Color.WHITE);
        mManageLabel.setPadding(0, pad, pad, pad);
        mManageButton = new ImageView(activity) {
            @Override
            public void setVisibility(int visibility) {
                super.setVisibility(visibility);
                // The word beside the icon (the button always opens the delete dialog) goes with it.
                mManageLabel.setVisibility(visibility);
            }
        };
        mManageButton.setPadding(pad, pad, pad, pad);
        // Hidden until a caller shows it; through the override, the label starts hidden as well.
        mManageButton.setVisibility(View.GONE);
        mManageButton.setOnClickListener(listener);
        // Children are laid out left to right in the order they are added: reply, icon, label.
        mView.addView(mReplyButton);
        mView.addView(mManageButton);
        mView.addView(mManageLabel);
    }

    View getView() {
        return mView;
    }

    View getReplyButton() {
        return mReplyButton;
    }

    ImageView getManageButton() {
        return mManageButton;
    }

    /**
     * When enabled, reply opens the floor's replies instead of the thread's reply editor.
     */
    void setSubReplyEnabled(boolean enabled) {
        mSubReplyEnabled = enabled;
    }

    boolean isSubReplyEnabled() {
        return mSubReplyEnabled;
    }
}
