/*
 * Confirm dialog with a message, an OK button and a cancel button. initView inflates the layout
 * and makes this dialog the click handler for both buttons; setMessage fills in the text, and
 * setOnConfirmListener stores the OkCancelCallback. A button click dismisses the dialog and then
 * calls ok or onCancel.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.vellalia.recorder.R;

/**
 * 上麦对话框
 */
public class MicLinkDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_content;
    private TextView tv_ok;
    private TextView tv_cancel;

    private OkCancelCallback callback;

    public MicLinkDialog(Context context) {
        super(context, R.style.LeyoDialog);
    }

    /**
     * Sets tv_content, so setMessage must not be called before this runs.
     */
    @Override
    public void initView() {
        setContentView(R.layout.dialog_mic_link);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    public void setMessage(Spannable content) {
        tv_content.setText(content);
    }

    public void setOnConfirmListener(OkCancelCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onClick(View v) {
        // Without a callback, neither button does anything, not even dismiss.
        if (null != callback) {
            // Dismiss runs before the callback, so the dialog is already closing when ok or
            // onCancel runs.
            dismiss();
            switch (v.getId()) {
                case R.id.tv_ok:
                    callback.ok();
                    break;
                case R.id.tv_cancel:
                    callback.onCancel();
                    break;
            }
        }
    }
}
