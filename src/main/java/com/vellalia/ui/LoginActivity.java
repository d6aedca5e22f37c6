/*
 * Login screen that offers phone-and-password sign-in plus QQ, Weibo and WeChat third-party
 * sign-in. Phone login sends the number and password through LoginRequest. A third-party sign-in
 * sends a platform type, openid and token through UserLoginRequest in loginThirdParty, and message
 * 5 in handleMessage starts a WeChat one. Both paths show a progress dialog that cannot be
 * cancelled. onLoginResult dismisses that dialog, stores the user, sets up push when a
 * registration id exists and opens MainActivity. The Weibo SSO result reaches its handler through
 * onActivityResult.
 */
package com.vellalia.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.vellalia.app.AppContext;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.LoginRequest;
import com.vellalia.app.api.request.UserLoginRequest;
import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.bean.User;
import com.vellalia.app.cache.RoomHelper;
import com.vellalia.app.fragments.RegisterFragment;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.recorder.R;
import com.vellalia.util.AppUtils;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LoginActivity extends BaseFragmentActivity implements
		View.OnClickListener,Handler.Callback{
	Oauth2AccessToken weiboToken;
	private ImageView qqLoginButton;
	private ImageView weiboLoginButton;
	private ImageView wxLoginButton;
	Tencent tencent;
	AlertDialog loginDialog;
	private IUiListener qqListener = new QqLoginListener(this);
	private WeiboAuthListener weiboListener=new WeiboLoginListener(this);
	private AuthInfo weiboAuthInfo;
	private SsoHandler ssoHandler;
	private TextView loginButton;
	private TextView registerButton;
	private EditText telEdit;
	private EditText passwordEdit;
	private TextView forgetPwdView;
	/**
	 * Room id from the launching intent, or 0 when absent. goToMain passes a nonzero value to
	 * MainActivity, which opens that room.
	 */
	private int roomId;

	@Override
	protected void initContentView() {
		setContentView(R.layout.fragment_nologin_layout);
		//init ShareSDK
		if (AppUtils.isMainProcess()) {
			// Other processes of the app skip the ShareSDK setup.
			ShareSDK.initSDK(getApplication());
		}
		initViews();
		bindClickListeners();
		// Reading the extra is the last step; a missing extra leaves roomId at 0.
		Intent intent=getIntent();
		if (intent!=null){
			roomId=intent.getIntExtra("extra_room_id",0);
		}
	}

	private void initViews() {
		qqLoginButton = (ImageView) findViewById(R.id.btn_qq_login);
		weiboLoginButton = (ImageView) findViewById(R.id.btn_weibo_login);
		wxLoginButton=(ImageView) findViewById(R.id.btn_wx_login);
		// The QQ client and the Weibo auth info are made once here; the Weibo SsoHandler is made
		// again on each tap.
		tencent = Tencent.createInstance("QQ_APP_ID", this);
		weiboAuthInfo=new AuthInfo(this,"WEIBO_APP_KEY","http://auth.example/account/wb_callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		loginButton= (TextView) findViewById(R.id.tv_login);
		registerButton = (TextView) findViewById(R.id.tv_register);
		telEdit = (EditText) findViewById(R.id.edit_tel);
		passwordEdit = (EditText) findViewById(R.id.edit_password);
		forgetPwdView= (TextView) findViewById(R.id.tv_forget_pwd);
		setupAutoHideKeyBoard(qqLoginButton.getRootView());
	}
	private void bindClickListeners() {
		qqLoginButton.setOnClickListener(this);
		weiboLoginButton.setOnClickListener(this);
		wxLoginButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_forget_pwd:
				// Passing false opens the reset-password flow with its own titles; the register
				// case passes true.
				RegisterFragment.launch(this,false,R.string.forget_pwd,R.string.reset_pwd);
				break;
			case R.id.tv_login:
				login();
				break;
			case R.id.tv_register:
				RegisterFragment.launch(this,true,R.string.register,R.string.in_register);
				break;
			case R.id.btn_weibo_login:
				// The new handler is kept in ssoHandler so onWeiboResult can pass it the activity
				// result.
				ssoHandler=new SsoHandler(this,weiboAuthInfo);
				ssoHandler.authorize(weiboListener);
				break;
			case R.id.btn_qq_login:
				// Asks for the "all" scope, and qqListener receives the outcome.
				tencent.login(this, "all", qqListener);
				break;
			case R.id.btn_wx_login:
				loginWechat();
			default:
				break;
		}
	}

	/**
	 * Checks run in order: phone number format first, then a non-blank password. Only when both
	 * pass is the dialog shown and the request sent. For example, a valid number with a password
	 * of only spaces gets the input_pwd toast.
	 */
	private void login(){
		if (!AppUtils.isValidPhoneNumber(telEdit.getText().toString())){
			ToastUtils.showToast(AppContext.getAppContext(),R.string.tel_illegal);
		}else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())){
			ToastUtils.showToast(AppContext.getAppContext(),R.string.input_pwd);
		}else{
			showLoginDialog();
			new LoginRequest(this,
					getSupportLoaderManager(),
					CommonUtils.generateLoaderId(),
					new LoginUserCallback(this))
					.login(StringUtils.getText(telEdit),
							StringUtils.getText(passwordEdit));
		}
	}

	/**
	 * Common exit of the third-party flows. handleMessage calls it with "wechat" and the openid
	 * and token from its map.
	 */
	void loginThirdParty(String type,String openid,String token){
		showLoginDialog();
		new UserLoginRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new LoginUserRequestCallback(this)).
				login(type,openid,token);

	}

	void onLoginResult(ApiResponse<User> response) {
		// The dialog can be null or already hidden, for example when showLoginDialog ran while the
		// activity was finishing.
		if (loginDialog!=null && loginDialog.isShowing()){
			loginDialog.dismiss();
		}
		// A missing response, a missing user or an invalid uid counts as failure: a toast is shown
		// and the user stays on this screen.
		if (response == null || response.getResult() == null || !StringUtils.isValid(response.getResult().getUid())) {
			Toast.makeText(this,"登录失败",Toast.LENGTH_SHORT).show();
			return;
		}
		// The user must be stored in AuthManager first, because the next toast reads the username
		// from currentUser.
		AuthManager.getInstance().login(response.getResult());
		Toast.makeText(this,"登陆成功啦"+ AuthManager.getInstance().currentUser.getUsername(),Toast.LENGTH_SHORT).show();
		// Push setup runs only when StringUtils.isValid accepts the JPush registration id;
		// otherwise login goes on without it.
		String registrationID=JPushInterface.getRegistrationID(getBaseContext());
		if (StringUtils.isValid(registrationID)) {
			RoomHelper.getInstance().initPush(getApplicationContext(),getSupportLoaderManager());
			RoomHelper.getInstance().loadUser(registrationID);
		}
		// New users open MainActivity with is_new_weibo_user set to true, which makes it share to
		// Weibo. The new-user gift flag is also set.
		if(response.getResult().is_new()) {
			goToMain(true);
			PreferenceService.getInstance()
							 .setShowNewUserGift(true);
		}else{
			goToMain(false);
		}
	}

	/**
	 * roomId is forwarded only when it is nonzero. finish() takes this screen off the back stack.
	 */
	private void goToMain(boolean isNewWeiboUser) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("is_new_weibo_user", isNewWeiboUser);
		if (roomId!=0){
			intent.putExtra("extra_room_id",roomId);
		}
		startActivity(intent);
		finish();
	}

	private void showLoginDialog() {
		// No dialog is built while finishing. loginDialog then keeps its old value, which
		// onLoginResult checks before dismissing.
		if(isFinishing()){
			return;
		}
		ProgressBar progressBar = new ProgressBar(this);
		loginDialog = new AlertDialog.Builder(this).setView(progressBar)
				.setMessage(R.string.in_login)
				.create();
		// Back cannot dismiss it, so it stays until onLoginResult dismisses it.
		loginDialog.setCancelable(false);
		loginDialog.show();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is offered to the Weibo handler, which acts only once a Weibo
		// login has begun.
		onWeiboResult(requestCode, resultCode, data);
	}

	/**
	 * wechat login
	 */
	private void loginWechat() {
		// Any stored WeChat account is removed before authorizing, so each tap starts a new
		// authorization.
		Platform wechat = ShareSDK.getPlatform(getBaseContext(), Wechat.NAME);
		wechat.removeAccount();
		if (wechat.isValid()) {
			String userId = wechat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				wechat.removeAccount();
			}
		}
		// WeixinLoginListener receives this platform's callbacks for this activity.
		wechat.setPlatformActionListener(new WeixinLoginListener(this));
		wechat.SSOSetting(false);
		wechat.showUser(null);
		wechat.authorize();
	}

	/**
	 * weibo_login
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onWeiboResult(int requestCode, int resultCode, Intent data) {
		// SSO 授权回调
		if (ssoHandler != null) {
			// ssoHandler stays null until the Weibo button is tapped, so results before that are
			// ignored.
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause, under the same page name.
		MobclickAgent.onPageStart("LoginActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 5 carries a HashMap with openid and token; a missing value becomes the text null
		// when concatenated. Message 4 is consumed with no action. Any other code toasts its obj
		// as text.
		switch(msg.what){
			case 5:
				HashMap weixinInfo= (HashMap) msg.obj;
				loginThirdParty("wechat", "" + weixinInfo.get("openid"), "" + weixinInfo.get("token"));
				break;
			case 4:

				break;
			default:
				ToastUtils.showToast(AppContext.getAppContext(),""+msg.obj);
				break;
		}
		// Returning false lets the Handler's own handling run as well.
		return false;
	}
}
