/*
 * Handles a click on either button of the delete-confirmation dialog. The dialog always closes,
 * and only the OK button asks the playback manager fragment to delete the given stream at its list
 * position.
 */
package com.vellalia.app.fragments;

import android.view.View;

import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

class DeleteConfirmClickListener implements View.OnClickListener{

    final PlaybackDeleteCallback parent;
    final LeyoAlertDialog dialog;
    final LiveStream stream;
    final int position;

    DeleteConfirmClickListener(PlaybackDeleteCallback parent,
                               LeyoAlertDialog dialog, LiveStream stream, int position){
        this.parent = parent;
        this.dialog = dialog;
        this.stream = stream;
        this.position = position;
    }

    public void onClick(View view) {

        dialog.dismiss();

        // Any other view id only closes the dialog.
        switch (view.getId()) {
            case R.id.dialog_msgOk:

                parent.fragment.deleteStream(stream, position);    // 删除视频
                break;
        }
    }
}
