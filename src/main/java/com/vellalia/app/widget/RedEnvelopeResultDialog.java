/*
 * Red-packet result dialog sized to the screen width minus 60dp. Back presses and outside taps
 * cannot close it; the close icon dismisses it through CloseClickListener. show dims the host
 * activity window to 0.5 and dismiss restores 1. init clears the avatar, username and value before
 * the dialog is reused.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.util.CommonUtils;
import com.vellalia.recorder.R;

/**
 * 功能描述：红包领取弹窗
 */
public class RedEnvelopeResultDialog extends Dialog {

    private ImageView closeIcon; // 关闭图标
    private CircleImageView avatarView; // 头像
    private TextView usernameText; // 用户名
    private TextView valueText; // 值
    private TextView receiveButton; // 领取按钮

    /**
     * Must be an Activity, because setWindowAlpha casts it.
     */
    private final Context context;

    public RedEnvelopeResultDialog(Context context) {
        super(context, R.style.LeyoDialog);
        this.context = context;
        initView();
    }

    /**
     * Width is the screen width minus 60dp via CommonUtils.dpToPx. For example, on a 1080px screen
     * where 60dp is 180px, the dialog is 900px.
     */
    private void initView() {
        setContentView(R.layout.dialog_red_packet);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics display = new DisplayMetrics();
        // The default display's metrics are in pixels, so widthPixels is the full screen width.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);
        params.width = (int) (display.widthPixels - CommonUtils.dpToPx(context, 60));
        // The edited params only take effect once they are written back here.
        getWindow().setAttributes(params);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        usernameText = (TextView) findViewById(R.id.tv_username);
        valueText = (TextView) findViewById(R.id.tv_value);
        receiveButton = (TextView) findViewById(R.id.tv_receive);

        closeIcon.setOnClickListener(new CloseClickListener(this));
        receiveButton.setOnClickListener(new ReceiveClickListener(this));
        // Together with setCancelable(false) below, this means neither an outside tap nor back
        // closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * 清空数据
     */
    public void init() {
        // Passes an empty image path and clears both texts.
        AppContext.displayCircleImage("", avatarView);
        usernameText.setText("");
        valueText.setText("");
    }

    @Override
    public void show() {
        setWindowAlpha(0.5f);
        super.show();
    }

    /**
     * Writes the alpha into the host activity window's attributes, which dims or restores the
     * screen behind the dialog.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Here the alpha is restored after super.dismiss, the reverse of show, which dims before
        // super.show.
        super.dismiss();
        setWindowAlpha(1f);
    }
}
