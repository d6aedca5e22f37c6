/*
 * Plain activity that shows the sub-conversation list layout and, once the base class binds the
 * action bar, titles it with the message string.
 */
package com.vellalia.ui;

import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.widget.LeyoActionbar;
import com.vellalia.recorder.R;

public class SubConversationListActivtiy extends BaseFragmentActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.fragment_subconversationlist);
    }

    @Override
    public void onActionbarBound(LeyoActionbar actionbar) {
        super.onActionbarBound(actionbar);
        actionbar.setText(R.string.message);
    }
}
