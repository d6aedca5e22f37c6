// Stand-in for Umeng feedback's FeedbackAgent: there is no feedback server, so a sync finds no replies.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    /** Fetches developer replies to the user's feedback; none can exist here. */
    public void sync() {
    }
}
