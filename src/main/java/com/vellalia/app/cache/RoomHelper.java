/*
 * Routes push-notification actions into screens. initPush stores the LoaderManager in a static
 * field, replaces the context and starts JPush. loadUser then registers the push registration id
 * with the server. The other methods open a replay, a user's live room, a web page or the message
 * list. Requests built here read the static loaderManager and the context field, so they depend on
 * initPush or refreshWithLoader having run first.
 */
package com.vellalia.app.cache;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.InstallRequest;
import com.vellalia.app.api.request.LiveStreamRequest;
import com.vellalia.app.api.request.ProfileRequest;
import com.vellalia.app.bean.Tag;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.MessageFragment;
import com.vellalia.app.fragments.WebViewFragment;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.Logger;
import com.vellalia.util.UserViewBinder;

/**
 * RoomHelper 推送初始化与房间跳转辅助类
 */
public class RoomHelper {

	private static RoomHelper instance;
	/**
	 * Static, so it is shared across calls; it stays null until initPush or refreshWithLoader sets
	 * it.
	 */
	private static LoaderManager loaderManager;
	// The app's own until a screen's initPush: a tapped notification may start the process.
	private Context context = AppContext.getInstance();

	public static RoomHelper getInstance() {
		if (instance == null) {
			instance = new RoomHelper();
		}
		return instance;
	}

	public void initPush(Context context, LoaderManager loader) {
		RoomHelper.loaderManager = loader;
		this.context = context;
		JPushInterface.setDebugMode(true);
		JPushInterface.init(context);
	}

	public void loadUser(final String registraionId) {
		// Without a LoaderManager the install request cannot run, so the call only logs and
		// returns.
		if (loaderManager == null) {
			Logger.debug(AppContext.channel, "loaderManager空");
			return;
		}
		// The registration id is both sent to the server and handed to UserLoadCallback, which
		// saves it as the push client id only on success.
		new InstallRequest(context, loaderManager, CommonUtils.generateLoaderId(),
				new UserLoadCallback(this, registraionId)).sendInstall(
				registraionId);
	}

	/**
	 * 打开回放：roomKey 为回放(视频)id
	 */
	public void bindLoader(final String roomKey, LoaderManager loader) {
		// Uses the loader passed in and does not store it, unlike refreshWithLoader.
		new LiveStreamRequest(context, loader, CommonUtils.generateLoaderId(),
				new ReplayOpenCallback(context)).loadLiveStream(roomKey);
	}

	public void refreshWithLoader(String roomKey, LoaderManager loader) {
		// Must be assigned before clearRoom, which reads the static field for its ProfileRequest.
		loaderManager = loader;
		clearRoom(roomKey);
	}

	public void createTagBundle(int tagId) {
		Tag t = new Tag();
		t.setId(tagId);
		Bundle bundle = new Bundle();
		bundle.putSerializable("tag", t);
	}

	/**
	 * 打开浏览器窗口
	 *
	 * @param url
	 */
	public void openWebView(String url) {
		// Uses the context field, which is the application context until initPush replaces it.
		WebViewFragment.open(this.context,url);
	}


	/**
	 * onAccept, onDecline, onIgnore and onDismiss all ignore roomKey and open the message list in
	 * the given context.
	 */
	public void onAccept(String roomKey, Context context) {
		clearContext(context);
	}

	public void onDecline(String roomKey, Context context) {
		clearContext(context);
	}

	/**
	 * 打开消息列表（关注、喜欢、回复的通知）
	 */
	private void clearContext(Context context) {
		Bundle bundle = new Bundle();
		// This is a boolean extra in the bundle under that key, not an Intent flag set here.
		bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);
		FragmentLauncher.startFragment(context, MessageFragment.class, bundle);
	}

	public void onIgnore(String roomKey, Context context) {
		clearContext(context);
	}

	public void onDismiss(String roomKey, Context context) {
		clearContext(context);
	}

	/**
	 * 进入用户的直播间：roomKey 为用户uid，先取其资料得到房间号
	 */
	private void clearRoom(String roomKey) {
		// RoomEnterCallback receives this helper as its owner to act on the profile result.
		new ProfileRequest(context, loaderManager, new RoomEnterCallback(this)).setUserId(roomKey);
	}

	/**
	 * 进入直播房间
	 * @param roomKey
	 */
	public void enterRoom(String roomKey) {
		// roomKey must be a decimal integer string. Null or empty returns with no action, and
		// other non-numeric text makes Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(roomKey)) {

			User user = new User();
			int room_id = Integer.valueOf(roomKey);
			// The User built here carries only the room id.
			user.setRoom_id(room_id);
			UserViewBinder.openLiveViewing(context, user, null);
		}
	}
}
