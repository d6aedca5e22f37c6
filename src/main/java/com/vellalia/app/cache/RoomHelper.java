package com.vellalia.app.cache;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.InstallRequest;
import com.vellalia.app.bean.Tag;
import com.vellalia.app.bean.User;
import com.vellalia.app.fragments.WebViewFragment;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.Logger;
import com.vellalia.util.UserViewBinder;

/**
 * RoomHelper 推送初始化与房间跳转辅助类
 */
public class RoomHelper {

	private static RoomHelper instance;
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
		if (loaderManager == null) {
			Logger.debug(AppContext.channel, "loaderManager空");
			return;
		}
		new InstallRequest(context, loaderManager, CommonUtils.generateLoaderId(),
				new UserLoadCallback(this, registraionId)).sendInstall(
				registraionId);
	}

	public void bindLoader(final String roomKey, LoaderManager loader) {

	}

	public void refreshWithLoader(String roomKey, LoaderManager loader) {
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
		WebViewFragment.open(this.context,url);
	}


	public void onAccept(String roomKey, Context context) {
		clearContext(context);
	}

	public void onDecline(String roomKey, Context context) {
		clearContext(context);
	}

	private void clearContext(Context context) {

	}

	public void onIgnore(String roomKey, Context context) {
		clearContext(context);
	}

	public void onDismiss(String roomKey, Context context) {
		clearContext(context);
	}

	private void clearRoom(String roomKey) {

	}

	/**
	 * 进入直播房间
	 * @param roomKey
	 */
	public void enterRoom(String roomKey) {
		if (!TextUtils.isEmpty(roomKey)) {

			User user = new User();
			int room_id = Integer.valueOf(roomKey);
			user.setRoom_id(room_id);
			UserViewBinder.openLiveViewing(context, user, null);
		}
	}
}
