/*
 * Shows a two-button prompt, not cancelable, whose buttons report to a DialogCallback through
 * CancelClickListener and GoSettingClickListener. Each listener dismisses the dialog only when a
 * callback is set. The constructor sizes the window to the screen width minus 60 dp. While the
 * dialog shows, the host activity's window is dimmed to alpha 0.5 and set back to 1.0 after
 * dismiss.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellalia.recorder.R;
import com.vellalia.util.CommonUtils;

public class GoSettingDialog extends Dialog {
    private TextView       cancelText;
    private TextView       goSettingText;

    /**
     * Package-visible for the two click listeners; it is null until setListener runs.
     */
    DialogCallback         listener;

    /**
     * This must be an Activity, because setWindowAlpha casts it.
     */
    private Context        context;

    public interface DialogCallback {
        void onCancel();

        void onGoSetting();
    }

    public GoSettingDialog(Context context) {
        super(context, R.style.LeyoPopupDialog);
        super.setContentView(R.layout.layout_floatwindow_dialog);
        this.context = context;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the display width in pixels minus 60 dp converted to pixels.
        p.width = (int) (dm.widthPixels - CommonUtils.dpToPx(context, 60));
        getWindow().setAttributes(p);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        goSettingText = (TextView) findViewById(R.id.tv_go_setting);
        cancelText.setOnClickListener(new CancelClickListener(this));
        goSettingText.setOnClickListener(new GoSettingClickListener(this));
        setCancelable(false);
    }

    @Override
    public void show() {
        // Unlike GiftDialog, the alpha changes here run after super.show and after super.dismiss.
        super.show();
        setWindowAlpha(0.5f);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void setWindowAlpha(float alpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1.0f);
    }
}
