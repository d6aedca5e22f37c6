/*
 * Renders system messages in a list by handing each message's content view to the provider that
 * RongContext registers for the content's class. newView inflates a row holding a
 * ProviderContainerView; bindView has the provider inflate and bind its view inside it, then uses
 * the provider tag to set visibility and alignment and to attach click handlers. Clicks go first
 * to the conversation behavior listener, then to the provider. subView keeps the last bound
 * provider view for playNextAudioIfNeed.
 */
package com.vellalia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vellalia.recorder.R;

import io.rong.imkit.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class LeyoSystemMessageAdapter extends BaseAdapter<UIMessage> {

	LayoutInflater mInflater;
	Context mContext;
	Drawable mDefaultDrawable;
	private boolean timeGone = false;
	OnItemHandlerListener mOnItemHandlerListener;

	public LeyoSystemMessageAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDefaultDrawable = mContext.getResources().getDrawable(R.drawable.rc_ic_def_msg_portrait);
	}

	public void setOnItemHandlerListener(OnItemHandlerListener onItemHandlerListener) {
		this.mOnItemHandlerListener = onItemHandlerListener;
	}

	@Override
	public long getItemId(int position) {
		// A position with no message yields -1; otherwise the id is the stored message id.
		Message item = getItem(position);
		if (item == null) {
			return -1;
		}
		return item.getMessageId();
	}

	@Override
	protected View newView(Context context, final int position, ViewGroup group) {
		// Inflated without a parent; the ViewHolder tag lets bindView reach the container again
		// when the row is recycled.
		View result = mInflater.inflate(R.layout.item_system_message, null);
		ViewHolder holder = new ViewHolder();
		holder.contentView = (ProviderContainerView) findViewById(result, R.id.rc_content);
		result.setTag(holder);
		return result;
	}

	/**
	 * Replays a click on subView, the view bound most recently by bindView, through the provider
	 * for the given message's content class; it does nothing when no provider is registered or no
	 * view has been bound.
	 */
	public void playNextAudioIfNeed(UIMessage message, int position) {
		IContainerItemProvider.MessageProvider provider = RongContext.getInstance()
				.getMessageTemplate(message.getContent().getClass());
		if (provider != null && subView != null) {
			provider.onItemClick(subView, position, message.getContent(), message);
		}
	}
	/**
	 * Overwritten on every bind, including with null when no provider is found.
	 */
	View subView;

	@Override
	protected void bindView(View v, final int position, final UIMessage data) {
		View view = null;
		ViewHolder holder = (ViewHolder) v.getTag();
		IContainerItemProvider.MessageProvider provider = null;
		// A provider lookup needs a live RongContext and a message with content; any missing piece
		// is logged and the row gets no provider view.
		if (RongContext.getInstance() != null && data != null && data.getContent() != null) {
			provider = RongContext.getInstance().getMessageTemplate(data.getContent().getClass());
			if (provider == null) {
				RLog.e(this, "MessageListAdapter", "bindView provider is null !");
			}
		} else {
			RLog.e(this, "MessageListAdapter", "Message is null !");
		}

		if (provider != null) {
			// The container inflates the provider's own view, which the provider then fills for
			// this message and position.
			view = holder.contentView.inflate(provider);
			provider.bindView(view, position, data);
		} else {
			RLog.e(this, "MessageListAdapter", "bindView provider is null !!");
		}
		subView = view;

		if (data != null && data.getContent() != null) {
			ProviderTag tag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());
			// Without a provider tag the row gets no visibility, alignment or click handling from
			// this bind.
			if (tag == null)
				return;

			// Visibility is set on every bind because a recycled row may still carry the previous
			// message's state.
			if (tag.hide())
				holder.contentView.setVisibility(View.GONE);
			else
				holder.contentView.setVisibility(View.VISIBLE);

			// Only sent messages are realigned: to the right normally, or centred on a transparent
			// background when the tag asks for centring.
			if (data.getMessageDirection() == Message.MessageDirection.SEND) {
				if (!tag.centerInHorizontal())
					holder.contentView.containerViewRight();
				else {
					holder.contentView.containerViewCenter();
					holder.contentView.setBackgroundColor(Color.TRANSPARENT);
				}

				RongIMClient.getInstance().getReadReceipt();

				if ((data.getConversationType() != Conversation.ConversationType.PRIVATE)
						&& tag.showPortrait()
						&& (data.getConversationType() != Conversation.ConversationType.PUBLIC_SERVICE)
						&& (data.getConversationType() != Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
					if (data.getConversationType() == Conversation.ConversationType.GROUP) {
						if (RongContext.getInstance().getGroupUserInfoFromCache(data.getTargetId(),
								data.getSenderUserId()) == null) {
							UserInfo user = data.getUserInfo();
							if ((user == null) || (user.getName() == null)) {
								RongContext.getInstance().getUserInfoCache().get(data.getSenderUserId());
							}
						}
					} else {
						UserInfo user = data.getUserInfo();
						if ((user == null) || (user.getName() == null)) {
							RongContext.getInstance().getUserInfoCache().get(data.getSenderUserId());
						}
					}
				}
			}

			// Handlers are attached only when a provider view was inflated for this row.
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (RongContext.getInstance().getConversationBehaviorListener() != null) {
							// A true result from onMessageClick consumes the click, and the
							// provider is skipped.
							if (RongContext.getInstance().getConversationBehaviorListener()
									.onMessageClick(mContext, v, data)) {
								return;
							}
						}
						// The provider is looked up again at click time rather than reusing the
						// one found during binding.
						IContainerItemProvider.MessageProvider _provider = RongContext.getInstance()
								.getMessageTemplate(data.getContent().getClass());
						_provider.onItemClick(v, position, data.getContent(), data);
					}
				});

				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (RongContext.getInstance().getConversationBehaviorListener() != null) {
							if (RongContext.getInstance().getConversationBehaviorListener()
									.onMessageLongClick(mContext, v, data)) {
								return true;
							}
						}
						IContainerItemProvider.MessageProvider _provider = RongContext.getInstance()
								.getMessageTemplate(data.getContent().getClass());
						_provider.onItemLongClick(v, position, data.getContent(), data);
						// A long click is always reported as consumed, whichever handler ran.
						return true;
					}
				});
			}
		}
	}

	private final void setGravity(View view, int gravity) {
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) view.getLayoutParams();
		para.gravity = gravity;
	}

	/**
	 * Caches the provider container so recycled rows skip the findViewById lookup.
	 */
	class ViewHolder {

		ProviderContainerView contentView;
	}

	public interface OnItemHandlerListener {

		public void onWarningViewClick(int position, Message data, View v);
	}
}
