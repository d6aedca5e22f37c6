/*
 * Shows a thread's posts, or one floor's sub-replies, by loading them through PbModel or
 * SubPbModel and drawing them through PbView. It also handles reply writing through WriteModel,
 * image attachment from the camera or album, praise toggling, and moderator actions through
 * ForumManageModel. Each listener and callback is a separate class that receives this fragment;
 * initUI registers the view listeners and initData registers the model callbacks.
 * onActivityCreated must therefore run initUI before initData, which calls mView.showLoading or
 * showSubPb. Results from pushed fragments come back through onFragmentResult by request code, and
 * closeFragment hands a result intent to AppRuntime and saves the list's scroll state in
 * PbStateManager.
 */
package com.baidu.tieba.pb.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.adp.base.BaseCallback;
import com.baidu.adp.lib.convert.NumberUtil;
import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.ImageViewer;
import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.adp.widget.ListView.OnScrollToBottomListener;
import com.baidu.adp.widget.ListView.OnScrollToTopListener;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.data.AdditionData;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.PraiseData;
import com.baidu.tbadk.core.data.PraiseUser;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.util.CameraUtils;
import com.baidu.tbadk.core.util.ImageUtils;
import com.baidu.tbadk.core.util.PreLoadUtils;
import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.view.ArrowPopupWindow;
import com.baidu.tbadk.core.view.OnToggleListener;
import com.baidu.tbadk.core.view.UserIconBox;
import com.baidu.tbadk.core.view.UserIconHost;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tbadk.distribute.DistributeManager;
import com.baidu.tbadk.img.ImageFileInfo;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tbadk.widget.richText.ImageClickCallback;
import com.baidu.tbadk.widget.richText.RichText;
import com.baidu.tbadk.widget.richText.RichTextCallback;
import com.baidu.tbadk.widget.richText.RichTextElement;
import com.baidu.tbadk.widget.richText.RichTextImageInfo;
import com.baidu.tbadk.widget.richText.TbRichTextView;
import com.baidu.tieba.AppLifecycle;
import com.baidu.tieba.account.LoginFragment;
import com.baidu.tieba.compatible.CompatibleUtile;
import com.baidu.tieba.data.PbData;
import com.baidu.tieba.data.PostData;
import com.baidu.tieba.data.SubPbData;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tieba.frs.PraiseModel;
import com.baidu.tieba.util.AntiAction;
import com.baidu.tieba.util.AntiHelper;
import com.baidu.tieba.util.AntiSource;
import com.baidu.tieba.util.IntentListHelper;
import com.baidu.tieba.model.DelPostResult;
import com.baidu.tieba.model.ForbidUserResult;
import com.baidu.tieba.model.ForumManageModel;
import com.baidu.tieba.model.GoodListResult;
import com.baidu.tieba.model.ImageModel;
import com.baidu.tieba.model.PostWriteListener;
import com.baidu.tieba.model.WriteModel;
import com.baidu.tieba.pb.sub.SubPbLoadListener;
import com.baidu.tieba.pb.sub.SubPbModel;
import com.baidu.tieba.write.AtListFragment;
import com.baidu.tiebasdk.TiebaSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 贴子详情页
 */
public class PbFragment extends BaseFragment implements View.OnTouchListener, UserIconHost, RichTextCallback {
	private View root;
	/**
	 * Time window in milliseconds used by onTouch. A touch-down less than 1000 ms after
	 * praiseStopTime sets isPraiseToServer to false, which suppresses the press animation, both
	 * release animations and the runnables they post.
	 */
	private static final long PRAISE_STOP_TIME = 1000;
	/**
	 * onLinkClicked takes the text after the last "/" of this match as the thread id. For example,
	 * a lowercased link containing "/p/12345?see_lz=1" matches "/p/12345" and yields "12345".
	 */
	private static final Pattern pbPattern0 = Pattern.compile("(/p/){1}\\d+"); // 匹配帖子地址的pattern
	/**
	 * The class [?|&] also accepts a literal "|" before kz=. For example, "...?a=1&kz=678&pn=2"
	 * matches "&kz=678", and the text after the last "=" gives the thread id "678".
	 */
	private static final Pattern pbPattern1 = Pattern.compile("[?|&]kz=[^&]+"); // 匹配帖子地址的pattern
	/**
	 * Picks the forum name from a kw= parameter, up to the next "&". The name is taken from the
	 * lowercased URL as it is, with no URL decoding.
	 */
	private static final Pattern frsPattern0 = Pattern.compile("[?|&]kw=[^&]+"); // 匹配贴吧名字
	/**
	 * onLinkClicked tries its three patterns only when the lowercased link contains this host. Any
	 * other link goes straight to LinkDispatcher.
	 */
	private static final String domain_name = "tieba.baidu.com";
	private static final int EVENT_LIST_LOAD_CHANGE_MARK = 2;

	public static final String HAS_SHOWN_PB_GUIDE = "has_shown_pb_guide";
	public final static String KEY_MARK = "mark";

	public final static String KEY_IS_SUB_PB = "is_sub_pb";
	public final static String KEY_POST_ID = "post_id";

	public static final String KEY_IS_GOOD = "is_good";
	public static final String KEY_IS_TOP = "is_top";

	public final static String KEY_SQUENCE = "squence";
	public final static String KEY_IS_AD = "is_ad";
	public final static String KEY_HOST_ONLY = "host_only";
	public final static String KEY_THREAD_TIME = "thread_time";
	public final static String KEY_IS_PV = "is_pv";
	public final static String KEY_FORUM_NAME = "forum_name";
	public final static String KEY_THREAD_ID = "thread_id";
	public final static String KEY_ST_TYPE = "st_type";
	public final static String KEY_MSG_ID = "msg_id";
	public final static String KEY_FROM_FRS = "from_frs";

	/**
	 * TID and TYPE go into the result intent. closeActivityAfterDelPost writes type 0 after the
	 * thread is deleted, and closeFragment writes type 2 when the top or good state changed and no
	 * deletion intent exists.
	 */
	public static final String KEY_INTENT_TID = "tid";
	public static final String KEY_INTENT_TYPE = "type";
	/**
	 * closeFragment adds these three extras when isPrasieFromMeChanged is set. The like-num key
	 * actually carries the thread's isLike flag, or 0 when the thread has no praise data.
	 */
	public static final String KEY_INTENT_PRAISE_CHANGED = "praise_changed";
	public static final String KEY_INTENT_PRAISE_CHANGEDTID = "praise_changed_tid";
	public static final String KEY_INTENT_PRAISE_IS_LIKE_NUM = "praise_like_num";

	public static final String KYE_IS_START_FOR_RESULT = "is_start_for_result";
	public static final String START_FOR_RESULT = "1";

	public static final String KEY_FROM_MARK = "from_mark";
	public final static String KEY_INTENT_EXTRA_PB_CACHE_KEY = "extra_pb_cache_key";

	public static final String KEY_INTENT_TOP_DATA = "top_data";
	public static final String KEY_INTENT_GOOD_DATA = "good_data";
	public static final String KEY_FROM = "from";

	public static final int ACTIVITY_RESULT_DELETE = 1;

	public static final String PHOTO_NAME = "photo_name";

	/**
	 * Set only by a successful finishTopGoodTask. closeFragment reads it to decide whether to add
	 * the type 2 top/good extras.
	 */
	private boolean mThreadTypeChanged = false;
	/**
	 * Built by closeActivityAfterDelPost. When it is non-null, closeFragment reuses it as the
	 * result intent and skips the top/good extras, so a deletion result takes precedence.
	 */
	private Intent mDelResultIntent = null;
	/**
	 * Restored from the saved bundle or from the "intent_request_code" argument. closeFragment
	 * echoes it back in the result intent.
	 */
	private int mRequestCode = 0;
	private String mFrom;

	public static final String PHONE = "2";
	public static final String MOBILE = "1";
	static int FROM_PB = 2;
	public static final String FROM_PB_TYPE = "from_pb";

	/**
	 * Shared with the rich-text rendering through getImageViewPool. Unlike the text and user-icon
	 * pools, it exists from construction rather than from onActivityCreated.
	 */
	private final ObjectPool<ImageView> mImageViewPool = new ObjectPool<ImageView>(new PbImageViewFactory(this), 8, 0);

	public static final String FROM_BAIDU_SEARCHBOX = "from_baidu_searchbox";

	/**
	 * The caller is hidden, not removed, so its view state survives. The new instance is added
	 * under the tag "pb_fragment" and placed on the back stack so that Back returns to the caller.
	 * commitAllowingStateLoss lets the push happen even after the activity has saved its state, at
	 * the cost of the transaction not being restored.
	 */
	public static void startFragment(FragmentActivity activity, Fragment from, Bundle bundle, int layoutId) {
		PbFragment fragment = new PbFragment();
		fragment.setArguments(bundle);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.hide(from);
		ft.add(layoutId, fragment, "pb_fragment");
		ft.show(fragment);
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Created in onActivityCreated with size 8. Until then, getTextViewPool and getUserIconPool
	 * return null.
	 */
	private ObjectPool<TextView> mTextViewPool;
	private ObjectPool<TbImageView> mUserIconPool;

	private final ObjectPool<LinearLayout> mTextVoiceViewPool = new ObjectPool<LinearLayout>(new TextVoiceViewFactory(
			this), 15, 0);

	/**
	 * Messages on this handler are processed by PbHandlerCallback, which receives this fragment.
	 * The handler is bound to the thread that constructs the fragment.
	 */
	final Handler mHandler = new Handler(new PbHandlerCallback(this));

	/**
	 * A static flag, so one value applies to every instance. In initData it decides whether a
	 * missing container id falls back to the "fragment_container" resource. In onLinkClicked it
	 * decides which container id a forum link uses.
	 */
	public static boolean isFromThread = false;

	public static void setFromThread(boolean fromThread) {
		isFromThread = fromThread;
	}

	/**
	 * Built the first time showDownloadDialog runs and reused by every later call.
	 */
	private AlertDialog mDownloadDialog;
	FragmentActivity mActivity;

	public PbFragment() {
	}

	String mRequestFrom;
	String mReplyPostId;
	/**
	 * resumeKeyboard re-shows the keyboard only while this is true and clears it first, so each
	 * true value triggers at most one re-show.
	 */
	private boolean isShowKeyboard = false;

	/**
	 * Passes the host-only state so the menu can reflect the current filter.
	 */
	public void openMore() {
		mView.showMoreMenu(mPbModel.isHostOnly());
	}

	/**
	 * Builds a two-item chooser (take photo, album) whose choice SelectImageItemListener handles.
	 * The builder is rebuilt on every call, but the dialog is created only once, so later calls
	 * keep the first dialog.
	 */
	protected void initializeSelectImageDialog() {
		String[] items = new String[] { getString(TiebaSDK.getStringIdByName(mActivity, "tieba_take_photo")),
				getString(TiebaSDK.getStringIdByName(mActivity, "tieba_album")) };
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_operation")));
		SelectImageItemListener selectImageItemListener = new SelectImageItemListener(this);
		builder.setItems(items, selectImageItemListener);

		if (mSelectImageDialog == null) {
			mSelectImageDialog = builder.create();
			mSelectImageDialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * The models below are created in initData. Methods such as onPause, onDestroy and doPraise
	 * dereference them and so assume onActivityCreated has run.
	 */
	PbModel mPbModel = null;

	PbReplyView mPbReplyView = null;

	WriteModel mWriteModel = null;
	private ImageModel mImageModel = null;
	SubPbModel mSubPbModel = null;
	ForumManageModel mForumManageModel = null;
	PbView mView = null;

	/**
	 * Wraps mPbReplyView's view with an arrow background. onPbKeyDown dismisses it on Back before
	 * anything else.
	 */
	ArrowPopupWindow mReplyPopWindow = null;
	boolean isPrasieFromMeChanged = false;
	/**
	 * doPraise sends a request only while this is false, and sets it to true before checking the
	 * thread. It stays true until other code clears it.
	 */
	boolean isPraiseDoing = false;
	/**
	 * Recomputed on every touch-down on the praise view. When it is false, doPraise sends nothing
	 * and the release animations are skipped.
	 */
	private boolean isPraiseToServer = true;
	long praiseStopTime = 0;
	/**
	 * The container into which Login, mention-list, forum and nested thread fragments are pushed.
	 * It is saved and restored across recreation.
	 */
	int mContainerLayoutId = 0;

	/**
	 * The listener fields below are separate classes that each receive this fragment. initUI
	 * registers the view listeners on mView, and initData registers the model callbacks.
	 */
	private final View.OnClickListener mCommonOnClickListener = new PbClickListener(this);

	private final LoadDataCallBack mLoadDataCallBack = new PbLoadCallback(this);

	private final View.OnClickListener mPhotoOnClickListener = new PbFromClickListener(this);

	private final AbsListView.OnScrollListener mOnScrollListener = new PbScrollListener(this);

	private final AbsListView.OnScrollListener mOnSubScrollListener = new PbSimpleScrollListener(this);

	private final SubPbLoadListener mSubPbCallBack = new SubPbCallback(this);

	private final PostWriteListener mOnPostWriteCallback = new WriteCallback(this);

	private final BaseCallback mForumManageCallBack = new ForumManageCallBack(this);

	private final PbToggleCallback mLoadPbDataListener = new LoadPbDataListener(this);

	private final OnPullRefreshListener mOnPullRefreshLisner = new PullRefreshListener(this);

	private final OnScrollToBottomListener mOnScrollToBottom = new ScrollToBottomListener(this);

	private final OnScrollToTopListener mOnScrollToTop = new ScrollToTopListener(this);

	private final DialogInterface.OnClickListener mSelectImageListener = new SelectImageListener(this);

	private final BaseCallback mLoadImageCallBack = new LoadImageCallBack(this);

	private final TaskCallback onSubPbAnimEndListener = new SubPbAnimEndListener(this);

	/**
	 * Written by getImage with the position of the matched element inside its floor's element
	 * list, not with the image count.
	 */
	int imgIndex = 0;
	private final ImageClickCallback mOnImageClickListener = new ImageClickListener(this);
	/**
	 * Set by getImageIndex when the floor being scanned is the source floor. No method in this
	 * class clears it.
	 */
	boolean index_valid = false;
	PostData postData = null;

	final DialogInterface.OnClickListener mOnCopyClickListener = new CopyClickListener(this);

	private final View.OnLongClickListener mOnLongClickListener = new LongClickListener(this);

	private final OnToggleListener mNoNetworkChangeListener = new NoNetworkChangeListener(this);

	boolean isPaused = false;
	/**
	 * The list view layer captured in onPause. A value of 1 makes onPause call noneViewGpu and
	 * onResume call closeViewGpu on the list.
	 */
	private int mListViewLayer = 0;

	AlertDialog mSelectImageDialog;

	/**
	 * Taken from the host activity's "TibaStatic.StartTime" extra, which defaults to -1 when the
	 * extra is absent. The current time is used only when the activity has no intent at all.
	 */
	long initTime = -1;

	/**
	 * Sends one praise request using the thread's current isLike state, which is 0 when the thread
	 * has no praise data. It is skipped while a request is in flight or when the last touch-down
	 * fell inside the PRAISE_STOP_TIME window.
	 */
	final void doPraise() {
		if (!isPraiseDoing && isPraiseToServer) {
			isPraiseDoing = true;
			ThreadData threadData = mPbModel.getData().getThread();
			if (threadData != null) {
				int isLike = threadData.getPraise() == null ? 0 : threadData.getPraise().getIsLike();
				if (praiseYModel != null) {
					PraiseModel.sendPraise(threadData.getForumId(), threadData.getTid(), isLike, "pb");
				}
			}
		}
	}

	/**
	 * Applies a praise change to the local thread data and the label without a reload. A like adds
	 * the current account at the head of the user list and increments the count. An unlike
	 * decrements the count and removes the first user whose id matches the account. For example,
	 * with 4 praises an unlike leaves 3 and the label shows "3". With 1 praise it leaves 0, and
	 * the label falls back to the default praise text because the count is below 1.
	 */
	final void updatePraiseData(int isLike) {
		String praiseNum = "";

		ThreadData threadData = mPbModel.getData().getThread();
		if (isLike == 1) {
			PraiseData praiseData = threadData.getPraise();
			AccountData account = AppRuntime.getAccountData();

			if (account != null) {
				PraiseUser user = new PraiseUser();
				user.setName_show(account.getAccount());
				user.setPortrait(account.getPortrait());
				user.setUserId(account.getID());
				// The first praise on a thread creates the PraiseData with a count of exactly 1.
				if (praiseData == null) {
					PraiseData newPraiseData = new PraiseData();
					newPraiseData.setIsLike(isLike);
					newPraiseData.setNum(1);
					newPraiseData.getUser().add(0, user);
					threadData.setPraise(newPraiseData);
				}else {
					threadData.getPraise().getUser().add(0, user);
					threadData.getPraise().setNum(threadData.getPraise().getNum() + 1);
					threadData.getPraise().setIsLike(isLike);
				}
				
			}
			if (threadData.getPraise().getNum() < 1) {

				praiseNum = getResources().getString(
						TiebaSDK.getStringIdByName(mActivity, "tieba_frs_item_praise_text"));
			} else {
				praiseNum = threadData.getPraise().getNum() + "";
			}
			mView.setPraiseNum(praiseNum, true);
		}else {
			threadData.getPraise().setIsLike(isLike);
			threadData.getPraise().setNum(threadData.getPraise().getNum() - 1);
			ArrayList<PraiseUser> users = threadData.getPraise().getUser();
			if (users != null) {
				PraiseUser tempUser = null;
				for (PraiseUser user : users) {
					// Removes only the first entry for the current account, so a duplicate entry
					// would remain.
					if (user.getUserId().equals(AppRuntime.getAccountData().getID())) {
						tempUser = user;
						break;
					}
				}
				if (tempUser != null) {
					threadData.getPraise().getUser().remove(tempUser);
				}
			}
			if (threadData.getPraise().getNum() < 1) {

				praiseNum = getResources().getString(
						TiebaSDK.getStringIdByName(mActivity, "tieba_frs_item_praise_text"));
			} else {
				praiseNum = threadData.getPraise().getNum() + "";
			}

			mView.setPraiseNum(praiseNum, false);
		}

		// In host-only mode the whole adapter is redrawn; otherwise only the praise area is
		// refreshed from the page data.
		boolean isOwner = mPbModel.isHostOnly();
		if (isOwner) {
			mView.getAdapter().notifyDataSetChanged();
		} else {
			PbData pbData = mPbModel.getData();
			mView.refreshPraise(pbData);
		}

	}

	/**
	 * Receives results through PraiseCallback. initData gives it this fragment's unique id and
	 * registers it.
	 */
	PraiseModel praiseYModel = new PraiseModel(new PraiseCallback(this));

	String mDisableAudioMessage = null;

	/**
	 * Holds the images chosen for the reply. It is saved under WRITE_IMAGES, may be replaced by
	 * the restored copy in initData, and is then capped at 10.
	 */
	WriteImagesInfo writeImagesInfo = new WriteImagesInfo();
	/**
	 * The camera file name. getCameraData builds the path from it, so it is saved under PHOTO_NAME
	 * to survive a recreation that happens while the camera is open.
	 */
	String photoName;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (mPbModel != null) {
			mPbModel.saveToBundle(outState);
			// The sub-floor model is saved only in sub-floor mode, matching initData, which
			// restores it only in that mode.
			if (mPbModel.isSubPb()) {
				mSubPbModel.saveToBundle(outState);
			}
		}

		outState.putSerializable(WRITE_IMAGES, writeImagesInfo);
		outState.putString(PHOTO_NAME, photoName);
		// These three keys are read back by the restore branch of initData.
		outState.putInt("pb_request_code", mRequestCode);
		outState.putString("pb_request_from", mRequestFrom);
		outState.putInt("pb_container_layout_id", mContainerLayoutId);

	}

	public static final String IS_CUSTOM = "is_custom";
	public static final String WRITE_IMAGES = "write_images";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = getActivity();
		// ADJUST_PAN is used while attaching; onResume switches to ADJUST_RESIZE.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// The HTTP and notice setup runs once per process, guarded by AppRuntime's initialized
		// flag.
		if (!AppRuntime.isInitialized()) {
			AppLifecycle.initHttp();
			AppLifecycle.initNotices();
			AppRuntime.setInitialized(true);
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater);
	}

	private View initView(LayoutInflater inflater) {
		// The layout is looked up by name at runtime. It is inflated with a null parent, so the
		// root's XML layout params are not resolved against the container.
		View mainView = inflater.inflate(TiebaSDK.getLayoutIdByName(mActivity, "tieba_new_pb_activity"), null);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here. The pools must exist before the view renders, initUI must create
		// mView before initData calls showLoading or showSubPb, and initApp runs last.
		mActivity = getActivity();
		Intent intent = mActivity.getIntent();
		if (intent != null) {
			initTime = intent.getLongExtra("TibaStatic.StartTime", -1);
		} else {
			initTime = System.currentTimeMillis();
		}
		mListViewLayer = 0;
		mTextViewPool = TbRichTextView.createTextViewPool(mActivity, 8);
		mUserIconPool = UserIconBox.createUserIconPool(mActivity, 8);
		initUI();
		initData(savedInstanceState);
		if (!AppRuntime.isDistributeStarted()) {
			DistributeManager.getInstance().start();
		}
		// 启动一些初始化
		initApp();
	}

	@Override
	public void onPause() {
		isPaused = true;
		super.onPause();
		BdListView listView = getListView();
		// Captures the layer type before leaving so onResume can make the matching GPU call.
		mListViewLayer = CompatibleUtile.getInstance().getViewLayer(listView);
		if (mListViewLayer == 1) {
			CompatibleUtile.getInstance().noneViewGpu(listView);
		}
		if (mView != null) {
			mView.onPause();
		}
		// 当离开回复页面的时候需要存储数据
		if (!mPbModel.isSubPb()) {
			WriteData writeData = mWriteModel.getWriteData();
			if (writeData == null) {
				writeData = new WriteData(1);
				writeData.setThreadId(mPbModel.getThreadId());
				writeData.setWriteImagesInfo(writeImagesInfo);
			}
			writeData.setContent(mView.getReplyContent());
		}
	}

	@Override
	public void onResume() {
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		isPaused = false;
		super.onResume();
		AppRuntime.setForeground(true);
		if (mListViewLayer == 1) {
			CompatibleUtile.getInstance().closeViewGpu(getListView());
		}
		// If the no-network banner is showing, it is hidden as soon as an active network is
		// available again.
		if (mView.getNoNetworkView() != null && mView.getNoNetworkView().getVisibility() == View.VISIBLE) {
			ConnectivityManager manager = (ConnectivityManager) mActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();

			if (networkinfo != null && networkinfo.isAvailable()) {
				mView.getNoNetworkView().setVisible(false);
			}
		}

		// Re-applies skin type 0 to the view and the banner, then refreshes the list.
		onChangeSkinType(0);

		mView.pbListView.refresh();

	}

	@Override
	public void onChangeSkinType(int skinType) {
		super.onChangeSkinType(skinType);
		mView.onChangeSkinType(skinType);
		if (mView.getNoNetworkView() != null) {
			mView.getNoNetworkView().onChangeSkinType(skinType);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// The page view is reported only after both the forum and the thread have loaded. A thread
		// id that does not parse as a number is sent as 0.
		if (mPbModel != null && mPbModel.getData() != null && mPbModel.getData().getForum() != null
				&& mPbModel.getData().getThread() != null) {
			DistributeManager.getInstance().sendPv(mActivity, "pb", mPbModel.getData().getForum().getId(),
					NumberUtil.toLong(mPbModel.getData().getThread().getTid(), 0));
		}
	}

	@Override
	public void onDestroy() {
		// The models are torn down before the view, so their callbacks do not act on a destroyed
		// view.
		mPbModel.destroy();
		WriteModel writeModel = mWriteModel;
		mImageModel.cancelLoadData();
		mSubPbModel.destroy();
		mForumManageModel.cancelLoadData();
		mView.onDestroy();
		super.onDestroy();

	}

	private void initUI() {
		root = getView();
		// The root view is made focusable and given focus so that PbKeyListener receives key
		// events, including Back.
		getView().setFocusableInTouchMode(true);
		getView().setFocusable(true);
		getView().requestFocus();
		getView().setOnKeyListener(new PbKeyListener(this));
		mView = new PbView(mActivity, this, mCommonOnClickListener);
		mPbReplyView = new PbReplyView(mActivity, mCommonOnClickListener);
		mReplyPopWindow = new ArrowPopupWindow(mActivity, mPbReplyView.getView(), this.getResources().getDrawable(
				TiebaSDK.getDrawableIdByName(mActivity, "tieba_bg_collect")), null);
		mView.setOnViewActionListener(new PbViewCallback(this));

		mView.setOnScrollListener(mOnScrollListener);

		mView.setOnSubScrollListener(mOnSubScrollListener);

		mView.setPhotoClickListener(mPhotoOnClickListener);

		mView.setOnScrollToBottomListener(mOnScrollToBottom);

		mView.setOnScrollToTopListener(mOnScrollToTop);

		mView.setSelectImageListener(mSelectImageListener);

		mView.setOnPullRefreshListener(mOnPullRefreshLisner);

		mView.setOnImageClickListener(mOnImageClickListener);

		mView.setOnLongClickListener(mOnLongClickListener);

		mView.setSubPbAnimEndListener(onSubPbAnimEndListener);

		mView.setNetworkChangeListener(mNoNetworkChangeListener);

		mView.setLoadPbDataListener(mLoadPbDataListener);

		initializeSelectImageDialog();
		ScreenUtils.init(mActivity);

		// Records portrait or landscape in AppRuntime. Any other orientation value leaves it
		// unchanged, and exceptions are swallowed.
		checkOrientation();
	}

	private void checkOrientation() {
		try {
			if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				AppRuntime.setPortrait(false);
			} else if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				AppRuntime.setPortrait(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * On a fresh start everything is read from getArguments(), so arguments are required. On a
	 * restore only the saved bundle is used.
	 */
	private void initData(Bundle savedInstanceState) {
		mPbModel = new PbModel(mActivity);
		mPbModel.setLoadDataCallBack(mLoadDataCallBack);
		mWriteModel = new WriteModel();
		mWriteModel.setPostWriteListener(mOnPostWriteCallback);
		mImageModel = new ImageModel();
		mImageModel.setLoadDataCallBack(mLoadImageCallBack);
		mSubPbModel = new SubPbModel(mActivity);
		mSubPbModel.setSubPbCallBack(mSubPbCallBack);
		mForumManageModel = new ForumManageModel();
		mForumManageModel.setLoadDataCallBack(mForumManageCallBack);
		// On restore, the request code, origin and container id come from the saved bundle;
		// otherwise they come from the arguments.
		if (savedInstanceState != null) {
			mPbModel.initWithBundle(savedInstanceState);
			mRequestCode = savedInstanceState.getInt("pb_request_code", 0);
			mRequestFrom = savedInstanceState.getString("pb_request_from");
			mContainerLayoutId = savedInstanceState.getInt("pb_container_layout_id", 0);
		} else {
			Bundle bundle = new Bundle();
			bundle = getArguments();
			mRequestCode = bundle.getInt("intent_request_code", 0);
			mRequestFrom = bundle.getString("intent_from");
			// For a thread-origin start, a missing container id defaults to the
			// "fragment_container" resource. Otherwise it defaults to 0 and is also published
			// through AppRuntime.
			if (isFromThread) {
				mContainerLayoutId = bundle.getInt(FrsFragment.CONTAINER_LAYOUT_ID,
						TiebaSDK.getResIdByName(mActivity, "fragment_container"));
			} else {
				mContainerLayoutId = bundle.getInt(FrsFragment.CONTAINER_LAYOUT_ID, 0);
				AppRuntime.setContainerLayoutId(mContainerLayoutId);
			}

			mPbModel.initWithBundle(bundle);
		}
		// A host activity intent carrying request_code 18003 flags the model with setFromSearch.
		if (mActivity.getIntent().getIntExtra("request_code", -1) == 18003) {
			mPbModel.setFromSearch(true);
		}
		// The model's cache key is shared through PbStateManager.state; closeFragment later saves
		// the list scroll state into the same state object.
		PbStateManager.state.setCacheKey(mPbModel.getCacheKey());
		if (!mPbModel.isSubPb()) {
			mPbModel.loadData();
			mView.showLoading();
		} else {
			if (savedInstanceState != null) {
				mSubPbModel.initWithBundle(savedInstanceState);
			} else {
				Bundle bundle = new Bundle();
				bundle = getArguments();
				mSubPbModel.initWithBundle(bundle);
			}
			mReplyPostId = mSubPbModel.getPostId();
			String from = mSubPbModel.getFrom();
			// Replies reached from "mention" or "person_post_reply" with a known post id open the
			// reply-focused sub-floor layout; every other case opens the plain sub-floor view.
			if (from != null
					&& ("mention".equals(mSubPbModel.getFrom()) || from.equals("person_post_reply"))
					&& mReplyPostId != null) {
				mView.showSubPbForReply();
			} else {
				mView.showSubPb();
			}

			mSubPbModel.loadData();
		}
		if (savedInstanceState != null) {
			writeImagesInfo = (WriteImagesInfo) savedInstanceState.getSerializable(WRITE_IMAGES);
			photoName = savedInstanceState.getString(PHOTO_NAME);
		}
		// Applied after any restore, so a restored selection is also capped at 10 images.
		writeImagesInfo.setMaxImagesAllowed(10);
		praiseYModel.setUniqueId(getUniqueId());
		praiseYModel.register();
		if (savedInstanceState != null) {
			mFrom = savedInstanceState.getString(KEY_FROM);
		} else {
			mFrom = getArguments().getString(KEY_FROM);
		}
		FROM_BAIDU_SEARCHBOX.equals(mFrom);

	}

	/**
	 * Delegates to PbModel and passes on its boolean result unchanged.
	 */
	public boolean loadPreData(boolean intercept) {
		return mPbModel.loadPrePage(intercept);
	}

	/**
	 * When the user is not logged in, it pushes LoginFragment with the given request code and this
	 * fragment's tag so the result returns to onFragmentResult, and returns false so the caller
	 * stops. It returns true when a login exists.
	 */
	final boolean checkLogin(int requestCode) {
		if (AppRuntime.getInstance().isLogin() == false) {
			Bundle bundle = new Bundle();
			bundle.putInt("intent_request_code", requestCode);
			bundle.putString("intent_from", mFragmentTag);
			bundle.putBoolean("close", true);
			bundle.putString("info", getString(TiebaSDK.getStringIdByName(mActivity, "tieba_login_to_use")));
			bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, mContainerLayoutId);
			LoginFragment.startFragment(mActivity, this, bundle, mContainerLayoutId);

			return false;
		}
		return true;
	}

	public void displayNoNetWorkView() {
		if (mView.getNoNetworkView() != null) {
			mView.getNoNetworkView().setVisible(true);
		}
	}

	public void hideNoNetWorkView() {
		if (mView.getNoNetworkView() != null) {
			mView.getNoNetworkView().setVisible(false);
		}
	}

	final void showAntiInfo(AntiData anti, String text) {
		// Any of the four block states hands the anti data to AntiHelper; otherwise the plain text
		// is shown as a toast. In main mode the forum and user come from the loaded page data; in
		// sub-floor mode the forum comes from the sub-floor data and the user from the current
		// account.
		if (AntiHelper.isForumBlocked(anti) || AntiHelper.isUserBlocked(anti) || AntiHelper.isNeedVerify(anti)
				|| AntiHelper.isNeedActivation(anti)) {
			if (!mPbModel.isSubPb()) {
				anti.setBlock_forum_name(mPbModel.getData().getForum().getName());
				anti.setBlock_forum_id(mPbModel.getData().getForum().getId());
				anti.setUser_name(mPbModel.getData().getUserData().getUserName());
				anti.setUser_id(mPbModel.getData().getUserData().getUserId());
			} else {
				anti.setBlock_forum_name(mSubPbModel.getSubPbData().getForum().getName());
				anti.setBlock_forum_id(mSubPbModel.getSubPbData().getForum().getId());
				anti.setUser_name(AppRuntime.getAccountName());
				anti.setUser_id(AppRuntime.getCurrentAccountId());
			}
			AntiHelper.handleAnti(mActivity, anti, AntiAction.REPLY, AntiSource.PB);
			return;

		} else {
			mView.showToast(text);
		}
	}

	/**
	 * 11025 and 11026 open the mention list with 12004 and 12005, whose results come back here.
	 * 12004 adds the names to the main reply and 12005 to the sub-floor reply.
	 */
	@Override
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// A null text makes postWrite send the main editor content.
			case 11001:
				postWrite(null);
				break;
			case 11025: {
				Bundle bundle = new Bundle();
				bundle.putInt("intent_request_code", 12004);
				bundle.putString("intent_from", mFragmentTag);
				bundle.putBoolean("is_need_multiple", true);
				AtListFragment.startFragment(mActivity, this, bundle, mContainerLayoutId);
			}
				break;
			case 11026: {
				Bundle bundle = new Bundle();
				bundle.putInt("intent_request_code", 12005);
				bundle.putString("intent_from", mFragmentTag);
				bundle.putBoolean("is_need_multiple", true);
				AtListFragment.startFragment(mActivity, this, bundle, mContainerLayoutId);
			}
				break;
			case 11027:
				// Passing the reply post id makes postWrite use the sub-floor editor content.
				postWrite(mView.getReplyPostId());
				break;
			case CameraUtils.REQUEST_CAMERA:
				getCameraData(data);
				if (writeImagesInfo.size() - 1 >= 0 && writeImagesInfo != null
						&& writeImagesInfo.getChosedFiles() != null) {
					writeImagesInfo.getChosedFiles().size();
				}
				break;
			case ImageViewer.REQUEST_ALBUM:
				getResData(data, true);
				break;
			case 12004: {
				resumeKeyboard();
				ArrayList<String> pics = IntentListHelper.getStringList(data);
				if (pics != null) {
					mView.addAtNames(pics);
				}
			}
				break;
			case 12005: {
				resumeKeyboard();
				new Handler().postDelayed(new CameraRefreshRunnable(this), 200);
				ArrayList<String> pics = IntentListHelper.getStringList(data);
				if (pics != null) {
					mView.addSubAtNames(pics);
				}
			}
				break;
			// Discards the draft and its uploaded temp images, resets the editor, and reloads
			// whichever view is showing. The loading indicator appears only if the main refresh
			// actually started.
			case 12006: {
				WriteData writeData = mWriteModel.getWriteData();
				if (writeData != null) {
					writeData.deleteUploadedTempImages();
				}
				mWriteModel.setWriteData(null);
				mWriteModel.setHasImage(false);
				mView.resetEditor(true);
				if (mView.isSubPbVisible()) {
					mSubPbModel.refresh();
				} else if (mPbModel.refresh()) {
					mView.showLoading();
				}
				mView.setWriteImages(writeImagesInfo, true);
			}
				break;
			// Both codes re-show the keyboard and read the camera file exactly as a capture result
			// does.
			case 12009:
			case 12010:
				resumeKeyboard();
				getCameraData(data);
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case CameraUtils.REQUEST_CAMERA:
				// A cancelled capture deletes the temp camera file.
				deleteTempCameraFile();
				break;
			case ImageViewer.REQUEST_ALBUM:
				// A cancelled album still keeps the last album id the user browsed.
				if (data != null && data.hasExtra("last_album_id")) {
					String albumId = data.getStringExtra("last_album_id");
					writeImagesInfo.setLastAlbumId(albumId);
				}
				break;
			case 12009:
			case 12010:
				resumeKeyboard();
				break;
			default:
				break;
			}
		}

	}

	private void getAlbumData(Intent data) {
		getResData(data, true);
	}

	private void getMotuData(Intent data) {
		getResData(data, false);
	}

	/**
	 * The path is the external storage root, the temp directory and "cameras" joined with
	 * photoName. A non-zero EXIF rotation is corrected by decoding at screen size, rotating, and
	 * overwriting the same file at quality 100. If anything fails, the exception is swallowed and
	 * the image is added unrotated. Each call appends the file as a temporary choice.
	 */
	private void getCameraData(Intent data) {

		String filePath = Environment.getExternalStorageDirectory() + "/" + TbConfig.getTempDirName() + "/cameras/"
				+ photoName;

		if (TextUtils.isEmpty(filePath) == false) {

			try {
				int degree = ImageUtils.getImageOrientation(filePath);
				// 对角度不为0的进行处理,对保存的拍照图片进行矫正
				if (degree != 0) {
					Bitmap original = ImageUtils.decodeSampledBitmap(filePath, ScreenUtils.dipToPx(mActivity,
							ScreenUtils.getScreenWidth(mActivity)), ScreenUtils.dipToPx(mActivity,
							ScreenUtils.getScreenHeight(mActivity)));
					Bitmap rotatedBitmap = ImageUtils.rotateBitmap(original, degree);
					// rotateBitmap can return its input; the original is recycled only when a new
					// bitmap was produced.
					if (original != rotatedBitmap) {
						original.recycle();
					}
					StorageUtil.saveBitmap("cameras", photoName, rotatedBitmap, 100);
					rotatedBitmap.recycle();
				}
			} catch (Exception e) {
			}

			ImageFileInfo dataObj = new ImageFileInfo();
			dataObj.setFilePath(filePath);
			dataObj.setTempFile(true);
			writeImagesInfo.addChooseFile(dataObj);
			writeImagesInfo.updateQuality();
			mView.setWriteImages(writeImagesInfo, true);
		}
		// Once at least one image is chosen, the list is moved with slideTo(23).
		if (writeImagesInfo.getChosedFiles() != null && writeImagesInfo.getChosedFiles().size() > 0) {
			mView.pbListView.slideTo(23);
		}
	}

	/**
	 * 从相册返回
	 * 
	 * @param data
	 */
	private void getResData(Intent data, boolean isAlbum) {

		// Nothing happens when data is null. The "album_result" JSON replaces the selection, and
		// isAlbum is passed on to the view.
		if (data != null) {
			String meg = data.getStringExtra("album_result");
			if (meg != null) {
				writeImagesInfo.parseJson(meg);
				writeImagesInfo.updateQuality();
				if (writeImagesInfo.getChosedFiles() != null) {
					mView.setWriteImages(writeImagesInfo, isAlbum);
				}
			}

			// The list is moved with slideTo(23) whenever images are selected, even when no
			// "album_result" extra arrived.
			if (writeImagesInfo.getChosedFiles() != null && writeImagesInfo.getChosedFiles().size() > 0) {
				mView.pbListView.slideTo(23);
			}
		}
	}

	private void deleteTempCameraFile() {
		new DeleteTempFileTask(this).execute(new Void[0]);
	}

	/**
	 * The flag is cleared before posting so that repeated results do not queue several re-shows.
	 * The zero-delay post runs after the current result handling finishes.
	 */
	private void resumeKeyboard() {
		if (isShowKeyboard) {
			isShowKeyboard = false;
			new Handler().postDelayed(new ResumeKeyboardRunnable(this), 0);
		}
	}

	/**
	 * A null text means a main reply; any other value means a sub-floor reply, and only the
	 * null/non-null distinction is read here. The draft is created lazily, with images attached in
	 * main mode only. The content is taken from the matching editor and the voice is cleared, with
	 * a duration of -1. The progress indicator appears only when startPostWrite reports that it
	 * started.
	 */
	final void postWrite(String text) {
		if (mWriteModel.getWriteData() == null) {
			if (!mPbModel.isSubPb()) {
				WriteData writeData = mPbModel.createWriteData(text);
				writeData.setWriteImagesInfo(writeImagesInfo);
				mWriteModel.setHasImage(writeImagesInfo.size() > 0);
				mWriteModel.setWriteData(writeData);
			} else {
				WriteData data = mSubPbModel.createWriteData();
				mWriteModel.setWriteData(data);
			}
		}

		if (mWriteModel.getWriteData() != null) {
			if (text == null) {
				mWriteModel.getWriteData().setContent(mView.getReplyContent());
			} else {
				mWriteModel.getWriteData().setContent(mView.getSubReplyContent());
			}
			mWriteModel.getWriteData().setVoice(null);
			mWriteModel.getWriteData().setVoiceDuringTime(-1);

			if (mWriteModel.startPostWrite()) {
				mView.showWriteProgress();
			}
		}
	}

	@Override
	public BdListView getListView() {
		// Returns null or 0 until initUI has created mView.
		return mView == null ? null : mView.getListView();
	}

	@Override
	public int getRichTextViewId() {
		return mView == null ? 0 : mView.getRichTextViewId();
	}

	@Override
	public int getUserIconViewId() {
		return mView == null ? 0 : mView.getUserIconViewId();
	}

	public ObjectPool<View> getVoiceViewPool() {
		return null;
	}

	@Override
	public ObjectPool<ImageView> getImageViewPool() {
		return mImageViewPool;
	}

	@Override
	public ObjectPool<TextView> getTextViewPool() {
		return mTextViewPool;
	}

	@Override
	public ObjectPool<TbImageView> getUserIconPool() {
		return mUserIconPool;
	}

	@Override
	public void onAtClicked(Context context, String userName) {

	}

	/**
	 * The whole URL is lowercased first, so the extracted ids and forum names are lowercase. The
	 * /p/ pattern is tried first, then kz=, then kw=; the first match opens a fragment and
	 * returns. An exception is logged and falls through to the next pattern. Links on other hosts,
	 * or with no match, go to LinkDispatcher.
	 */
	@Override
	public void onLinkClicked(Context context, String url) {
		String lowerUrl = url.toLowerCase();
		if (lowerUrl.contains(domain_name)) {
			Matcher m0 = pbPattern0.matcher(lowerUrl);
			if (m0.find()) {
				try {
					String threadId = m0.group();
					threadId = threadId.substring(threadId.lastIndexOf("/") + 1);
					Bundle bundle = new Bundle();
					bundle.putInt("intent_request_code", 12004);
					bundle.putString(KEY_THREAD_ID, threadId);
					bundle.putBoolean(KEY_HOST_ONLY, false);
					bundle.putBoolean(KEY_SQUENCE, true);
					bundle.putString(KEY_ST_TYPE, null);
					bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, mContainerLayoutId);
					bundle.putLong("TibaStatic.StartTime", System.currentTimeMillis());
					PbFragment.startFragment(mActivity, this, bundle, mContainerLayoutId);

					return;
				} catch (Exception e) {
					BdLog.error(getClass().getName(), "onClick", e.toString());
				}
			}

			Matcher m1 = pbPattern1.matcher(lowerUrl);
			if (m1.find()) {
				try {
					String threadId = m1.group();
					threadId = threadId.substring(threadId.lastIndexOf("=") + 1);
					Bundle bundle = new Bundle();
					bundle.putInt("intent_request_code", 12004);
					bundle.putString(KEY_THREAD_ID, threadId);
					bundle.putBoolean(KEY_HOST_ONLY, false);
					bundle.putBoolean(KEY_SQUENCE, true);
					bundle.putString(KEY_ST_TYPE, null);
					bundle.putLong("TibaStatic.StartTime", System.currentTimeMillis());
					bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, mContainerLayoutId);
					PbFragment.startFragment(mActivity, this, bundle, mContainerLayoutId);
					return;
				} catch (Exception e) {
					BdLog.error(getClass().getName(), "onClick", e.toString());
				}
			}

			Matcher frsM1 = frsPattern0.matcher(lowerUrl);
			if (frsM1.find()) {
				try {
					String forumName = frsM1.group();
					forumName = forumName.substring(forumName.lastIndexOf("=") + 1);
					Bundle bundle = new Bundle();
					bundle.putString("name", forumName);
					// Forum links from a thread-origin page use this fragment's container;
					// otherwise they use the container id kept by PbModel.
					if (isFromThread) {
						bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, mContainerLayoutId);
						FrsFragment.startFragment(mActivity, this, bundle, mContainerLayoutId);
					} else {
						bundle.putInt(FrsFragment.CONTAINER_LAYOUT_ID, mPbModel.getContainerLayoutId());
						FrsFragment.startFragment(mActivity, this, bundle, mPbModel.getContainerLayoutId());
					}

					return;
				} catch (Exception e) {
					BdLog.error(getClass().getName(), "onClick", e.toString());
				}
			}

		}

		com.baidu.tbadk.core.util.LinkDispatcher.getInstance().dispatch(mActivity, new String[]{url, "", null});

	}

	/**
	 * Opens with cancel on outside touch disabled. Because setCancelable is true, Back can still
	 * dismiss it.
	 */
	private DialogInterface showDownloadDialog() {
		if (mDownloadDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_download_baidu_video_dialog")));
			builder.setPositiveButton(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_install")),
					new InstallClickListener(this));
			builder.setNegativeButton(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_cancel")),
					new CancelClickListener(this));
			builder.setCancelable(true);
			mDownloadDialog = builder.create();
			mDownloadDialog.setCanceledOnTouchOutside(false);
		}
		mDownloadDialog.show();
		return mDownloadDialog;
	}

	@Override
	public void onVideoClicked(Context context, String videoUrl) {
		com.baidu.tbadk.core.util.LinkDispatcher.getInstance().dispatch(mActivity, new String[]{videoUrl, "", null});
		TiebaStatic.eventStat(mActivity, "pb_video", "pbclick", 1);
	}

	/**
	 * Sends the URL to an external video app's activity by explicit class name. If that activity
	 * is missing, an install dialog is shown instead. The click statistic is counted in both
	 * cases.
	 */
	@Override
	public void onVideoP2PClicked(Context context, String videoUrl) {
		Intent intent = new Intent("com.baidu.search.video");
		intent.setClassName("com.baidu.video", "com.baidu.video.ui.ThirdInvokeActivtiy");
		intent.putExtra("bdhdurl", videoUrl);
		intent.putExtra("refer", "http://tieba.baidu.com/p/");
		intent.putExtra("title", "test");

		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 提示下载百度视频
			showDownloadDialog();
		}
		TiebaStatic.eventStat(mActivity, "baidu_video", "click", 1);
	}

	@Override
	public void onSongClicked(Context context, String songUrl) {

	}

	/**
	 * Collects large displayable images of elements with type 8 into imageList, as encoded URLs.
	 * Each collected image from floors before the source floor increments index. index_valid is
	 * set before scanning the source floor, so that floor's images do not add to it. Within the
	 * source floor, each skipped image whose type-8 count is at most imgIndex decrements index, so
	 * the result points at the same image in the filtered list.
	 */
	final int getImageIndex(RichText firstFloor, RichText sourceText, int index, int imgIndex,
			ArrayList<String> imageList) {
		if (firstFloor == sourceText) {
			index_valid = true;
		}
		if (firstFloor != null) {
			int size = firstFloor.getElements().size();
			int count = -1;
			for (int i = 0; i < size; i++) {
				if (firstFloor.getElements().get(i) != null && firstFloor.getElements().get(i).getType() == 8) {
					count++;
					int width = firstFloor.getElements().get(i).getImage().getWidth();
					int height = firstFloor.getElements().get(i).getImage().getHeight();
					boolean isInit = true;
					// An image is skipped when either side is under 80 px or its area is under
					// 10000. For example, 80x100 is skipped because 8000 < 10000, while 100x100 is
					// kept.
					if (width < 80 || height < 80 || (height * width < 10000)) {
						isInit = false;
					}
					if (isInit && firstFloor.getElements().get(i).getImage().isDisplayable()) {
						imageList.add(encodeImageUrl(firstFloor.getElements().get(i)));
						if (!index_valid) {
							index++;
						}
					} else if (firstFloor == sourceText && count <= imgIndex) {
						index--;
					}

				}
			}
		}
		return index;
	}

	/**
	 * Returns null when the model or data is missing, src is null or index is negative. The post
	 * contents are searched first, then each post's addition list in order, stopping at the first
	 * floor that holds a match.
	 */
	final RichText validImage(String src, int index) {
		RichText richText = null;
		if (mPbModel != null && mPbModel.getData() != null && src != null && index >= 0) {
			PbData pb = mPbModel.getData();
			ArrayList<PostData> postList = pb.getPostList();
			richText = getImage(postList, src, index);
			if (richText == null) {
				postList = pb.getPostList();
				int length = postList.size();
				for (int i = 0; i < length; i++) {
					richText = getImage(postList.get(i).getAdditionList(), src, index);
					if (richText != null) {
						break;
					}
				}
			}
		}
		return richText;
	}

	/**
	 * Returns the first floor whose type-8 element has a display source equal to src. A match that
	 * fails the size rule returns null at once and ends the whole search. Within each floor,
	 * elements are compared up to type-8 count index+1, then scanning moves to the next post. For
	 * example, with index 0 the first two type-8 elements of each post are compared. On a match,
	 * the imgIndex field is set to the element's position in the list.
	 */
	private RichText getImage(ArrayList<PostData> postList, String src, int index) {
		RichText firstFloor = null;
		for (int i = 0; i < postList.size(); i++) {
			firstFloor = postList.get(i).getContent();
			if (firstFloor != null) {
				ArrayList<RichTextElement> richTextElements = firstFloor.getElements();
				if (richTextElements != null) {
					int size = richTextElements.size();
					int count = -1;
					for (int j = 0; j < size; j++) {
						if (richTextElements.get(j) != null && richTextElements.get(j).getType() == 8) {
							count++;
							if (richTextElements.get(j).getImage().getDisplaySrc().equals(src)) {
								int width = richTextElements.get(j).getImage().getWidth();
								int height = richTextElements.get(j).getImage().getHeight();
								boolean isInit = true;
								if (width < 80 || height < 80 || (height * width < 10000)) {
									isInit = false;
								}
								if (isInit) {
									imgIndex = j;
									return firstFloor;
								} else {
									return null;
								}
							}
							if (count > index) {
								break;
							}
						}
					}
				}
			}

		}
		return null;
	}

	/**
	 * Returns the original source when there is one, and null when the element has no image info.
	 * Otherwise it builds "width=..&height=..&src=<encoded>" sized so that the area is about M
	 * squared, where M is the max thread image width, keeping the aspect ratio.
	 */
	final String encodeImageUrl(RichTextElement imgElement) {
		StringBuilder buf = new StringBuilder(150);
		RichTextImageInfo imgInfo = imgElement.getImage();
		if (imgInfo == null) {
			return null;
		}
		// 有原图地址时直接使用
		String src = imgInfo.getOriginalSrc();
		if (!StringUtil.isEmpty(src)) {
			return src;
		}

		String url = null;
		// Large images shrink by the factor sqrt(M²/area). For example, with M = 500 a 1000x2000
		// image gives a factor of about 0.3536, so the width is 353 and the height is 707.
		if (imgInfo.getHeight() * imgInfo.getWidth() > TbConfig.getThreadImageMaxWidth()
				* TbConfig.getThreadImageMaxWidth()) {
			// 计算一个压缩比，使得图片的大小小于TbConfig.getThreadImageMaxWidth()
			double s = TbConfig.getThreadImageMaxWidth() * TbConfig.getThreadImageMaxWidth();
			double k = s / (imgInfo.getHeight() * imgInfo.getWidth());
			k = Math.sqrt(k);
			int w = (int) (imgInfo.getWidth() * k);
			int h = (int) (imgInfo.getHeight() * k);
			buf.append("width=");
			buf.append(String.valueOf(w));
			buf.append("&height=");
			buf.append(String.valueOf(h));
		} else {

			// Smaller images scale up: r = width/height and the new height is sqrt(M²/r). For
			// example, with M = 500 a 400x200 image gives r = 2, a height of 353 and a width of
			// 707.
			float r = (float) imgInfo.getWidth() / (float) imgInfo.getHeight();
			double k = (double) (TbConfig.getThreadImageMaxWidth() * TbConfig.getThreadImageMaxWidth()) / r;
			k = Math.sqrt(k);
			int w = (int) (r * k);
			int h = (int) k;
			buf.append("width=");
			buf.append(String.valueOf(w));
			buf.append("&height=");
			buf.append(String.valueOf(h));
		}
		buf.append("&src=");
		buf.append(StringUtil.urlEncode(imgInfo.getSrc()));
		url = buf.toString();

		return url;
	}

	@Override
	public ObjectPool<LinearLayout> getTextVoiceViewPool() {
		return mTextVoiceViewPool;
	}

	final void refreshAddition() {
		PbData pb = mPbModel.getData();
		if (pb == null) {
			return;
		}
		// The addition is treated as visible only when the display config allows it, the addition
		// exists, and the already-added count differs from the total.
		boolean isVisibles = pb.getDisplayConfig().isIfAddition();
		AdditionData addition = pb.getAddition();
		if (addition == null) {
			isVisibles = false;
		}
		if (addition.getAlreadyCount() == addition.getTotalCount()) {
			isVisibles = false;
		}
		if (isVisibles) {
			addition.getAlreadyCount();
			addition.getTotalCount();
			TextUtils.isEmpty(addition.getWarnMsg());
		}
	}

	/**
	 * Shows the result first and changes local data only on success. delType 1 removes the
	 * top-level post with the matching id. delType 0 closes the page through
	 * closeActivityAfterDelPost. delType 2 searches each floor's sub-posts, then its additions,
	 * and stops at the first match.
	 */
	final void finishDelPost(DelPostResult result) {
		int count;
		int j;
		mView.showOperationResult(result.isSuccess, result.errorMessage, true);
		if (result.isSuccess == true) {
			if (result.delType == 1) {
				int i;
				ArrayList<PostData> list = mPbModel.getData().getPostList();
				count = list.size();
				for (i = 0; i < count; i++) {
					if (result.postId.equals(list.get(i).getId())) {
						list.remove(i);
						break;
					}
				}
				mView.refreshPostList(mPbModel.getData());
			} else if (result.delType == 0) {
				closeActivityAfterDelPost();
			} else if (result.delType == 2) {
				boolean isChange = false;
				ArrayList<PostData> list = mPbModel.getData().getPostList();
				int size = list.size();
				for (int i = 0; i < size; i++) {
					if (!isChange) {
						for (int subPbCount = 0; subPbCount < list.get(i).getSubPostList().size(); subPbCount++) {
							if (result.postId.equals(list.get(i).getSubPostList().get(subPbCount).getId())) {
								list.get(i).getSubPostList().remove(subPbCount);
								list.get(i).refreshSubPostCount();
								isChange = true;
								break;
							}
						}

					}
					// Removing an addition lowers the already-added count and clamps the show
					// count to what remains. The last-addition time, converted to seconds by
					// dividing by 1000, and the content come from the new last addition, or from
					// the post's own content when none remain.
					AdditionData addition = mPbModel.getData().getAddition();
					PostData postData = list.get(i);
					ArrayList<PostData> addtionspostlist = postData.getAdditionList();
					int aloaddCount = addtionspostlist.size();
					for (j = 0; j < aloaddCount; j++) {
						if (result.postId.equals(list.get(i).getAdditionList().get(j).getId())) {
							addtionspostlist.remove(j);
							addition.decreaseAlreadyCount();
							if (postData.getAdditionShowCount() > addtionspostlist.size()) {
								postData.setAdditionShowCount(addtionspostlist.size());
							}
							if (addtionspostlist.size() > 0) {
								PostData lastPostData = addtionspostlist.get(addtionspostlist.size() - 1);
								addition.setLastAdditionTime(lastPostData.getTime() / 1000);
								RichText content = lastPostData.getContent();
								addition.setLastAdditionContent(content != null ? content.toString() : "");
							} else {
								RichText content = postData.getContent();
								addition.setLastAdditionContent(content != null ? content.toString() : "");
							}
							isChange = true;
							refreshAddition();
							break;
						}
					}
					if (isChange) {
						break;
					}
				}
				if (isChange) {
					mView.refreshPostList(mPbModel.getData());
				}

				// With the sub-floor page open, the post is also removed from its list and the
				// page is redrawn. If the main list did not change, the floor whose id equals the
				// sub model's post id recounts its sub-posts.
				if (mView.isSubPbVisible()) {
					int subCount;
					ArrayList<PostData> subPbList = mSubPbModel.getSubPbData().getSubPostList();
					subCount = subPbList.size();
					for (j = 0; j < subCount; j++) {
						if (result.postId.equals(subPbList.get(j).getId())) {
							subPbList.remove(j);
							break;
						}
					}
					SubPbData subPbData = mSubPbModel.getSubPbData();
					mPbModel.getData();
					mView.setSubPbData(subPbData, 0);
					if (!isChange) {
						String postId = mSubPbModel.getPostId();
						count = list.size();
						for (int i = 0; i < count; i++) {
							if (postId.equals(list.get(i).getId())) {
								list.get(i).refreshSubPostCount();
								mView.refreshPostList(mPbModel.getData());
								break;
							}
						}
					}
				}
			}
		}
	}

	final void finishForbidUser(ForbidUserResult result) {
		mView.showOperationResult(result.isSuccess, result.errorMessage, true);
	}

	final void finishGetGoodList(GoodListResult result) {
		mForumManageModel.getData();
		mView.showOperationResult(result.isSuccess, result.errorMessage, false);
		mView.showGoodList(result.goodList);
	}

	/**
	 * taskId 2 and 3 set good to 1 and 0, and taskId 4 and 5 set top to 1 and 0. Each is written
	 * to both the thread data and the model, so that closeFragment can report them, and the page
	 * is redrawn.
	 */
	final void finishTopGoodTask(int taskId, GoodListResult result) {
		mForumManageModel.getData();
		mView.showOperationResult(result.isSuccess, result.errorMessage, true);
		if (result.isSuccess == true) {
			mThreadTypeChanged = true;
			if (taskId == 2) {
				mPbModel.getData().getThread().setIsGood(1);
				mPbModel.setIsGood(1);
			} else if (taskId == 3) {
				mPbModel.getData().getThread().setIsGood(0);
				mPbModel.setIsGood(0);
			} else if (taskId == 4) {
				mPbModel.getData().getThread().setIsTop(1);
				mPbModel.setIsTop(1);
			} else if (taskId == 5) {
				mPbModel.getData().getThread().setIsTop(0);
				mPbModel.setIsTop(0);
			}
			mView.setPbData(mPbModel.getData(), mPbModel.isHostOnly(), true);
		}
	}

	private void closeActivityAfterDelPost() {
		// Prepares a type 0 result carrying the thread id, which closeFragment then uses as its
		// result intent.
		if (mPbModel.isStartForResult()) {
			Intent intent = new Intent();
			intent.putExtra(KEY_INTENT_TYPE, 0);
			intent.putExtra(KEY_INTENT_TID, mPbModel.getThreadId());
			mDelResultIntent = intent;
		}
		this.closeFragment();
	}

	@Override
	public void closeFragment() {
		mView.onClose();
		// The result is handed to AppRuntime only when the page was started for a result. It
		// always carries the request origin, the code and RESULT_OK, plus whichever top/good and
		// praise extras apply.
		if (mPbModel != null && mPbModel.isStartForResult()) {
			Intent intent = mDelResultIntent != null ? mDelResultIntent : new Intent();
			if (mThreadTypeChanged && mDelResultIntent == null) {
				intent.putExtra(KEY_INTENT_TYPE, 2);
				intent.putExtra(KEY_INTENT_TID, mPbModel.getThreadId());
				intent.putExtra(KEY_INTENT_TOP_DATA, mPbModel.isTop()); // 置顶
				intent.putExtra(KEY_INTENT_GOOD_DATA, mPbModel.isGood()); // 精品
			}

			if (isPrasieFromMeChanged) {
				intent.putExtra(KEY_INTENT_PRAISE_CHANGED, true);
				intent.putExtra(KEY_INTENT_PRAISE_CHANGEDTID, mPbModel.getThreadId());
				PraiseData praise = mPbModel.getData().getThread().getPraise();
				intent.putExtra(KEY_INTENT_PRAISE_IS_LIKE_NUM, praise == null ? 0 : praise.getIsLike());
			}
			intent.putExtra("intent_from", mRequestFrom);
			intent.putExtra("intent_request_code", mRequestCode);
			intent.putExtra("intent_result_code", Activity.RESULT_OK);
			AppRuntime.getInstance().setResultIntent(intent);
		}

		// Saves the list scroll position along with the host-only and sequence flags in the shared
		// state; without a list, the shared state is reset instead.
		if (mPbModel != null && mView != null && mView.getListView() != null) {
			mPbModel.getData();
			PbState state = PbStateManager.state;
			mPbModel.getData();
			state.saveListState(mView.getListView().onSaveInstanceState(), mPbModel.isHostOnly(),
					mPbModel.isSequence());
			
		} else {
			PbStateManager.state.reset();
		}

		super.closeFragment();
	}

	/**
	 * On Back, it dismisses the reply popup and gives the view the first chance to consume the
	 * key, for example in sub-floor mode; it closes only if the view did not. It returns true for
	 * every key code, Back or not.
	 */
	public boolean onPbKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (mReplyPopWindow != null) {
				mReplyPopWindow.dismiss();
			}
			if (!mView.handleBackPress(mPbModel.isSubPb())) {
				this.closeFragment();
		}
		}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Acts only on the praise view, and only when that view has a child. The local flag is true
	 * when the thread has no praise data or isLike is 0. On release, that case plays the up
	 * animation and any other case plays the cancel animation, and moves and cancels also play the
	 * cancel animation. It returns false so that other touch and click handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (mView.getPraiseView() == v) {
			ThreadData threadData = mPbModel.getData().getThread();
			View child = ((ViewGroup) v).getChildAt(0);
			if (child != null) {
				boolean isPraised = threadData.getPraise() == null || threadData.getPraise().getIsLike() == 0;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					if (System.currentTimeMillis() - praiseStopTime > PRAISE_STOP_TIME) {
						// 设置可以同步服务器进行赞操作
						isPraiseToServer = true;
						praiseAnimDown(child);
					} else {
						// 设置点赞不需要同步服务器
						isPraiseToServer = false;
					}

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isPraised) {
						praiseAnimUp(child, isPraiseToServer);
					} else {
						praiseAnimCancel(child, isPraiseToServer);
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					praiseAnimCancel(child, isPraiseToServer);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					praiseAnimCancel(child, isPraiseToServer);
				}
			}
		}
		return false;
	}

	/**
	 * When isPraise is true, it plays the cancel scale animation and posts PraiseCancelRunnable
	 * after 200 ms on a Handler for the calling thread; when it is false, it does nothing.
	 */
	private void praiseAnimCancel(View child, boolean isPraise) {
		if (isPraise) {
			child.setAnimation(AnimationUtils.loadAnimation(mActivity, TiebaSDK.getAnimIdByName(mActivity,
					"tieba_praise_animation_scale2")));
			new Handler().postDelayed(new PraiseCancelRunnable(this), 200);

		}
	}

	/**
	 * Posts PraiseUpRunnable 600 ms after starting the release animation, and only when the
	 * touch-down allowed server sync.
	 */
	private void praiseAnimUp(View child, boolean isPraise) {
		if (isPraise) {
			child.setAnimation(AnimationUtils.loadAnimation(mActivity, TiebaSDK.getAnimIdByName(mActivity,
					"tieba_praise_animation_scale3")));
			new Handler().postDelayed(new PraiseUpRunnable(this), 600);
		}
	}

	private void praiseAnimDown(View child) {
		child.setAnimation(AnimationUtils.loadAnimation(mActivity, TiebaSDK.getAnimIdByName(mActivity,
				"tieba_praise_animation_scale1")));
	}

	/**
	 * Ignores other lists and pages that have not loaded yet. The preload type is 17 for display
	 * type 1 and 18 otherwise.
	 */
	public void onPreLoad(BdListView listView) {
		if (listView == null || mPbModel == null || mPbModel.getData() == null || !listView.equals(this.getListView())) {
			return;
		}
		PreLoadUtils.preLoad(listView, getUniqueId(), mPbModel.getData().getDisplayType() == 1 ? 17 : 18);
	}

	@Override
	public void onPhoneClicked(Context context, String phoneNumber, String tempType) {

	}

	/**
	 * Returns true only when the view and model exist, key events are enabled globally, and the
	 * view consumed Back.
	 */
	public boolean keyDownEvent() {
		return mView != null && mPbModel != null && AppRuntime.isKeyEventEnabled()
				&& mView.handleBackPress(mPbModel.isSubPb());
	}

	/**
	 * Runs the HTTP and component setup on the calling thread, then starts InitAppThread. It runs
	 * on every onActivityCreated.
	 */
	public void initApp() {
		AppLifecycle.initHttp();
		AppLifecycle.initComponents();
		new InitAppThread(this).start();
	}

	// 删除文件；目录只递归删除其中的文件
	final void deleteAllfile(File dir) {
		if (dir != null) {
			try {
				// Subdirectories are recursed into, but no directory itself is deleted. A failed
				// file delete is logged and the loop continues, a null listing is skipped, and any
				// exception is logged.
				if (dir.isDirectory()) {
					File[] list = dir.listFiles();
					if (list != null) {
						for (int i = 0; i < list.length; i++) {
							if (list[i].isDirectory()) {
								deleteAllfile(list[i]);
							} else if (list[i].delete() == false) {
								BdLog.error(getClass().getName(), "deleteAllfile", "list[i].delete error");
							}
						}
					}
				} else if (dir.delete() == false) {
					BdLog.error(getClass().getName(), "deleteAllfile", "file.delete error");
				}
			} catch (Exception e) {
				BdLog.error(getClass().getName(), "deleteAllfile", e.getMessage());
			}
		}
	}
}
