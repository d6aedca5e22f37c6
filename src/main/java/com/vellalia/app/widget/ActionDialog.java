/*
 * Shows a red-packet dialog. The constructor inflates the layout and wires the receive text and
 * close icon to listener objects; setUser and setRedenvelop then fill in the avatar, username and
 * description. Showing dims the host activity window to 0.5 alpha and dismissing sets it back to
 * 1, so each show needs a matching dismiss.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.bean.User;
import com.vellalia.recorder.R;

/**
 * 功能描述：红包对话框
 */
public class ActionDialog extends Dialog {

    private ImageView closeIcon;
    private CircleImageView avatarView;
    private TextView usernameText;
    private TextView receiveText;
    private TextView contentText;

    /**
     * setWindowAlpha casts this to Activity, so the constructor must receive an Activity or show
     * and dismiss throw ClassCastException.
     */
    private Context context;

    RedenvelopDialogListener listener;

    public ActionDialog(Context context) {
        super(context, R.style.LeyoDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_red_packet);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        usernameText = (TextView) findViewById(R.id.tv_username);
        contentText = (TextView) findViewById(R.id.tv_content);
        receiveText = (TextView) findViewById(R.id.tv_receive);
        receiveText.setOnClickListener(new DialogConfirmListener(this));
        closeIcon.setOnClickListener(new DialogDismissListener(this));
    }

    public void setUser(User user) {
        // A null user leaves the avatar and name unchanged, and the avatarView check returns early
        // when the layout has no iv_avatar.
        if (user == null || avatarView == null) {
            return;
        }
        AppContext.displayCircleImage(user.getAvatar(), avatarView);
        // Concatenating with "" shows the text "null" for a null username instead of throwing.
        usernameText.setText("" + user.getUsername());
    }

    public void setRedenvelop(Redenvelop redenvelop) {
        // There is no null check here, unlike setUser, so a null redenvelop throws
        // NullPointerException.
        contentText.setText("" + redenvelop.getDescription());
    }

    public void setListener(RedenvelopDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Dims the host activity window rather than this dialog, because setWindowAlpha edits the
        // activity's window attributes.
        setWindowAlpha(0.5f);
        super.show();
    }

    @Override
    public void dismiss() {
        setWindowAlpha(1f);
        super.dismiss();
    }

    /**
     * Reads the activity window's attributes, changes the alpha and writes them back; the change
     * only applies once setAttributes runs.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface RedenvelopDialogListener {
        void onReceive();
    }

}
