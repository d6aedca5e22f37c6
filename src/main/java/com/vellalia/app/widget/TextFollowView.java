package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellalia.app.api.request.ProfileRequest;

/**
 * Follow button that writes the reloaded follower count into a text view of its own choosing:
 * the bare number on profile pages, the followers_count text elsewhere.
 */
public class TextFollowView extends FollowView2 {

    TextView textView;
    boolean isProfile;
    final Context context;

    public TextFollowView(Context context) {
        super(context);
        this.context = context;
    }

    public TextFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TextFollowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    void refreshFollowerCount() {
        if (textView != null) {
            new ProfileRequest(context, loaderManager, new TextFollowerCountCallback(this)).setUserId(user.getUid());
        }
    }
}
