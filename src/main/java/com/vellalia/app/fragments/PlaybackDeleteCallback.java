/*
 * Asks before a replay is deleted from the playback manager list. The adapter's delete request
 * shows a cancelable confirmation dialog whose buttons go to DeleteConfirmClickListener, which
 * carries the stream and position on to the actual delete.
 */
package com.vellalia.app.fragments;

import com.vellalia.app.adapter.PlaybackManagerAdapter;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;

class PlaybackDeleteCallback implements PlaybackManagerAdapter.DeleteCallback{

    final PlaybackHistoryManangerFragment fragment;

    PlaybackDeleteCallback(PlaybackHistoryManangerFragment fragment){
        this.fragment = fragment;
    }

    public void onDelete(final LiveStream stream, final int position) {

        final LeyoAlertDialog dialog = new LeyoAlertDialog(fragment.getContext());

        dialog.setTitle(R.string.delete_this_video);
        dialog.setButtons(R.string.ok, R.string.cancel,
                new DeleteConfirmClickListener(this, dialog, stream, position));
        dialog.setCancelable(true);
        dialog.show();
    }
}
