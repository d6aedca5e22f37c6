/*
 * Confirmation dialog with OK and Cancel buttons. initView inflates the layout, keeps the message
 * view and makes this dialog the click listener of both buttons. setMessage writes into
 * messageText, which only initView assigns, so it must run after initView. onClick closes the
 * dialog and then sends the pressed button's id to ok or onCancel on the stored OkCancelCallback.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellalia.recorder.R;

/**
 * Message with OK and Cancel. Either button closes the dialog and then tells the listener.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView messageText;
    private OkCancelCallback listener;

    public ConfirmDialog(Context context) {
        super(context, R.style.LeyoDialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_confirm);
        messageText = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    public void setOnConfirmListener(OkCancelCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even when no listener is set, and any
        // callback runs with the dialog already gone.
        dismiss();
        if (listener == null) {
            return;
        }
        // A click from any other view id matches no case and calls nothing.
        switch (v.getId()) {
            case R.id.tv_ok:
                listener.ok();
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;
        }
    }
}
