/*
 * Gift strip for the full-screen player, built on PagedScrollView. createItemView and bindItemView
 * pass cell creation and filling to the static methods of FullScreenRowGiftAdapter. onItemClick
 * forwards each tapped gift, its view and its position to the OnGiftSelectedListener, if one is
 * set.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vellalia.app.adapter.row.FullScreenRowGiftAdapter;
import com.vellalia.app.bean.Gift;

import java.util.List;

/**
 * Gift strip of the full-screen player, built from FullScreenRowGiftAdapter cells.
 */
public class FullScreenGiftView extends PagedScrollView<Gift> {

    private OnGiftSelectedListener listener;

    public FullScreenGiftView(Context context) {
        super(context);
    }

    public FullScreenGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenGiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends the gifts after those already shown.
     */
    public void setGifts(List<Gift> gifts) {
        // Because addItems appends, calling this twice with the same list shows each gift twice.
        addItems(gifts);
    }

    public void setOnItemClickListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItemView(View view, Gift item) {
        FullScreenRowGiftAdapter.bindView(view, item, getContext());
    }

    @Override
    public View createItemView() {
        return FullScreenRowGiftAdapter.createView(getContext());
    }

    @Override
    protected void onItemClick(Gift item, View view, int position) {
        // Without a listener a tap is dropped; passing null to setOnItemClickListener turns
        // forwarding off.
        if (listener != null) {
            listener.onGiftSelected(item, view, position);
        }
    }

    /**
     * The view and position are passed on exactly as onItemClick received them.
     */
    public interface OnGiftSelectedListener {
        void onGiftSelected(Gift gift, View view, int position);
    }
}
