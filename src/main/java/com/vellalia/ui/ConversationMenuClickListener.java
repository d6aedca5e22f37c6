/*
 * Click handler that builds a new ChatMenuPopup on each click, wires its items to a
 * ConversationMenuItemListener and shows it as a drop-down below the action bar's right image
 * view.
 */
package com.vellalia.ui;

import android.view.View;

import com.vellalia.app.widget.ChatMenuPopup;
import com.vellalia.app.widget.LeyoActionbar;

class ConversationMenuClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    final LeyoActionbar actionbar;

    ConversationMenuClickListener(ConversationActivity activity, LeyoActionbar actionbar) {
        this.activity = activity;
        this.actionbar = actionbar;
    }

    @Override
    public void onClick(View v) {
        ChatMenuPopup popup = new ChatMenuPopup(activity);
        // The item listener keeps this object as parent to reach the activity.
        popup.setListener(new ConversationMenuItemListener(this));
        popup.showAsDropDown(actionbar.getActionbarRightImageView());
    }
}
