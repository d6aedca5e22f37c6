/*
 * Lists LiveStream playback entries with rows created and bound by RowPlaybackManagerAdapter. The
 * position and the DeleteCallback given to setOnDeleteClickListener are passed into each bind.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.adapter.row.RowPlaybackManagerAdapter;
import com.vellalia.app.bean.LiveStream;

public class PlaybackManagerAdapter extends AbstractAdapter<LiveStream> {

    /**
     * Null until setOnDeleteClickListener is called, so rows bound before then receive null.
     */
    private DeleteCallback mDeleteCallback;

    public PlaybackManagerAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = RowPlaybackManagerAdapter.createView(mContext);
        }

        // The callback field is read on every bind, so rows bound after a new callback is set get
        // the new one.
        RowPlaybackManagerAdapter.bindView(mContext, view, getItem(position), position, mDeleteCallback);

        return view;
    }

    public void setOnDeleteClickListener(DeleteCallback callback) {
        this.mDeleteCallback = callback;
    }

    /**
     * Receives the tapped item together with its list position.
     */
    public interface DeleteCallback {
        void onDelete(LiveStream item, int position);
    }
}
