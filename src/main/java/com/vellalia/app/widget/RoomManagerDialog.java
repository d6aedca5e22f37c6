/*
 * Dialog of user actions with three choices: set manager, forbid chat and copy content. Each click
 * dismisses it and then calls the matching RoomManagerListener method. setManagerVisibility shows
 * the set-manager row only for the user AuthManager reports as current.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.bean.User;
import com.vellalia.app.service.AuthManager;
import com.vellalia.recorder.R;

public class RoomManagerDialog extends BaseDialog implements OnClickListener {
    private TextView usernameText;
    private TextView setManagerText;
    private TextView forbidChatText;
    private TextView copyContentText;

    private LinearLayout setManagerLayout;

    private RoomManagerListener listener;

    public RoomManagerDialog(Context context) {
        super(context, R.style.LeyoDialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_room_manager);

        usernameText = (TextView) findViewById(R.id.tv_username);
        setManagerText = (TextView) findViewById(R.id.tv_set_manager);
        forbidChatText = (TextView) findViewById(R.id.tv_forbid_chat);
        copyContentText = (TextView) findViewById(R.id.tv_copy_content);
        setManagerLayout = (LinearLayout)findViewById(R.id.ll_set_manager);

        setManagerText.setOnClickListener(this);
        forbidChatText.setOnClickListener(this);
        copyContentText.setOnClickListener(this);

        LayoutParams params = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置对话框的宽度
        params.width = (int) (dm.widthPixels * 0.8f);
        getWindow().setAttributes(params);

        // Not cancelable, so neither the back key nor a touch outside closes it; only a choice or
        // an outside call to dismiss does.
        setCancelable(false);
    }

    public void setUsername(String name) {
        if (usernameText != null) {
            // Appending "" shows "null" for a null name instead of passing null.
            usernameText.setText(name + "");
        }
    }

    public void setListener(RoomManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first on every click, and then the listener is picked by the
        // clicked view's id. With no listener set, a click only closes the dialog.
        dismiss();

        if (listener != null) {
            switch (v.getId()) {
            case R.id.tv_set_manager:
                listener.onSetManagerClick();
                break;
            case R.id.tv_forbid_chat:
                listener.onForbidChatClick();
                break;
            case R.id.tv_copy_content:
                listener.onCopyClick();
                break;
            default:
                break;
            }
        }
    }

    /**
     * One method per option; none takes the user, so the caller has to keep track of which user
     * the dialog was opened for.
     */
    public static interface RoomManagerListener {
        public void onSetManagerClick();

        public void onForbidChatClick();

        public void onCopyClick();
    }
    
    /**
     * 设置管理消息是否显示
     */
    public void setManagerVisibility(User user){
        // The row is VISIBLE only when isCurrentUser(user) returns true, and GONE otherwise.
        if(AuthManager.getInstance().isCurrentUser(user)){
            setManagerLayout.setVisibility(View.VISIBLE);
        }else{
            setManagerLayout.setVisibility(View.GONE);
        }
    }
}
