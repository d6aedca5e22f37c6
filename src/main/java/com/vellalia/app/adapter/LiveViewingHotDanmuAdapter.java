/*
 * Shows a list of plain strings, one per row, in the hot-barrage item layout, reusing rows through
 * a holder stored in the view's tag.
 */
package com.vellalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class LiveViewingHotDanmuAdapter extends AbstractAdapter<String> {
    public LiveViewingHotDanmuAdapter(Activity activity) {
        super(activity);
    }

    class ViewHolder {
        private TextView barrage;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so the layout root's params are not resolved against
            // the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_viewing_hot_barrage, null);
            viewHolder = new ViewHolder();
            viewHolder.barrage = (TextView) view.findViewById(R.id.barrage);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The empty-string concatenation converts the item to a String, so a null entry becomes
        // the text "null".
        viewHolder.barrage.setText("" + getItem(i));

        return view;
    }
}
