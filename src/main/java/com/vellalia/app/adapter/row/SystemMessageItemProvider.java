/*
 * Plugs SystemMessage into the chat kit's message list; the ProviderTag registers it for that
 * content class, centred and without a portrait. The kit calls newView to make a row and bindView
 * to fill it, and both are handed to RowSystemMessageAdapter. Rows made here therefore carry the
 * holder tag that the adapter expects.
 */
package com.vellalia.app.adapter.row;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import com.vellalia.app.bean.SystemMessage;
import com.vellalia.app.fragments.WebViewFragment;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent= SystemMessage.class,
        showPortrait = false,
        centerInHorizontal = true,
        showSummaryWithName = false
)
public class SystemMessageItemProvider extends IContainerItemProvider.MessageProvider<SystemMessage> {


    @Override
    public void bindView(View v, int position, SystemMessage data, UIMessage mUIMessage) {
        // The UI message is passed through unchanged along with the data.
        RowSystemMessageAdapter.bindView(v, data, mUIMessage);
    }

    @Override
    public Spannable getContentSummary(SystemMessage data) {
        // The summary is the content text. The "" suffix makes a null content read as "null"
        // instead of failing.
        return new SpannableString(data.getContent()+"");
    }

    @Override
    public void onItemClick(View view, int position, SystemMessage data, UIMessage mUIMessage) {
        // The adapter's click replaces the one RowSystemMessageAdapter set, so the "more" page
        // opens here; a message without a URL opens nothing.
        WebViewFragment.open(view.getContext(), data.getUrl());
    }

    @Override
    public void onItemLongClick(View view, int position, SystemMessage data, UIMessage mUIMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        return RowSystemMessageAdapter.createView(context);
    }
}
