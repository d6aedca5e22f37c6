/*
 * Dialog that shows a Redenvelop's people count and total, with a message field and a send button.
 * The send click is handled by SendGiftClickListener, which reports the message to
 * GiftSubmitListener. The dialog dims the host activity to 0.5 while shown and restores 1.0 on
 * dismiss, so the context must be an Activity.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.bean.Redenvelop;
import com.vellalia.recorder.R;

public class RedEnvelopeDialog extends Dialog {
    private TextView titleText;
    private TextView totalText;
    private TextView countText;
    /**
     * Package-private so SendGiftClickListener can read its text and hint.
     */
    EditText contentInput;
    private Context context;
    private TextView sendButton;

    private ImageView iconView;

    private Redenvelop redEnvelope;
    /**
     * Package-private for SendGiftClickListener; while it is null, the send button does nothing.
     */
    GiftSubmitListener listener;

    /**
     * Copied from the envelope's total_people and total_wsb in setRedEnvelope and shown as plain
     * numbers; for example, 5 people shows "5".
     */
    private int count, totalValve;

    public RedEnvelopeDialog(Context context) {
        super(context, R.style.LeyoDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_anchor_send_gift);
        iconView = (ImageView) findViewById(R.id.iv_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        countText = (TextView) findViewById(R.id.tv_count);
        totalText = (TextView) findViewById(R.id.tv_total_valve);
        contentInput = (EditText) findViewById(R.id.edit_content);
        sendButton = (TextView) findViewById(R.id.tv_btn);

        sendButton.setOnClickListener(new SendGiftClickListener(this));

    }

    public void setRedEnvelope(Redenvelop redEnvelope) {
        this.redEnvelope = redEnvelope;
        // redEnvelope must not be null. The views it writes to are found in initView during
        // construction, so this can run any time after the constructor.
        count = redEnvelope.getTotal_people();
        totalValve = redEnvelope.getTotal_wsb();
        countText.setText(count + "");
        totalText.setText(totalValve + "");
    }

    

    public void setListener(GiftSubmitListener listener) {
        this.listener = listener;
    }

    public static interface GiftSubmitListener {
        public void onSubmit(String content);
    }

    @Override
    public void show() {
        setWindowAlpha(0.5f);
        super.show();
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1.0f);
        super.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

}
