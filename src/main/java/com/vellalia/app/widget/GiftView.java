/*
 * Gift strip for the live room, built on PagedScrollView. createItemView and bindItemView let
 * RowGiftAdapter create and fill each cell. onItemClick forwards the tapped gift, its view and its
 * position to the GiftClickListener.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vellalia.app.adapter.row.RowGiftAdapter;
import com.vellalia.app.bean.Gift;

import java.util.List;

/**
 * Horizontal gift strip of the live room: one RowGiftAdapter cell per gift.
 */
public class GiftView extends PagedScrollView<Gift> {

    private GiftClickListener listener;

    public GiftView(Context context) {
        super(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends the gifts after those already shown.
     */
    public void setGifts(List<Gift> gifts) {
        // Repeated calls keep adding to the strip; nothing here removes gifts that are already
        // shown.
        addItems(gifts);
    }

    public void setOnItemClickListener(GiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItemView(View view, Gift item) {
        RowGiftAdapter.bindView(view, item, getContext());
    }

    @Override
    public View createItemView() {
        return RowGiftAdapter.createView(getContext());
    }

    @Override
    protected void onItemClick(Gift item, View view, int position) {
        // A tap with no listener set is ignored.
        if (listener != null) {
            listener.onGiftClick(item, view, position);
        }
    }

    /**
     * The callback gets the cell view as well as the gift, so the caller can act on that cell
     * directly.
     */
    public interface GiftClickListener {
        void onGiftClick(Gift gift, View view, int position);
    }
}
