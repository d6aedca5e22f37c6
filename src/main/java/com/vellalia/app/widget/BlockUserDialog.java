/*
 * Shows a confirm dialog with a title, a styled message and OK/Cancel buttons; either button
 * closes it, and only OK is reported through the OkCancelCallback.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class BlockUserDialog extends BaseDialog implements View.OnClickListener {
    TextView titleView;
    TextView contentView;
    TextView okButton;
    TextView cancelButton;

    public BlockUserDialog(Context context) {
        super(context, R.style.LeyoDialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_block_user);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.tv_ok);
        cancelButton = findViewById(R.id.tv_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * titleView is assigned only in initView, so this and setContent throw a NullPointerException
     * if called before initView has run.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setContent(Spannable span) {
        contentView.setText(span);
    }

    /**
     * May stay null; OK taps then only close the dialog.
     */
    private OkCancelCallback listener;

    public void setListener(OkCancelCallback callback) {
        listener = callback;
    }


    @Override
    public void onClick(View v) {
        // Dismissal comes first for both buttons; the cancel button has no case below, so it only
        // closes the dialog.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_ok:
                if (listener != null) {
                    listener.ok();
                }
                break;
        }
    }
}
