/*
 * Handles JPush broadcasts. It logs most events and hands the registration id to RoomHelper. When
 * a notification is tapped, it parses the JSON extra and routes on its "type" field, either
 * calling a RoomHelper method or starting MainActivity. Some branches also set the static pending
 * fields for other code to read. Any exception while parsing or routing is caught and printed, so
 * a bad payload opens nothing.
 */
package com.vellalia.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.vellalia.app.AppContext;
import com.vellalia.app.cache.RoomHelper;
import com.vellalia.ui.MainActivity;

import org.json.JSONObject;

public class MyPushReceiver extends BroadcastReceiver {

	/**
	 * Set true by the recommend_video, recommend_user and new_live branches; nothing in this class
	 * resets it to false.
	 */
	public static Boolean pendingMainLaunch = false;
	/**
	 * Holds the video id of the last tapped recommend_video notification, overwritten by each
	 * later one.
	 */
	public static String pendingVideoId = "";
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Intents without extras are skipped entirely, including the registration and
		// connection-change actions.
		if(null != bundle){
			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Log.d("MyPushReceiver", "[MyReceiver] 接收Registration Id : " + regId);
				// The registration id goes to RoomHelper.loadUser unchanged; a missing extra gives
				// null.
				RoomHelper.getInstance().loadUser(regId);
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Log.d("MyPushReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				Log.d("MyPushReceiver", "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Log.d("MyPushReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Log.d("MyPushReceiver", "[MyReceiver] 用户点击打开了通知");

				try {
					String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
					// new JSONObject throws on a null or malformed extra, and getString("type")
					// throws on a missing key; both end in the catch below.
					JSONObject json = new JSONObject(extra);
					String type = json.getString("type");
					Log.i("MyPushReceiver", "点击通知栏内容= " + json.getString("type"));

					if (type.equals("like_video")) {
						// deep link here 喜欢视频
						String videoId = json.optString("video_id", "");
						RoomHelper.getInstance().onDecline(videoId, AppContext.getInstance());

					} else if (type.equals("follow_user")) {
						//跟随用户
						RoomHelper.getInstance().onAccept(null,context);

					} else if (type.equals("reply_video")) {
						//回复视频
						RoomHelper.getInstance().onIgnore(null,context);

					} else if (type.equals("reply_reply")) {
						//回复回复
						RoomHelper.getInstance().onDismiss(null,context);

					} else if (type.equals("recommend_video")) {
						// deep link here 推荐视频
						pendingMainLaunch = true;
						// This branch uses getString, so a payload without video_id throws after
						// pendingMainLaunch is already true, and no activity starts.
						pendingVideoId = json.getString("video_id");
						Intent intent1 = new Intent(context, MainActivity.class);
						// NEW_TASK lets a receiver context start an activity; CLEAR_TOP closes any
						// activities above an existing MainActivity.
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						// The video case sends an empty user_id; the video id travels through
						// pendingVideoId instead.
						intent1.putExtra("user_id", "");
						context.startActivity(intent1);
						
					} else if (type.equals("recommend_user")) {
						//推荐用户
						pendingMainLaunch = true;
						String userId = json.optString("user_id", "");
						Intent intent1 = new Intent(context, MainActivity.class);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						intent1.putExtra("user_id", userId);
						context.startActivity(intent1);

					} else if (type.equals("recommend_tag")) {
						//推荐的tag
						int tag_id = json.optInt("tag_id", 0);
						RoomHelper.getInstance().createTagBundle(tag_id);
						
					} else if (type.equals("recommend_url")) {
						// deep link here 网页
						String url = json.optString("url", "");
						RoomHelper.getInstance().openWebView(url);
						
					} else if (type.equals("new_live")) {
						// deep link here 直播
						pendingMainLaunch = true;
						String room_id = json.optString("room_id", "");
						// This branch sets pendingMainLaunch but starts no intent itself; entry
						// goes through RoomHelper.enterRoom.
						RoomHelper.getInstance().enterRoom(room_id);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Log.d("MyPushReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

			} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				Log.w("MyPushReceiver", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Log.d("MyPushReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}
	}
}
