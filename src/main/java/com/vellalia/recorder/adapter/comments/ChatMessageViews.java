/*
 * Builds and fills the rows of the chat list. createView inflates the row layout and stores a
 * ViewHolder in the view's tag. bindView reads that tag back, so it needs a view made by
 * createView. bindView picks the colours and the gift icon from the message type. Reward messages
 * show a gift image, red-envelope messages get grey text, and other messages are highlighted when
 * they come from the stored current user.
 */
package com.vellalia.recorder.adapter.comments;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.util.ChatMessageParser;
import com.vellalia.recorder.R;

public class ChatMessageViews {

	public static View createView(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.item_comments, null);

		ViewHolder holder = new ViewHolder();

		holder.contentText = (TextView) view.findViewById(R.id.comments);
		holder.usernameText = (TextView) view.findViewById(R.id.tv_username);
		holder.giftImage = (ImageView) view.findViewById(R.id.iv_gift);
		// bindView relies on this tag to avoid repeated findViewById lookups.
		view.setTag(holder);

		return view;
	}

	public static void bindView(Context context, View view, ChatMetaInfo item) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// The content is turned into text by concatenating it with an empty string, whatever its
		// declared type.
		holder.contentText.setText("" + item.getContent());
		holder.usernameText.setText(item.getUsername() + ":");

		if (ChatMessageParser.MessageType.REWARD.type.equals(item.getType())) {
			holder.contentText.setTextColor(Color.parseColor("#ee3221"));
			holder.usernameText.setTextColor(Color.parseColor("#ee3221"));
			holder.giftImage.setVisibility(View.VISIBLE);
			// With no local id, the gift image is loaded from the message's picture URL. Otherwise
			// a drawable with that name is looked up in the app package.
			if (TextUtils.isEmpty(item.getLocal_id()))
				AppContext.displayImage(item.getPic(), holder.giftImage);
			else {
				int drawableId = context.getResources().getIdentifier(item.getLocal_id(), "drawable",
						AppContext.getAppContext().getPackageName());
				// getIdentifier returns 0 when no drawable has that name, so the picture URL is
				// the fallback.
				if (drawableId != 0)
					holder.giftImage.setImageResource(drawableId);
				else
					AppContext.displayImage(item.getPic(), holder.giftImage);
			}
		} else {
			// Every branch sets both colours and the gift visibility, because recycled rows would
			// otherwise keep the previous message's look.
			holder.giftImage.setVisibility(View.GONE);
			if (ChatMessageParser.MessageType.REDENVELOP.type.equals(item.getType())) {
				holder.contentText.setTextColor(Color.parseColor("#999999"));
				holder.usernameText.setTextColor(Color.parseColor("#ee3221"));
			} else {
				holder.contentText.setTextColor(Color.parseColor("#ffffff"));
				// This matches by username against the user stored in preferences.
				if (item.getUsername().equals(PreferenceService.getInstance().loadUser().getUsername())) {
					holder.usernameText.setTextColor(Color.parseColor("#ee3221"));
					holder.contentText.setTextColor(Color.parseColor("#ee3221"));
				} else {
					holder.usernameText.setTextColor(Color.parseColor("#f9bd2c"));
					holder.contentText.setTextColor(Color.parseColor("#ffffff"));
				}
			}
		}
	}

	/**
	 * Caches the row's child views, so binding does not search the layout again.
	 */
	static class ViewHolder {
		private TextView contentText;
		private TextView usernameText;
		private ImageView giftImage;

	}

}
