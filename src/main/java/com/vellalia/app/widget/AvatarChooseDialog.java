/*
 * Shows a dialog with two text options that hand off to an AvatarPicker, one for taking a photo
 * and one for picking from the gallery. The constructor inflates the layout, routes both options
 * to this object's onClick and creates the picker, so show can be called right after construction.
 * Each option starts its picker action and then dismisses the dialog.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.cache.AvatarPicker;
import com.vellalia.recorder.R;

/**
 * 头像上传选择对话框
 */
public class AvatarChooseDialog implements View.OnClickListener {

    private Dialog    dialog;

    private View      dialogView;
    private TextView  takePhotoText;
    private TextView  chooseAlbumText;

    private AvatarPicker avatarPicker;
    private Activity  activity;

    public AvatarChooseDialog(Activity activity) {
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_choose_avatar, null);
        dialog = new Dialog(activity, R.style.loading_dialog);
        // -1 is LayoutParams.MATCH_PARENT, so the content fills the dialog in both directions.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(-1, -1));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        takePhotoText = (TextView) dialogView.findViewById(R.id.tv_takephoto);
        chooseAlbumText = (TextView) dialogView.findViewById(R.id.tv_choose_album);

        takePhotoText.setOnClickListener(this);
        chooseAlbumText.setOnClickListener(this);

        // One picker is created per dialog, and both options reuse it.
        avatarPicker = new AvatarPicker(activity);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id do nothing and leave the dialog open.
        switch (v.getId()) {
            case R.id.tv_takephoto:
                avatarPicker.takePhoto();
                dialog.dismiss();
                break;
            case R.id.tv_choose_album:
                avatarPicker.selectFromGallery();
                dialog.dismiss();
                break;
        }
    }

    public void show() {
        dialog.show();
    }
}
