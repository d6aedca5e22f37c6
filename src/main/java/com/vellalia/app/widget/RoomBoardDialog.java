/*
 * Dialog that shows a signature with OK and close buttons, both of which only dismiss it. Its
 * layout and listeners are set in initView, which BaseDialog calls during construction.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class RoomBoardDialog extends BaseDialog implements OnClickListener {
    private TextView contentText;
    private TextView okButton;
    private ImageView closeButton;

    public RoomBoardDialog(Context context) {
        super(context, R.style.LeyoDialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_room_board);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        contentText = (TextView) findViewById(R.id.tv_content);
        okButton = (TextView) findViewById(R.id.tv_ok);

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setSignature(String signature) {
        if (contentText != null) {
            // A null or empty signature falls back to the individual_signature_default string
            // resource.
            if (TextUtils.isEmpty(signature)) {
                contentText.setText(R.string.individual_signature_default);
            } else {
                contentText.setText(signature + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons land here, and no result is reported to any caller.
        dismiss();
    }
}
