/*
 * Runs a login screen with two tabs, account-name login and mobile login, and keeps a separate
 * snapshot of each tab's inputs. startFragment passes in arguments that set the request origin, a
 * prefilled account, the starting tab, and whether closing stores a result intent.
 * onActivityCreated binds the views and listeners and then selects a tab. Text edits re-run
 * validateLogin to enable the login control, and login() sends the form through LoginTask.
 * Package-visible methods such as loginSucc, loginFail, showVcode and refreshImage let the helper
 * classes update the screen. The mIsInputCorrect and mIsVcodeShown flags decide which background
 * drawables the input rows use.
 */
package com.baidu.tieba.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.lib.util.RegisterLauncher;
import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.account.AccountStorage;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.data.LoginModel;
import com.baidu.tbadk.core.message.LoginSuccessMessage;
import com.baidu.tbadk.core.util.ActivityUtils;
import com.baidu.tbadk.core.util.StatisticsThread;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.core.util.ThemeColors;
import com.baidu.tbadk.core.view.HorizontalAlign;
import com.baidu.tbadk.core.view.NavButtonType;
import com.baidu.tbadk.core.view.NavigationBar;
import com.baidu.tbadk.coreExtra.view.UserNameDialog;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginFragment extends BaseFragment {
	/**
	 * A mutable static that register() passes to RegisterLauncher.start, so changing it affects
	 * every later registration launch.
	 */
	public static int FROM_LOGIN = 4; // 注册时传此参数

	/**
	 * Cached in onAttach and used for resource lookups, dialogs, toasts and broadcasts throughout.
	 */
	FragmentActivity mActivity = null;

	/**
	 * restoreAccount sets this to the restored snapshot's account text, or to null when the tab
	 * has no snapshot yet.
	 */
	String mAccount = null; // 用户输入帐号信息
	private String mPassword = null; // 用户输入密码
	/**
	 * login() sends this as vcode_md5, but only while the verification-code row is visible.
	 */
	String mVcodeMd5 = null;
	/**
	 * onClick passes this to refreshImage when the refresh button or either code image is tapped.
	 */
	String mVcodeUrl = null;
	/**
	 * login() also sends this as the isphone parameter, and onSaveInstanceState saves it under
	 * type_login.
	 */
	private int mLoginType = 0; // 普通登录0，手机短信登录1
	private boolean mHasExitDialog = true;
	/**
	 * When true, closeFragment stores a result intent on AppRuntime before closing.
	 */
	private boolean mClose = false; // 关闭页面时是否回传登录结果

	/**
	 * Kept in step with the visibility of mLayoutVcode; setEditBg uses it to choose the middle or
	 * bottom drawable for the password row.
	 */
	boolean mIsVcodeShown = false; // 登录验证码
	boolean mIsInputCorrect = true; // 用户密码输入是否正确，用于显示输入框背景

	EditText mEditAccount = null; // 用户输入帐号信息控件
	EditText mEditPassword = null; // 用户输入密码控件
	EditText mEditVcode = null; // 用户输入验证码控件
	private View mLayoutLogin = null; // 登录布局
	ImageView mImageVcode = null; // 验证码图片
	/**
	 * Each tab has its own code image, and switchTab points mImageVcode at the one for the active
	 * tab.
	 */
	private ImageView mImageVcode1 = null; // 验证码图片1-tab1
	private ImageView mImageVcode2 = null; // 验证码图片2-tab2
	ProgressBar mProgressBar = null; // 验证码获取进度
	ProgressBar mLoginProgressBar = null;
	private Button mButtonRefreshVcode = null; // 验证码刷新按钮
	private View mButtonBack = null;
	private View mLayoutAccount = null;
	private View mLayoutPassword = null;
	View mLayoutVcode = null;

	Button mButtonAccountDel = null;
	Button mButtonPassDel = null;
	Button mButtonVcodeDel = null;

	private TextView mTextAccountTitle = null; // 用户输入帐号信息 title
	TextView mTextError = null; // 用户登录验证信息显示
	TextView mTextInfo = null; // 反馈信息显示
	TextView mTextLogin = null; // 登录
	private Button mButtonNormal = null; // tab1-普通账号
	private Button mButtonMobile = null; // tab2-手机短信 账号
	RelativeLayout mContainer = null; // 登录主布局

	/**
	 * A non-null value means a login request is in flight, so login() does nothing;
	 * cancelAsyncTask clears it.
	 */
	LoginTask mTask = null;
	LoginModel mModel = null;
	VcodeImageTask mGetImageTask = null;

	private View root;
	private NavigationBar mNavigationBar;
	/**
	 * One snapshot per tab, null until the user first leaves that tab through switchTab.
	 */
	private AccountSnapshot mNormalAccount;
	private AccountSnapshot mMobileAccount;

	private String mRequestFrom;
	private int mRequestCode;
	private String mInfo;

	InputMethodManager mInputManager = null;
	/**
	 * Created lazily in loginSucc when the returned account name is empty; while it is showing,
	 * onResume does not raise the keyboard.
	 */
	UserNameDialog mInputUserNameDialog = null;
	private AccountData mAccountData = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = getActivity();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater);
	}

	private View initView(LayoutInflater inflater) {
		// The layout id is looked up by name through TiebaSDK rather than through a generated R
		// constant.
		int layout = TiebaSDK.getLayoutIdByName(mActivity, "tieba_account_login_activity");
		return inflater.inflate(layout, null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type_login", mLoginType);
	}

	@Override
	public void onResume() {

		// The keyboard opens after a 150 ms delay, and not at all while the username dialog is up,
		// so it does not cover that dialog.
		if (mInputUserNameDialog == null || !mInputUserNameDialog.isShowing()) {
			int openKeyPadDelay = 150;
			ShowSoftKeyPadDelay(mEditAccount, openKeyPadDelay);
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initUI reads views from root, so root must be assigned before initUI is called.
		root = getView();
		Bundle args = new Bundle();
		// The empty Bundle is replaced at once, so the arguments must be non-null; startFragment
		// always sets them.
		args = getArguments();
		mRequestFrom = args.getString("intent_from");
		mRequestCode = args.getInt("intent_request_code", 0);
		mInfo = args.getString("info");
		initUI();

		String account = args.getString("account");

		mHasExitDialog = args.getBoolean("has_exit_dialog", true);
		mClose = args.getBoolean("close", false);
		// The saved state is read first, and login_type 1 then overrides it; for example, a saved
		// 0 with login_type 1 opens the mobile tab.
		if (savedInstanceState != null) {
			mLoginType = savedInstanceState.getInt("type_login");
		} else {
			mLoginType = 0;
		}

		// login_type 为 1 时使用手机号登录
		int loginFromApp = args.getInt("login_type", 0);

		if (loginFromApp == 1) {
			mLoginType = 1;
		}

		// The prefill survives the tab switch below: switchTab first saves the current fields into
		// the snapshot for mLoginType, then restores that same snapshot.
		if (account != null) {
			mEditAccount.setText(account);
		}
		mEditAccount.requestFocus();

		// Only 0 and 1 select a tab; any other saved value leaves the tabs unstyled.
		if (mLoginType == 0) {
			switchTab(TiebaSDK.getResIdByName(getActivity(), "normal_login"));
		} else if (mLoginType == 1) {
			switchTab(TiebaSDK.getResIdByName(getActivity(), "mobile_login"));
		}

		ShowSoftKeyPadDelay(mEditAccount, 150);

		// Starts a separate statistics thread tagged "login" each time the fragment's activity is
		// created.
		StatisticsThread sThread = new StatisticsThread("login");
		sThread.start();
	}

	public static void startFragment(FragmentActivity fgtActivity, Fragment fgtCurrent, Bundle arg, int contentId) {
		// Without a network connection, the method only shows a toast and never creates the
		// fragment.
		if (!ActivityUtils.isNetworkAvailable()) {
			Log.d("tieba_log", "!isNetOk");
			Context context = AppRuntime.getInstance().getContext().getApplicationContext();
			ScreenUtils.showToast(context, TiebaSDK.getStringIdByName(context, "no_network_toast"));
		} else {
			LoginFragment fragment = new LoginFragment();
			fragment.setArguments(arg);
			FragmentTransaction fragmentTransaction = fgtActivity.getSupportFragmentManager()
					.beginTransaction();
			// Hides the current fragment rather than replacing it, and adds the transaction to the
			// back stack, so Back restores the previous fragment; commitAllowingStateLoss lets the
			// commit proceed even after the activity has saved its state.
			fragmentTransaction.hide(fgtCurrent);
			fragmentTransaction.add(contentId, fragment, "longin_fragment");
			fragmentTransaction.show(fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 保存当前账户的状态
	 */
	private void saveAccount() {
		// switchTab calls this before changing mLoginType, so it records the tab being left. A
		// fresh AccountSnapshot replaces any earlier one for that tab.
		if (mLoginType == 0) {
			mNormalAccount = new AccountSnapshot(this);
			mNormalAccount.account = mEditAccount.getText().toString();
			mNormalAccount.password = mEditPassword.getText().toString();
			mNormalAccount.vcode = mEditVcode.getText().toString();

			mNormalAccount.error = mTextError.getText().toString();
			mNormalAccount.vcodeVisibility = mLayoutVcode.getVisibility();
			mNormalAccount.errorVisibility = mTextError.getVisibility();
			mNormalAccount.inputCorrect = mIsInputCorrect;
		}

		if (mLoginType == 1) {
			mMobileAccount = new AccountSnapshot(this);
			mMobileAccount.account = mEditAccount.getText().toString();
			mMobileAccount.password = mEditPassword.getText().toString();
			mMobileAccount.vcode = mEditVcode.getText().toString();

			mMobileAccount.error = mTextError.getText().toString();
			mMobileAccount.vcodeVisibility = mLayoutVcode.getVisibility();
			mMobileAccount.errorVisibility = mTextError.getVisibility();
			mMobileAccount.inputCorrect = mIsInputCorrect;
		}
	}

	/**
	 * 切换到当前界面时，读取储存的账户状态
	 */
	private void restoreAccount() {
		// A missing snapshot resets the tab to empty fields, with the code row gone, the error
		// hidden and the input marked correct.
		if (mLoginType == 0) {
			if (mNormalAccount == null) {
				mAccount = null;
				mEditAccount.setText(null);
				mEditPassword.setText(null);
				mEditVcode.setText(null);
				mLayoutVcode.setVisibility(View.GONE);
				mTextError.setVisibility(View.INVISIBLE);
				mIsInputCorrect = true;
				mIsVcodeShown = false;
			} else {
				mAccount = mNormalAccount.account;
				mEditAccount.setText(mNormalAccount.account);
				mEditPassword.setText(mNormalAccount.password);
				mEditVcode.setText(mNormalAccount.vcode);
				mTextError.setText(mNormalAccount.error);
				mLayoutVcode.setVisibility(mNormalAccount.vcodeVisibility);
				mTextError.setVisibility(mNormalAccount.errorVisibility);
				mIsInputCorrect = mNormalAccount.inputCorrect;
				// The code flag is derived from the stored row visibility, so VISIBLE counts as
				// shown and GONE or INVISIBLE count as hidden.
				mIsVcodeShown = mNormalAccount.vcodeVisibility == View.VISIBLE;
			}
		}

		if (mLoginType == 1) {
			if (mMobileAccount == null) {
				mAccount = null;
				mEditAccount.setText(null);
				mEditPassword.setText(null);
				mEditVcode.setText(null);
				mLayoutVcode.setVisibility(View.GONE);
				mTextError.setVisibility(View.INVISIBLE);
				mIsInputCorrect = true;
				mIsVcodeShown = false;
			} else {
				mAccount = mMobileAccount.account;
				mEditAccount.setText(mMobileAccount.account);
				mEditPassword.setText(mMobileAccount.password);
				mEditVcode.setText(mMobileAccount.vcode);
				mTextError.setText(mMobileAccount.error);
				mLayoutVcode.setVisibility(mMobileAccount.vcodeVisibility);
				mTextError.setVisibility(mMobileAccount.errorVisibility);
				mIsInputCorrect = mMobileAccount.inputCorrect;
				mIsVcodeShown = (mMobileAccount.vcodeVisibility == View.VISIBLE);
			}
		}

		// Refreshes the backgrounds and the login control so they match the state just restored.
		setEditBg();
		validateLogin();
	}

	/**
	 * 判断登录按钮是否能点击
	 */
	final void validateLogin() {
		// The login control is enabled only when the account and password are non-empty, plus the
		// code whenever its row is not GONE. For example, with account "a", password "b" and a
		// visible but empty code field, it stays disabled.
		boolean bEnabled = false;
		String account = mEditAccount.getText().toString();
		String password = mEditPassword.getText().toString();
		String vcode = mEditVcode.getText().toString();
		if (mLayoutVcode.getVisibility() == View.GONE) {
			if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
				bEnabled = false;
			} else {
				bEnabled = true;
			}
		} else {
			if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password) || StringUtil.isEmpty(vcode)) {
				bEnabled = false;
			} else {
				bEnabled = true;
			}
		}

		if (bEnabled) {
			mLayoutLogin.setEnabled(true);
		} else {
			mLayoutLogin.setEnabled(false);
		}
	}

	/**
	 * 设置输入框的背景图
	 */
	final void setEditBg() {
		// Picks from four drawable sets: correct or wrong input, each in skin 1 or the default
		// skin. The password row uses the middle piece when the code row sits below it, otherwise
		// the bottom piece.
		if (mIsInputCorrect) {
			if (mSkinType == 1) {
				mLayoutAccount.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_top_1"));

				if (mIsVcodeShown) {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_middle_1"));
				} else {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_under_1"));
				}
				mLayoutVcode.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_under_1"));
			} else {
				mLayoutAccount.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_top"));

				if (mIsVcodeShown) {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_middle"));
				} else {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_under"));
				}
				mLayoutVcode.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity, "tieba_login_input_under"));
			}
		} else {
			if (mSkinType == 1) {
				mLayoutAccount.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_topwrong_1"));

				if (mIsVcodeShown) {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_middlewrong_1"));
				} else {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_underwrong_1"));
				}
				mLayoutVcode.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_underwrong_1"));
			} else {
				mLayoutAccount.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_topwrong"));

				if (mIsVcodeShown) {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_middlewrong"));
				} else {
					mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
							"tieba_login_input_underwrong"));
				}
				mLayoutVcode.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_underwrong"));
			}
		}
	}

	/**
	 * 响应tab选择事件
	 */
	private void switchTab(int curTab) {
		// The ids are resolved by name on every call and compared with the id of the tapped tab
		// button.
		if (curTab == TiebaSDK.getResIdByName(getActivity(), "normal_login")) {
			mImageVcode = mImageVcode1;
			mImageVcode1.setVisibility(View.VISIBLE);
			mImageVcode2.setVisibility(View.GONE);

			// The order matters: save under the old type, then change the type, then restore the
			// new tab's snapshot.
			saveAccount();
			mLoginType = 0;
			restoreAccount();

			mEditAccount.setHint(TiebaSDK.getStringIdByName(mActivity, "tieba_account_hint_normal"));
			mTextAccountTitle.setText(TiebaSDK.getStringIdByName(mActivity, "tieba_account_account"));

			mEditAccount.requestFocus();
			// Account login takes free text, while the mobile tab below switches to a phone
			// keypad.
			mEditAccount.setInputType(InputType.TYPE_CLASS_TEXT);
			setTabButtonStyle();
		} else if (curTab == TiebaSDK.getResIdByName(getActivity(), "mobile_login")) {
			mImageVcode = mImageVcode2;
			mImageVcode1.setVisibility(View.GONE);
			mImageVcode2.setVisibility(View.VISIBLE);

			saveAccount();
			mLoginType = 1;
			restoreAccount();

			mEditAccount.setHint(TiebaSDK.getStringIdByName(mActivity, "tieba_account_mobile"));
			mTextAccountTitle.setText(TiebaSDK.getStringIdByName(mActivity, "tieba_account_mobile"));
			mEditAccount.requestFocus();
			mEditAccount.setInputType(InputType.TYPE_CLASS_PHONE);
			setTabButtonStyle();
		}
	}

	/**
	 * Builds AccountData from the model's user. If the account name is empty, the method shows the
	 * username dialog and returns without saving or closing. Otherwise it saves the account, marks
	 * the user logged in, sends LoginSuccessMessage, broadcasts two sync intents and closes the
	 * fragment.
	 */
	final void loginSucc() {
		AccountData data = new AccountData();
		data.setAccount(mModel.getUser().getUserName());
		// Prefers the password from the model; failing that, it stores mPassword, which login()
		// set to the MD5 hash of the typed password.
		if (mModel.getUser().getPassword() != null) {
			data.setPassword(mModel.getUser().getPassword());
		} else {
			data.setPassword(mPassword);
		}
		data.setID(mModel.getUser().getUserId());
		data.setBDUSS(mModel.getUser().getBDUSS());
		data.setPortrait(mModel.getUser().getPortrait());
		data.setIsActive(1);

		if (mModel.getBasicUserData() != null) {
			data.setTbs(mModel.getBasicUserData().getTbs());
		}

		mAccountData = data;

		if (TextUtils.isEmpty(mAccountData.getAccount())) {
			if (mInputUserNameDialog == null) {
				mInputUserNameDialog = new UserNameDialog(mActivity);
				mInputUserNameDialog.setCallback(new UserNameDialogCallback(this));
			}
			// The dialog is reused across attempts, so it is reset and then refilled with the
			// typed account and the new data.
			mInputUserNameDialog.reset();
			mInputUserNameDialog.setUserName(mEditAccount.getText().toString());
			mInputUserNameDialog.setAccountData(mAccountData);
			mInputUserNameDialog.show();
			return;
		}

		AccountStorage.save(data);
		AppRuntime.setCurrentAccount(mAccountData, mActivity);
		AppRuntime.getInstance().setLoggedIn(true);
		LoginSuccessMessage message = new LoginSuccessMessage(true);
		MessageCenter.getInstance().sendMessage(message);
		AccountStorage.save(data);
		AppRuntime.setCurrentAccount(data, mActivity);

		// BDUSS 以 | 分隔出 bduss 与 ptoken
		String account = data.getAccount();
		// Splits BDUSS on the '|' character; for example, "abc|def" gives bduss "abc" and ptoken
		// "def".
		String bduss = data.getBDUSS();
		String userBduss = bduss.split("\\|")[0];
		String userPtoken = bduss.split("\\|")[1];
		Intent intent = new Intent("com.baidu.tiebadanba.broadcast.syncLogin");
		intent.putExtra("user_name", account);
		intent.putExtra("user_bduss", userBduss);
		intent.putExtra("user_ptoken", userPtoken);
		intent.putExtra("user_id", data.getID());
		mActivity.sendBroadcast(intent);
		Toast.makeText(mActivity, TiebaSDK.getStringIdByName(mActivity, "tieba_login_success"),
				Toast.LENGTH_SHORT).show();

		// The second broadcast carries the BDUSS unsplit, together with the tbs value.
		Intent remoteIntent = new Intent("com.baidu.tiebadanba.broadcast.syncLoginFromRemote");
		remoteIntent.putExtra("user_name", data.getAccount());
		remoteIntent.putExtra("user_bduss", data.getBDUSS());
		remoteIntent.putExtra("user_id", data.getID());
		remoteIntent.putExtra("user_tbs", data.getTbs());
		mActivity.sendBroadcast(remoteIntent);
		closeFragment();
	}

	@Override
	public void closeFragment() {
		// Clears the login info first; the result code below then comes from isLogin as read after
		// that call.
		AppRuntime.getInstance();
		AppRuntime.clearLoginInfo();

		if (mClose) {
			Intent intent = new Intent();
			intent.putExtra("BDUSS", AppRuntime.getBduss());

			Bundle bundle = new Bundle();
			bundle.putString("intent_from", mRequestFrom);
			bundle.putInt("intent_request_code", mRequestCode);
			bundle.putInt("intent_result_code", AppRuntime.getInstance().isLogin() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
			intent.putExtras(bundle);

			AppRuntime.getInstance().setResultIntent(intent);
		}
		super.closeFragment();
	}

	final void loginFail() {
		// Marks the input as wrong so setEditBg switches every row to its "wrong" drawables.
		mIsInputCorrect = false;
		setEditBg();
	}

	final void showVcode() {
		// Clears any earlier code text so a stale code is never sent, and gives the password row
		// the middle drawable because the code row now follows it.
		mIsVcodeShown = true;
		mLayoutVcode.setVisibility(View.VISIBLE);
		mEditVcode.setText(null);

		if (mIsInputCorrect) {
			if (mSkinType == 1) {
				mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_middle_1"));
			} else {
				mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_middle"));
			}
		} else {
			if (mSkinType == 1) {
				mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_middlewrong_1"));
			} else {
				mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_input_middlewrong"));
			}
		}

		// The code field is now required, so this disables login until it is filled.
		validateLogin();
	}

	/**
	 * 刷新验证码图片
	 */
	final void refreshImage(String url) {
		// Cancels the previous image fetch, shows the spinner and blanks the current tab's image.
		// cancelAsyncTask then also cancels and clears any login task, so refreshing the code
		// aborts a login in progress.
		if (mGetImageTask != null) {
			mGetImageTask.cancel();
		}
		mProgressBar.setVisibility(View.VISIBLE);
		mImageVcode.setImageBitmap(null);
		cancelAsyncTask();
		mGetImageTask = new VcodeImageTask(this);
		mGetImageTask.setPriority(3);
		mGetImageTask.execute(url);
	}

	/**
	 * Looks up every view by resource name through TiebaSDK and wires the shared listeners. It
	 * ends with the code row hidden and the login control disabled until the fields are valid.
	 */
	private void initUI() {

		mInputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

		// 控件获取
		mContainer = (RelativeLayout) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "container"));
		mNavigationBar = (NavigationBar) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "view_navigation_bar"));
		// The navigation bar gets a back button on the left and a register text button on the
		// right, each with its own listener class.
		mButtonBack = mNavigationBar.addSystemImageButton(HorizontalAlign.HORIZONTAL_LEFT, NavButtonType.BACK_BUTTON,
				new BackClickListener(this));
		mNavigationBar.setTitleText(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_title_login")));
		mNavigationBar.addTextButton(HorizontalAlign.HORIZONTAL_RIGHT,
				getString(TiebaSDK.getStringIdByName(mActivity, "tieba_account_regedit")),
				new RegisterClickListener(this));
		mEditAccount = (EditText) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "login_edit_account"));
		mEditPassword = (EditText) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "login_edit_password"));
		mEditVcode = (EditText) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "edit_vcode"));
		mLayoutAccount = root.findViewById(TiebaSDK.getResIdByName(getActivity(), "layout_account"));
		mLayoutPassword = root.findViewById(TiebaSDK.getResIdByName(getActivity(), "layout_password"));
		mLayoutVcode = root.findViewById(TiebaSDK.getResIdByName(getActivity(), "layout_vcode"));
		mProgressBar = (ProgressBar) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "image_progress"));
		mImageVcode1 = (ImageView) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "image_vcode1"));
		mImageVcode2 = (ImageView) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "image_vcode2"));
		mImageVcode = mImageVcode1;
		mLoginProgressBar = (ProgressBar) root
				.findViewById(TiebaSDK.getResIdByName(getActivity(), "progress_login"));
		mButtonRefreshVcode = (Button) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "button_vcode_refresh"));
		mButtonAccountDel = (Button) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "button_account_del"));
		mButtonPassDel = (Button) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "button_pass_del"));
		mButtonVcodeDel = (Button) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "button_vcode_del"));
		mTextAccountTitle = (TextView) root.findViewById(TiebaSDK
				.getResIdByName(getActivity(), "text_title_account"));
		mTextError = (TextView) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "text_error"));
		mTextInfo = (TextView) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "text_info"));
		// The info line is shown only for a non-empty info argument; otherwise it keeps its layout
		// visibility.
		if (mInfo != null && mInfo.length() > 0) {
			mTextInfo.setText(mInfo);
			mTextInfo.setVisibility(View.VISIBLE);
		}
		mTextLogin = (TextView) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "text_login"));
		mButtonNormal = (Button) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "normal_login"));
		mButtonMobile = (Button) root.findViewById(TiebaSDK.getResIdByName(getActivity(), "mobile_login"));

		// One handler instance serves all three fields for focus changes, and another serves the
		// password and code fields for editor actions.
		FocusChangeHandler focusChangeHandler = new FocusChangeHandler(this);
		mEditAccount.setOnFocusChangeListener(focusChangeHandler);
		mEditPassword.setOnFocusChangeListener(focusChangeHandler);
		mEditVcode.setOnFocusChangeListener(focusChangeHandler);

		EditorActionHandler editorActionListener = new EditorActionHandler(this);
		mEditPassword.setOnEditorActionListener(editorActionListener);
		mEditVcode.setOnEditorActionListener(editorActionListener);

		mEditAccount.addTextChangedListener(new AccountTextWatcher(this));
		mEditPassword.addTextChangedListener(new PasswordTextWatcher(this));
		mEditVcode.addTextChangedListener(new VcodeTextWatcher(this));

		// 登录按钮
		mLayoutLogin = root.findViewById(TiebaSDK.getResIdByName(getActivity(), "layout_login"));
		// Starts disabled; the text watchers and validateLogin enable it once the required fields
		// are filled.
		mLayoutLogin.setEnabled(false);
		mLayoutLogin.setOnClickListener(new LoginClickListener(this));

		setOnClick();

		// 隐藏验证码
		hideVcode();
	}

	final void hideVcode() {
		// Called at the end of initUI, so the screen always starts with the code row GONE, the
		// password row styled as the bottom piece, and the login state re-checked.
		mIsVcodeShown = false;
		mLayoutVcode.setVisibility(View.GONE);

		if (mIsInputCorrect) {
			mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
					"tieba_login_input_under"));
		} else {
			mLayoutPassword.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
					"tieba_login_input_underwrong"));
		}

		validateLogin();
	}

	@Override
	public void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		mNavigationBar.onChangeSkinType(skinType);
		ThemeColors.setTextSkinType(mTextLogin, skinType);
		ThemeColors.setBackgroundSkinType(mContainer, skinType);
		if (skinType == 1) {
			mTextInfo.setTextColor(getResources().getColor(
					TiebaSDK.getColorIdByName(mActivity, "tieba_skin_1_common_color")));
		} else {
			mTextInfo.setTextColor(0xFF355DBF);
		}
		setEditBg();
		setTabButtonStyle();
	}

	private void setTabButtonStyle() {
		// The selected tab gets the pressed drawable and a highlight text color, while the other
		// tab gets the normal drawable and an unselected color.
		if (mLoginType == 0) {
			if (mSkinType == 1) {
				mButtonNormal.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_pressed_1"));
				mButtonMobile.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_normal_1"));
				mButtonNormal.setTextColor(getResources().getColor(
						TiebaSDK.getColorIdByName(mActivity, "skin_1_common_color")));
				mButtonMobile.setTextColor(getResources().getColor(
						TiebaSDK.getColorIdByName(mActivity, "skin_1_tab_unsel_color")));
			} else {
				mButtonNormal.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_pressed"));
				mButtonMobile.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_normal"));
				mButtonNormal.setTextColor(Color.rgb(50, 137, 203));
				mButtonMobile.setTextColor(Color.BLACK);
			}
		} else if (mLoginType == 1) {
			if (mSkinType == 1) {
				mButtonMobile.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_pressed_1"));
				mButtonNormal.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_normal_1"));
				mButtonMobile.setTextColor(getResources().getColor(
						TiebaSDK.getColorIdByName(mActivity, "skin_1_common_color")));
				mButtonNormal.setTextColor(getResources().getColor(
						TiebaSDK.getColorIdByName(mActivity, "skin_1_tab_unsel_color")));
			} else {
				mButtonMobile.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_pressed"));
				mButtonNormal.setBackgroundResource(TiebaSDK.getDrawableIdByName(mActivity,
						"tieba_login_tab_normal"));
				mButtonMobile.setTextColor(Color.rgb(50, 137, 203));
				mButtonNormal.setTextColor(Color.BLACK);
			}
		}
	}

	final void cancelAsyncTask() {
		// Clearing mTask lets login() start a new request. The image task is only cancelled, and
		// refreshImage replaces it.
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		if (mGetImageTask != null) {
			mGetImageTask.cancel();
		}
	}

	final void register() {
		// Stops any running login or image task before launching registration with FROM_LOGIN.
		cancelAsyncTask();

		RegisterLauncher launch = new RegisterLauncher(mActivity);
		launch.start(FROM_LOGIN);
	}

	final void login() {
		// Runs only when no login task exists, so repeated taps cannot start parallel requests.
		if (mTask == null) {
			String account = mEditAccount.getText().toString();
			// The password is sent as an MD5 hash of its bytes, and the hash is kept in mPassword
			// for loginSucc.
			mPassword = StringUtil.md5(mEditPassword.getText().toString().getBytes());

			// When the code row is shown, an empty code aborts the call before any view is
			// disabled.
			if (account.length() <= 0 || mPassword.length() <= 0
					|| (mIsVcodeShown && StringUtil.isEmpty(mEditVcode.getText().toString()))) {
				return;
			}

			// Locks the inputs and tabs while the request runs; enableViews restores them.
			disableViews();

			StringBuffer urlStrBuf = new StringBuffer(30);
			urlStrBuf.append(TbConfig.SERVER_ADDRESS);
			urlStrBuf.append("c/s/login");

			ArrayList<NameValuePair> anv = new ArrayList<NameValuePair>();
			anv.add(new BasicNameValuePair("un", account));
			anv.add(new BasicNameValuePair("passwd", mPassword));
			// isphone is 0 for account login and 1 for mobile login.
			anv.add(new BasicNameValuePair("isphone", String.valueOf(mLoginType)));

			if (mLayoutVcode != null && mLayoutVcode.getVisibility() == View.VISIBLE) {
				anv.add(new BasicNameValuePair("vcode", mEditVcode.getText().toString()));
				anv.add(new BasicNameValuePair("vcode_md5", mVcodeMd5));
			}
			// This also cancels any running code-image fetch. The URL and parameters go to both
			// the task's constructor and execute.
			cancelAsyncTask();
			mTask = new LoginTask(this, urlStrBuf.toString(), anv);
			mTask.setPriority(3);
			mTask.execute(urlStrBuf.toString(), anv);
		}
	}

	private void disableViews() {
		mEditAccount.setEnabled(false);
		mEditPassword.setEnabled(false);
		mEditVcode.setEnabled(false);
		mButtonRefreshVcode.setEnabled(false);
		mImageVcode.setEnabled(false);

		mButtonAccountDel.setEnabled(false);
		mButtonPassDel.setEnabled(false);
		mButtonVcodeDel.setEnabled(false);

		mButtonNormal.setEnabled(false);
		mButtonMobile.setEnabled(false);

		// The disabled fields are shown in grey text, and enableViews turns them back to black.
		mEditAccount.setTextColor(Color.rgb(0x88, 0x88, 0x88));
		mEditPassword.setTextColor(Color.rgb(0x88, 0x88, 0x88));
		mEditVcode.setTextColor(Color.rgb(0x88, 0x88, 0x88));
	}

	final void enableViews() {
		mEditAccount.setEnabled(true);
		mEditPassword.setEnabled(true);
		mEditVcode.setEnabled(true);
		mButtonRefreshVcode.setEnabled(true);
		mImageVcode.setEnabled(true);

		mButtonAccountDel.setEnabled(true);
		mButtonPassDel.setEnabled(true);
		mButtonVcodeDel.setEnabled(true);

		mButtonNormal.setEnabled(true);
		mButtonMobile.setEnabled(true);

		mEditAccount.setTextColor(Color.BLACK);
		mEditPassword.setTextColor(Color.BLACK);
		mEditVcode.setTextColor(Color.BLACK);
	}

	@Override
	public void onClick(View v) {
		// Each id is resolved by name and compared in turn. Tab buttons switch tabs, the delete
		// buttons clear their field, and the refresh button or either code image reloads
		// mVcodeUrl.
		int id = v.getId();

		if ((id == TiebaSDK.getResIdByName(mActivity, "normal_login"))
				|| (id == TiebaSDK.getResIdByName(mActivity, "mobile_login"))) {
			switchTab(v.getId());
		} else if (id == TiebaSDK.getResIdByName(mActivity, "button_account_del")) {
			mEditAccount.setText(null);
		} else if (id == TiebaSDK.getResIdByName(mActivity, "button_pass_del")) {
			mEditPassword.setText(null);
		} else if (id == TiebaSDK.getResIdByName(mActivity, "button_vcode_del")) {
			mEditVcode.setText(null);
		} else if (id == TiebaSDK.getResIdByName(mActivity, "button_vcode_refresh")
				|| id == TiebaSDK.getResIdByName(mActivity, "image_vcode1")
				|| id == TiebaSDK.getResIdByName(mActivity, "image_vcode2")) {
			refreshImage(mVcodeUrl);
		}
	}

	/**
	 * 统一给button添加监听
	 */
	private void setOnClick() {
		// The fragment itself is the click listener for these buttons, and onClick dispatches on
		// the view id.
		mButtonRefreshVcode.setOnClickListener(this);
		mImageVcode1.setOnClickListener(this);
		mImageVcode2.setOnClickListener(this);
		mButtonNormal.setOnClickListener(this);
		mButtonMobile.setOnClickListener(this);
		mButtonAccountDel.setOnClickListener(this);
		mButtonPassDel.setOnClickListener(this);
		mButtonVcodeDel.setOnClickListener(this);
	}
}
