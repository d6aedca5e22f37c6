/*
 * Shows one forum's thread list and the actions around it. Fragment arguments supply the forum
 * name, source and flag. initUI builds FrsView and attaches listener objects that each receive
 * this fragment, then initData reads the arguments and creates the like, sign and write models.
 * Pages are requested by exec(), which takes the page and kind of update from mPn and mType and
 * hands a request to FrsForumModel; refreshWithCache and refreshFrs then push a loaded model into
 * the view. Praise changes, download status and results from other fragments all edit
 * mForumModel's thread list in place before the adapter redraws, and posting, liking and signing
 * first open LoginFragment when nobody is logged in, with onFragmentResult repeating the action
 * after a successful login.
 */
package com.baidu.tieba.frs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.baidu.adp.framework.listener.CustomListener;
import com.baidu.adp.framework.listener.HttpListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.lib.pool.ObjectPool;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.ImageViewer;
import com.baidu.adp.lib.util.NetType;
import com.baidu.adp.lib.util.NetworkManager;
import com.baidu.adp.lib.util.ScreenUtils;
import com.baidu.adp.widget.ListView.BdListView;
import com.baidu.adp.widget.ListView.OnPullRefreshListener;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.BaseFragment;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.data.DownloadSource;
import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.core.data.PraiseData;
import com.baidu.tbadk.core.data.PraiseUser;
import com.baidu.tbadk.core.data.ThreadData;
import com.baidu.tbadk.core.data.TopNoticeData;
import com.baidu.tbadk.core.messagedata.ForumMessageData;
import com.baidu.tbadk.core.util.ActivityUtils;
import com.baidu.tbadk.core.util.CameraUtils;
import com.baidu.tbadk.core.util.ImageSizeLoader;
import com.baidu.tbadk.core.util.ImageUtils;
import com.baidu.tbadk.core.util.LinkDispatcher;
import com.baidu.tbadk.core.util.PreLoadUtils;
import com.baidu.tbadk.core.util.SkinManager;
import com.baidu.tbadk.core.util.StorageUtil;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tbadk.core.util.TiebaStatic;
import com.baidu.tbadk.core.view.NoNetworkView;
import com.baidu.tbadk.core.view.OnToggleListener;
import com.baidu.tbadk.core.view.UserIconBox;
import com.baidu.tbadk.core.view.UserIconHost;
import com.baidu.tbadk.coreExtra.data.WriteData;
import com.baidu.tbadk.distribute.DistributeManager;
import com.baidu.tbadk.download.DownloadItem;
import com.baidu.tbadk.download.AppDownloadManager;
import com.baidu.tbadk.download.DownloadMessage;
import com.baidu.tbadk.imageloader.ImageLoadCallback;
import com.baidu.tbadk.img.ImageFileInfo;
import com.baidu.tbadk.img.WriteImagesInfo;
import com.baidu.tbadk.widget.TbImageView;
import com.baidu.tieba.AppLifecycle;
import com.baidu.tieba.account.LoginFragment;
import com.baidu.tieba.compatible.CompatibleUtile;
import com.baidu.tieba.model.LikeModel;
import com.baidu.tieba.model.PostWriteListener;
import com.baidu.tieba.model.SignModel;
import com.baidu.tieba.model.WriteModel;
import com.baidu.tieba.pb.main.PbFragment;
import com.baidu.tieba.util.AntiAction;
import com.baidu.tieba.util.AntiHelper;
import com.baidu.tieba.util.AntiSource;
import com.baidu.tieba.util.ForumHelper;
import com.baidu.tieba.util.IntentListHelper;
import com.baidu.tieba.view.FrsCommonImageLayout;
import com.baidu.tieba.write.WriteFragment;
import com.baidu.tiebasdk.TiebaSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FrsFragment extends BaseFragment implements UserIconHost {
    /**
     * Kinds of update held in mType. exec drops a request when the matching load is already
     * running: the adapter's next or previous flag, or the view's loading flag for a refresh.
     * refreshFrs then picks the list's load state from the same value.
     */
    private static final int UPDATA_TYPE_NEXT = 1;
    private static final int UPDATA_TYPE_PREVIOUS = 2;
    private static final int UPDATA_TYPE_REFRESH = 3;
    private static final String TAG = "FrsActivity";
    /**
     * Set from outside through setRefreshFlag. onResume reads it once, clears it and reloads the
     * list, and it is checked before isNeedRefreshOnBackFromBarDetail.
     */
    private static boolean isNeedRefreshOnResume = false;
    /**
     * Gives the same one-shot reload in onResume as isNeedRefreshOnResume, but is consumed only
     * when that flag is not set.
     */
    public static boolean isNeedRefreshOnBackFromBarDetail = false;
    public static final String FROM = "from";
    public static final String NAME = "name";
    public static final String GOOD = "good";
    public static final String FLAG = "flag";
    public static final String PHOTO_NAME = "photo_name";
    public static final String CONTENT_SHOW = "content_show";
    public static String HAS_SHOWN_FRS_GUIDE = "has_shown_frs_guide";
    public static final String FROM_SHORT_CUT = "from_short_cut";
    public static final String FROM_FRS_TYPE = "from_frs";
    public static final int FRS_FLAG_NORMAL = 0;
    public static final int FRS_FLAG_ADD_SEARCH_HIS = 1;
    public static final String WRITE_IMAGES = "write_images";
    public static final String KEY_REFRESH = "refresh_all";
    public static final String FRS_FROM_PB = "tb_pb";
    public static final String FRS_FROM_RECOMMEND = "dimension_door";
    public static final String REFRESH_TO_FRS = "tb_frslist";
    public static final String FRS_TO_PB = "tb_frslist";
    public static final String FRS_FROM_LIKE = "tb_forumlist";
    public static final String FRS_FROM_SEARCH = "tb_searchlist";
    public static final int MESSAGE_UPDATE_TIMER = 1;
    public static final String STAR_FRS = "frs_page";
    public static final String GOOD_FRS = "good_page";
    public static final String NORMAL_FRS = "normal_page";
    public static final String BACK_SPECIAL = "back_special";
    public static final int WRITE_TEXT = 0;
    /**
     * Shared by every instance and added to the next list request by exec, each one only when it
     * is non-zero; the long values are cast to int there.
     */
    static volatile long mPbLoadTime = 0;
    static volatile long mPbLoadDataSize = 0;
    static volatile int mNetError = 0;
    FragmentActivity mActivity;
    String forumId = null;
    // 为了方便传递，string 中存入 关键字的链表
    private String lastIds = null;
    boolean isPraiseDoing = false;

    /**
     * 容器布局id的参数键
     */
    public static String CONTAINER_LAYOUT_ID = "container_layout_id";
    public static String DEFAULT_CONTAINER_LAYOUT_NAME = "";
    /**
     * Container that this fragment's login and write fragments are placed into. initData reads it
     * from the arguments and falls back to the resource named frs_fragment_container.
     */
    int mContainerLayoutId = 0;
    /**
     * 只是在Activity启动时有效
     */
    private boolean mIsFirst = true;

    /**
     * Starts as a full refresh; refresh() sets it back to this value together with mPn = 1.
     */
    int mType = UPDATA_TYPE_REFRESH;

    String mForum = null;
    private String mFrom = null;
    private int mFlag = 0;
    /**
     * Page number sent in each request, starting at 1 and reset to 1 by refresh().
     */
    int mPn = 1;

    private boolean isRefreshAll = false;

    private boolean mIsLogin = false;
    private String mThreadId = null;
    private boolean mIsAd = false;
    FrsView frsView = null;
    /**
     * Both pools are created in onActivityCreated, with room for 8 user icons and 6 common images,
     * and are handed out through UserIconHost and getFrsCommonImageLayoutPool.
     */
    private ObjectPool<TbImageView> mUserIconPool;
    private ObjectPool<TbImageView> mFrsCommonImagePool;
    /**
     * Request source copied from mFrom, which defaults to FRS_FROM_LIKE. When it equals "sidebar",
     * ignoring case, exec sends mSt_type instead.
     */
    String mSource = null;
    private String mSt_type = null;
    private final ThreadData mThreanData = null;
    /**
     * Sent as the category id, cast to int, only while mIsGood is set.
     */
    long mGoodId = 0;
    boolean mIsGood = false;
    /**
     * Lets refreshWithCache call frsView.onFirstRefresh only on the first pass.
     */
    boolean mIsFirstRefresh = true;
    FrsForumModel mForumModel = null;
    private LikeModel mLikeModel = null;
    SignModel mSignModel = null;
    /**
     * Every use checks it for null. The timer message is removed on pause, on destroy and before
     * each reschedule, so at most one is pending.
     */
    private Handler mStarTimerHandler = null;
    /**
     * Either STAR_FRS or NORMAL_FRS, chosen from the star type of the loaded data. exec reads the
     * cache only for page 1 of these two types.
     */
    String mPageType = NORMAL_FRS;

    WriteModel mWriteModel;
    AlertDialog mSelectImageDialog = null;

    private ThreadData mThreadData = null;
    boolean mIsScrolling = false;
    long initTime = -1;
    /**
     * File name of the camera photo inside the temp cameras folder. It is kept in instance state
     * so that getCameraData can still find the picture after a restore.
     */
    String photoName = null;

    /**
     * Images chosen for the inline reply. They are capped at 10, restored from saved state, and
     * replaced when the reply moves to another thread.
     */
    WriteImagesInfo writeImagesInfo = new WriteImagesInfo();
    /**
     * True only between onResume and onPause.
     */
    boolean isNeedAddToThreadData = true;
    /**
     * Thread that the inline reply targets. showWrite sets it, getWriteData and showAntiInfo read
     * it, and its reply count is raised after a successful reply.
     */
    ThreadData mReplyThread = null;
    /**
     * Attached to each WriteModel that initData creates.
     */
    private final PostWriteListener mOnPostWriteCallback = new PostWriteCallback(this);
    //点赞数据
    ThreadData mPraiseData = null;
    // 加载吧
    final ForumModelCallback mForumModelCallback = new ForumDataCallback(this);
    private Runnable run = new ActivityFinisher(this);

    Handler mHandler = null;
    private ImageSizeLoader mBigImageLoader = null;
    ImageLoadCallback imageCallback = new ViewTagInvalidator(this);
    /**
     * Registered in onActivityCreated together with frsMessageHttpListener.
     */
    private final CustomListener mListener = new FrsRefreshMessageListener(this, 2005003);
    private final AdapterView.OnItemClickListener mFrsItemClickListener = new ItemClickListener(this);
    private final OnPullRefreshListener mOnPullRefreshListener = new PullRefreshListener(this);
    private final View.OnClickListener mCommenOnClickListener = new ClickListener(this);
    private final AbsListView.OnScrollListener mScrollListener = new ScrollListener(this);
    /**
     * Registered under this fragment's unique id in onActivityCreated.
     */
    final PraiseModel praiseYModel = new PraiseModel(new PraiseCallback(this));
    /**
     * 点击帖子区域跳转处理
     */
    private final OnFrsAdapterClickListener mFrsAdapterViewOnclickListenner = new FrsAdapterClickListener(this);
    private final View.OnClickListener mOpenUrlListener = new OpenUrlListener(this);
    private final View.OnClickListener mAppDownloadListener = new AppDownloadListener(this);
    final AdapterView.OnItemClickListener mGoodItemClickListener = new GoodItemClickListener(this);
    private final OnToggleListener mNoNetworkChangeListener = new NoNetworkChangeListener(this);

    /**
     * True only between onResume and onPause.
     */
    boolean isPraiseOnResume;

    /**
     * initData registers it for message id 2003122, and also for 2003124 when the forum name is
     * non-empty and a user was logged in at start.
     */
    private final CustomListener messageListener = new MessageListener(this, 0);
    private final HttpListener frsMessageHttpListener = new HttpMessageListener(this, 1007004);

    @Override
    public void closeFragment() {
        // Closing this fragment closes the host activity, following closeActivity's rules.
        closeActivity();
    }

    public static void startFragment(FragmentActivity activity, Fragment fragment, Bundle data, int containerLayoutId) {
        // When PbFragment.isFromThread is false, the new list replaces whatever is in the
        // container, and every back stack entry is popped synchronously before the commit, so
        // pressing back does not return to earlier fragments. When the flag is true, it is
        // cleared, the given fragment is hidden and the new one is shown in its place. Both
        // commits allow state loss, so they do not throw if the activity has already saved its
        // state.
        if (!PbFragment.isFromThread) {
            FrsFragment frsFragment = new FrsFragment();
            frsFragment.setArguments(data);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(containerLayoutId, frsFragment, "frs_fragment");
            // 清空回退栈
            while (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                activity.getSupportFragmentManager().popBackStackImmediate();
            }
            ft.commitAllowingStateLoss();
        } else {
            PbFragment.isFromThread = false;
            FrsFragment frsFragment = new FrsFragment();
            frsFragment.setArguments(data);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.hide(fragment);
            ft.replace(containerLayoutId, frsFragment, " frs_fragment");
            ft.show(frsFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 处理错误
     *
     * @param info 错误信息
     */
    final void processError(ErrorInfo info) {
        // While mIsFirst is still set, errors are handled by kind; refreshFrs clears it after the
        // first applied page. After that, any non-null error just shows its message, and a null
        // error is ignored in every case.
        if (mIsFirst) {
            if (info != null) {
                if (info.hasError && info.isServerError) {
                    // Server error code 3 shows the forum name as the title instead of an error.
                    // Spaces are removed, and a name longer than 31 characters is cut to 31 plus
                    // "...", so a 40-character name shows as 34 characters.
                    if (info.errorCode == 3) {
                        mForum = mForum.replace(" ", "");
                        String title = mForum;
                        if (title.length() > 31) {
                            title = title.substring(0, 31) + "...";
                        }
                        frsView.showForumTitle(title);
                        return;
                    } else {
                        // Other server errors show their message only when the network is not
                        // unavailable; with no network nothing is shown here.
                        if (ActivityUtils.getNetworkState(mActivity) != NetType.UNAVAIL) {
                            frsView.showError(info.errorMsg);
                            return;
                        }
                        return;
                    }
                }
                // Errors that are not server errors show the message and then hide the error view,
                // again only when a network is present.
                if (ActivityUtils.getNetworkState(mActivity) != NetType.UNAVAIL) {
                    frsView.showError(info.errorMsg);
                    if (frsView != null) {
                        frsView.getErrorView().setVisibility(View.GONE);
                    }
                    return;
                }
                return;
            }
            return;
        } else if (info != null) {
            frsView.showError(info.errorMsg);
            return;
        } else {
            return;
        }
    }

    private void initBigImageLoader() {
        // Images are scaled into a box whose width is 427 dp in pixels, capped at 640, and whose
        // height is 1.6 times that width. On a 2.0 density screen 427 dp is 854 px, so the box is
        // 640 by 1024; at density 1.0 it is 427 by 683.
        mBigImageLoader = new ImageSizeLoader(mActivity);
        mBigImageLoader.isScale = true;
        int imageWidth = ScreenUtils.dipToPx(mActivity, 427.0f);
        int bigImageSize = 640;
        if (imageWidth <= bigImageSize) {
            bigImageSize = imageWidth;
        }
        mBigImageLoader.setMaxSize(bigImageSize, (int) (bigImageSize * 1.6f));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = getActivity();
        // Pan mode applies while attached; onResume switches the window to resize mode.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The session and HTTP layer start only once per process, guarded by the runtime's
        // initialized flag.
        if (!AppRuntime.isInitialized()) {
            AppLifecycle.startSession();
            AppLifecycle.initHttp();
            AppRuntime.setInitialized(true);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by name through TiebaSDK and inflated without a parent.
        return initView(inflater);
    }

    private View initView(LayoutInflater inflater) {
        return inflater.inflate(TiebaSDK.getLayoutIdByName(mActivity, "tieba_frs_activity"), null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters here. initUI creates frsView and resets the forum fields, then initData
        // fills those fields from the arguments and touches frsView's tabs, and only after both
        // can refreshData load.
        mUserIconPool = UserIconBox.createUserIconPool(mActivity, 8);
        mFrsCommonImagePool = FrsCommonImageLayout.createFrsCommonIamgeLayoutPool(mActivity, 6);
        // 记录启动时间
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            // The start time comes from the launching intent's extra, or -1 if that extra is
            // absent; with no intent at all, the current time is used.
            initTime = intent.getLongExtra("TibaStatic.StartTime", -1);
        } else {
            initTime = System.currentTimeMillis();
        }
        registerListener(mListener);
        registerListener(frsMessageHttpListener);
        initUI();
        initData(savedInstanceState);
        frsView.refreshData();
        praiseYModel.setUniqueId(getUniqueId());
        praiseYModel.register();
        DistributeManager.getInstance().start();
        AppRuntime.setReadyFlag(true);
        initApp();
    }

    final void refreshWithCache(FrsForumModel forumModel) {
        // Pushes a model, such as a page read from the cache, into the view. Any exception is
        // logged and swallowed, so whatever was applied before it stays on screen.
        if (forumModel != null) {
            try {
                if (mIsFirstRefresh == true) {
                    frsView.onFirstRefresh();
                    mIsFirstRefresh = false;
                }
                // Only the value 1 means another page exists; any other value hides the load-more
                // item.
                if (forumModel.getHasNextPage() == 1) {
                    frsView.getAdapter().setHasMore(true);
                } else {
                    frsView.getAdapter().setHasMore(false);
                }
                // Star type 1 marks a star forum and anything else is a normal page; the title
                // style is updated to match.
                if (forumModel.getStarInfo().getStarType() == 1) {
                    mPageType = FrsFragment.STAR_FRS;
                    frsView.updateTitleStyle();
                } else {
                    mPageType = FrsFragment.NORMAL_FRS;
                    frsView.updateTitleStyle();
                }
                frsView.resetView();
                mForum = forumModel.getForumData().getName();
                forumId = forumModel.getForumData().getId();
                frsView.setForumName(mForum);
                // processFlag acts only on the first load, because it resets mFlag to normal.
                processFlag();
                forumModel.applyForumState(mActivity);
                TopNoticeData topNoticeData = forumModel.getForumData().getTop_notice_data();
                // A top notice that has a title becomes a thread entry with isTop 2 and is added
                // to the model before the thread list is read.
                if (topNoticeData != null && topNoticeData.getTitle() != null) {
                    ThreadData topNotice = new ThreadData();
                    topNotice.setTitle(topNoticeData.getTitle());
                    topNotice.setIsTop(2);
                    topNotice.setTid(topNoticeData.getTid());
                    topNotice.refreshState();
                    forumModel.addTopNotice(topNotice);
                }
                ArrayList<ThreadData> data = forumModel.getThreadList();
                if (data != null) {
                    frsView.setThreadList(data, mForumModel);
                    queryAppDownload();
                    frsView.setPageNumber(mPn);
                    // mPageType was just set to one of these two values, so forum info is set on
                    // every pass.
                    if (mPageType.equals(FrsFragment.STAR_FRS) || mPageType.equals(FrsFragment.NORMAL_FRS)) {
                        frsView.setForumInfo(forumModel.getForumData(), forumModel);
                    }
                    frsView.setPn(mPn);
                    frsView.setCounts(forumModel.getPageData().getTotalCount());
                    frsView.onDataLoaded();
                    frsView.setLoadState(0);
                }
            } catch (Exception ex) {
                BdLog.error(TAG, "refreshWithCache", "FrsActivity.refreshWithFrs error = " + ex.getMessage());
            }
        }
    }

    private void initData(Bundle savedInstanceState) {
        // The handler is bound to the looper of the thread running onActivityCreated.
        mHandler = new Handler();
        initBigImageLoader();
        initAppDownloadRegister();
        mIsLogin = AppRuntime.getInstance().isLogin();
        // Saved state or the intent is read first. The fragment arguments are then read
        // unconditionally and take precedence, so the fragment must have been given arguments, as
        // startFragment does through setArguments.
        if (savedInstanceState != null) {
            mForum = savedInstanceState.getString(NAME);
            mFrom = savedInstanceState.getString(FROM);
            mFlag = savedInstanceState.getInt(FLAG, FRS_FLAG_NORMAL);
        } else {
            Intent arg = mActivity.getIntent();
            mForum = arg.getStringExtra(NAME);
            mFrom = arg.getStringExtra(FROM);
            mFlag = arg.getIntExtra(FLAG, FRS_FLAG_NORMAL);
            mIsGood = arg.getBooleanExtra(GOOD, false);
        }
        Bundle bundle = getArguments();
        mForum = bundle.getString(NAME);
        mFrom = bundle.getString(FROM);
        mFlag = bundle.getInt(FLAG, FRS_FLAG_NORMAL);
        mIsGood = bundle.getBoolean(GOOD, false);
        mContainerLayoutId = bundle.getInt(CONTAINER_LAYOUT_ID, TiebaSDK.getResIdByName(mActivity,
                "frs_fragment_container"));

        AppRuntime.getInstance();
        // Records the current forum in the shared runtime before any load.
        AppRuntime.setCurrentForum(mForum);
        // Good mode shows the good tab and hides the normal one; otherwise the reverse.
        if (mIsGood) {
            frsView.getNormalTab().setVisibility(View.INVISIBLE);
            frsView.getGoodTab().setVisibility(View.VISIBLE);
        } else {
            frsView.getNormalTab().setVisibility(View.VISIBLE);
            frsView.getGoodTab().setVisibility(View.INVISIBLE);
        }
        // The models are created only for a non-empty forum name; otherwise the like, sign and
        // write models stay null. An empty source defaults to FRS_FROM_LIKE.
        if (mForum != null && mForum.length() > 0) {
            if (mFrom == null || mFrom.length() <= 0) {
                mFrom = FRS_FROM_LIKE;
            }
            mSource = mFrom;
            initLikeModel();
            initSignModel();
            // Depends on the login state when the fragment is created; a later login does not
            // register this listener.
            if (mIsLogin) {
                initReceiver();
            }
            // Draft images and the camera file name come back from saved state before the 10-image
            // cap is applied.
            if (savedInstanceState != null) {
                writeImagesInfo = (WriteImagesInfo) savedInstanceState.getSerializable(WRITE_IMAGES);
                photoName = savedInstanceState.getString(PHOTO_NAME);
            }
            writeImagesInfo.setMaxImagesAllowed(10);
            mWriteModel = new WriteModel();
            mWriteModel.setPostWriteListener(mOnPostWriteCallback);
        }
    }

    private void initLikeModel() {
        mLikeModel = new LikeModel();
        mLikeModel.setCallback(new LikeCallback(this));
    }

    private void initSignModel() {
        mSignModel = new SignModel();
        mSignModel.setCallback(new SignCallback(this));
    }

    private void initAppDownloadRegister() {
        // 注册应用下载结束，广播监听
        registerListener(2003122, messageListener);
    }

    private void initReceiver() {
        // 登录后，消息状态拉取
        registerListener(2003124, messageListener);
    }

    @Override
    public void onDestroy() {
        // The view is torn down and the star timer stopped before super.onDestroy. Releasing the
        // models and the view follows inside a try, so a failure there is only logged. A session
        // is then started and ended.
        if (frsView != null) {
            frsView.onDestroyView();
        }
        if (mStarTimerHandler != null) {
            mStarTimerHandler.removeMessages(MESSAGE_UPDATE_TIMER);
        }
        super.onDestroy();
        try {
            if (mForumModel != null) {
                mForumModel.release();
            }
            if (mLikeModel != null) {
                mLikeModel.cancel();
            }
            if (mSignModel != null) {
                mSignModel.cancel();
            }
            if (mWriteModel != null) {
            }
            frsView.releaseView();
            System.gc();
        } catch (Exception ex) {
            BdLog.error(TAG, "onDestroy", ex.getMessage());
        }
        AppLifecycle.startSession();
        AppLifecycle.endSession();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves what initData and getCameraData need after a restore: the forum name, source,
        // chosen images and camera file name.
        outState.putString(NAME, mForum);
        outState.putString(FROM, mFrom);
        outState.putSerializable(WRITE_IMAGES, writeImagesInfo);
        outState.putString(PHOTO_NAME, photoName);
    }

    public static void setRefreshFlag(boolean isNeed) {
        // Makes the next onResume reload the list once.
        isNeedRefreshOnResume = isNeed;
    }

    /**
     * 处理从其它活动回到当前活动的操作。
     */
    @Override
    public void onResume() {
        // Resize mode while in front, unlike the pan mode set on attach; the list header then
        // refreshes.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
        isPraiseOnResume = true;
        isNeedAddToThreadData = true;
        frsView.pullRefreshView.refresh();
        NoNetworkView view = frsView.getNoNetworkView();
        // A visible no-network banner is hidden as soon as the connectivity service reports an
        // available active network.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            ConnectivityManager manager = (ConnectivityManager) mActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if ((info != null) && info.isAvailable()) {
                view.setVisible(false);
            }
        }
        // Reload reasons are checked in order: the static flag, then the bar detail flag, and each
        // is cleared when used. Only when neither is set does the rest run, so preloading, the
        // star timer and the skin update are skipped on a forced reload.
        if (isNeedRefreshOnResume == true) {
            isNeedRefreshOnResume = false;
            frsView.refreshData();
        } else if (isNeedRefreshOnBackFromBarDetail == true) {
            isNeedRefreshOnBackFromBarDetail = false;
            frsView.refreshData();
        } else {
            // mIsLogin holds the login state seen earlier. If the user has logged in since,
            // posting is marked allowed in the anti data and page 1 reloads.
            if (!mIsLogin && AppRuntime.getInstance().isLogin()) {
                mIsLogin = true;
                if (mForumModel != null && mForumModel.getAntiData() != null) {
                    mForumModel.getAntiData().setIfpost(1);
                }
                refresh();

            }
            onPreLoad(getListView());

            if (mStarTimerHandler != null) {
                mStarTimerHandler.removeMessages(MESSAGE_UPDATE_TIMER);
                // The countdown restarts one second after resume, replacing any pending message.
                mStarTimerHandler.sendMessageDelayed(mStarTimerHandler.obtainMessage(MESSAGE_UPDATE_TIMER), 1000);
            }
            onChangeSkinType(0);
        }
    }

    /**
     * 检测是否需要关闭活动到起点页面
     */
    public void closeActivity() {
        // Coming from a thread page, the activity is finished through ActivityUtils; otherwise it
        // finishes only when the BACK_SPECIAL extra is absent or false.
        if (PbFragment.isFromThread) {
            ActivityUtils.finishActivity(getActivity());
        } else {
            if (mActivity.getIntent().getBooleanExtra(BACK_SPECIAL, false) == false) {
                mActivity.finish();
            }
        }
    }

    /**
     * 关闭活动到起点页面
     */
    protected void closeActivityForBrowser() {
        // The view is released before the activity finishes, and the browser enter animation
        // replaces the default transition.
        frsView.releaseView();
        mActivity.finish();
        CompatibleUtile.setAnim(getActivity(),
                TiebaSDK.getAnimIdByName(mActivity, "tieba_frs_browser_enter"),
                TiebaSDK.getAnimIdByName(mActivity, "tieba_no_effect"));
    }

    private void initUI() {
        // Resets the paging and forum fields to their defaults; initData fills them in right
        // after. FrsView receives this fragment and the shared click listener, and then each list
        // listener is attached.
        mIsFirst = true;
        mForum = "";
        mFrom = "";
        mFlag = FRS_FLAG_NORMAL;
        mPn = 1;
        mIsGood = false;
        mGoodId = 0;
        mType = UPDATA_TYPE_REFRESH;
        frsView = new FrsView(mActivity, this, mCommenOnClickListener);
        // The title bar is hidden when the host activity's class lies outside the package prefix
        // checked here.
        if (!mActivity.getClass().getName().startsWith("com.baidu.tieba.")) {
            frsView.getTitleBar().setVisibility(View.GONE);
        }
        frsView.setItemClickListener(mFrsItemClickListener);
        frsView.setScrollListener(mScrollListener);
        frsView.setPullRefreshListener(mOnPullRefreshListener);
        frsView.setNoNetworkListener(mNoNetworkChangeListener);
        frsView.getAdapter().setOpenUrlListener(mOpenUrlListener);
        frsView.getAdapter().setAppDownloadListener(mAppDownloadListener);
        frsView.setStateListener(new FrsStateListener(this));
        frsView.getAdapter().setAdapterClickListener(mFrsAdapterViewOnclickListenner);
        initializeSelectImageDialog();
        ScreenUtils.init(mActivity);
        checkOrientation();
    }

    private void checkOrientation() {
        try {
            // 竖屏处理
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AppRuntime.setPortrait(false);
            } else {
                if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    AppRuntime.setPortrait(true);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onChangeSkinType(int type) {
        super.onChangeSkinType(type);
        // Forwards the skin type to the view; onResume calls this with 0.
        frsView.setSkinType(type);
    }

    /**
     * Returns the frsCommonImageLayout pool.
     *
     * @return FrsCommonImageLayout对象池
     */
    public ObjectPool<TbImageView> getFrsCommonImageLayoutPool() {
        return mFrsCommonImagePool;
    }

    final void writeBlog(int type) {
        // Type WRITE_TEXT opens the writer and any other type shows the create-thread menu. When
        // logged in but mForumModel is null, nothing happens.
        Log.d("tieba_log", "islogin--->" + AppRuntime.getInstance().isLogin());
        // When nobody is logged in, posting is marked allowed in the anti data. For text, a
        // LoginFragment opens with request 11001, and onFragmentResult answers that by calling
        // writeBlog again.
        if (!AppRuntime.getInstance().isLogin()) {
            if (mForumModel != null && mForumModel.getAntiData() != null) {
                Log.d("tieba_log", "anti");
                mForumModel.getAntiData().setIfpost(1);
            }
            if (type == FrsFragment.WRITE_TEXT) {
                Log.d("tieba_log", "type == WRITE_TEXT");
                Bundle LoginBudle = new Bundle();
                LoginBudle.putInt("intent_request_code", 11001);
                LoginBudle.putString("intent_from", mFragmentTag);
                LoginBudle.putBoolean("close", true);
                LoginBudle.putString("info", getString(TiebaSDK.getStringIdByName(mActivity,
                        "tieba_login_to_use")));
                LoginBudle.putInt(CONTAINER_LAYOUT_ID, mContainerLayoutId);
                LoginFragment.startFragment(mActivity, this, LoginBudle, mContainerLayoutId);
                return;
            }
            return;
        }
        if (mForumModel != null) {
            if (type == FrsFragment.WRITE_TEXT) {
                AntiData forumData = mForumModel.getAntiData();
                // When any block check matches, the anti data is filled with the forum and user
                // identity and handleAnti decides; a true result stops the post here.
                if (AntiHelper.isUserBlocked(forumData) || AntiHelper.isForumBlocked(forumData)
                        || AntiHelper.isPostBlocked(forumData)) {
                    forumData.setBlock_forum_name(mForum);
                    forumData.setBlock_forum_id(mForumModel.getForumData().getId());
                    forumData.setUser_name(mForumModel.getUserData().getUserName());
                    forumData.setUser_id(mForumModel.getUserData().getUserId());
                    boolean needReturn = AntiHelper.handleAnti(mActivity, forumData, AntiAction.CREATE_THREAD,
                            AntiSource.FRS);
                    Log.d("tieba_log", "needReturn--->" + needReturn);
                    if (needReturn == true) {
                        return;
                    }
                }
                // The writer opens when there is no anti data or its ifpost value is not 0; with
                // ifpost 0, the forbid message is shown instead.
                if (mForumModel.getAntiData() == null || mForumModel.getAntiData().getIfpost() != 0) {
                    // 不被封号的写文章，进行跳转
                    Bundle WriteBudle = new Bundle();
                    WriteBudle.putInt("type", 0);
                    WriteBudle.putString("forum_id", mForumModel.getForumData().getId());
                    WriteBudle.putString("forum_name", mForum);
                    WriteBudle.putString("thread_id", null);
                    WriteBudle.putString("floor_id", null);
                    WriteBudle.putInt("floor_num", 0);
                    if (mForumModel.getAntiData() != null) {
                        WriteBudle.putBoolean("enable_audio", mForumModel.getAntiData().isIfvoice());
                        WriteBudle.putSerializable("disable_audio_message", mForumModel
                                .getAntiData().getVoice_message());
                        Log.d("tieba_log", "mForumModel.getAnti() != null");
                    }
                    WriteBudle.putBoolean("feed_back", false);
                    WriteBudle.putBoolean("reply_sub_pb", false);
                    WriteBudle.putString("sub_user_name", null);
                    WriteBudle.putBoolean("is_ad", false);
                    WriteBudle.putBoolean("reply_sub_pb", false);
                    WriteBudle.putString("sub_user_name", null);
                    WriteBudle.putSerializable("addition_data", null);
                    WriteBudle.putSerializable("prefix_data", mForumModel.getForumData().getPrefixData());
                    WriteBudle.putInt(CONTAINER_LAYOUT_ID, mContainerLayoutId);
                    // Request 13003 makes onFragmentResult reload page 1 after the post returns.
                    WriteBudle.putInt("intent_request_code", 13003);
                    WriteBudle.putString("intent_from", mFragmentTag);
                    WriteFragment.startFragment(mActivity, this, WriteBudle, mContainerLayoutId);
                } else {
                    ScreenUtils.showToast(mActivity, forumData.getForbid_info());
                    Log.d("tieba_log", "getAnti--->" + forumData.getForbid_info());
                }
            } else {
                frsView.showCreateThread();
            }
        }
    }

    /**
     * 刷新
     */
    final void refresh() {
        // Reloads from page 1 as a full refresh; exec drops it while the view is already loading.
        mPn = 1;
        mType = UPDATA_TYPE_REFRESH;
        exec();
    }

    final void exec() {
        // A request of the same kind that is already running wins, and this call returns without
        // building a new one.
        switch (mType) {
            case UPDATA_TYPE_NEXT:
                if (frsView.getAdapter().isLoadingNext()) {
                    return;
                }
                break;
            case UPDATA_TYPE_PREVIOUS:
                if (frsView.getAdapter().isLoadingPrevious()) {
                    return;
                }
                break;
            case UPDATA_TYPE_REFRESH:
                if (frsView.isLoading()) {
                    return;
                }
                break;
            default:
                break;
        }
        // Builds the request: 35 threads per page with the group flag set to 1, plus the good
        // filter and category id in good mode.
        FrsRequest request = new FrsRequest();
        request.setForumName(mForum);
        request.setPn(mPn);
        if (mForumModel == null) {
            mForumModel = new FrsForumModel();
        }
        request.setModel(mForumModel);
        request.setRn(35);
        request.setWithGroup(1);
        if (mIsGood) {
            request.setIsGood(1);
            request.setCid((int) mGoodId);
        }
        int width = ScreenUtils.getScreenWidth(mActivity);
        int height = ScreenUtils.getScreenHeight(mActivity);
        // Density is width divided by 320, so a 1080 px wide screen sends 3.375 and a 720 px
        // screen 2.25. The skin id is 2 in night mode and 1 otherwise.
        float ap = width / 320.0f;
        int skinID = SkinManager.getInstance().isNightMode() ? 2 : 1;
        request.setScreenWidth(width);
        request.setScreenHeight(height);
        request.setScreenDensity(ap);
        request.setSkinType(skinID);
        request.setLastIds(lastIds);
        if (mSource != null) {
            request.setSource(mSource);
            if (mSource.equalsIgnoreCase("sidebar")) {
                request.setSource(mSt_type);
            }
        }

        if (mPbLoadTime != 0) {
            request.setPbLoadTime((int) (mPbLoadTime));
        }
        if (mPbLoadDataSize != 0) {
            request.setPbLoadDataSize((int) (mPbLoadDataSize));
        }
        if (mNetError != 0) {
            request.setNetError(mNetError);
        }

        boolean needFromCache = false;
        // 开始读取本地缓存
        // 仅当是进入本页面需要刷新、且非更多与刷新时，读取本地缓存
        frsView.setRefreshing(true);
        // The refreshing state is shown and the previous and next items are hidden before the
        // load, so the adapter offers no paging while it runs.
        frsView.getAdapter().setShowPrevious(false);
        frsView.getAdapter().setShowNext(false);
        frsView.getAdapter().notifyDataSetChanged();
        // The cache is read only for page 1 of a normal or star page outside good mode.
        if (mPn == 1 && (mPageType.equals(NORMAL_FRS) || mPageType.equals(STAR_FRS)) && !mIsGood) {
            needFromCache = true;
        } // 结束读缓存
        if (mForumModel == null) {
            mForumModel = new FrsForumModel();
        }
        // The callback is set again before each load, so results always reach mForumModelCallback.
        mForumModel.setCallback(mForumModelCallback);
        mForumModel.load(this, request, mType, needFromCache, mForum);
    }

    private void processFlag() {
        // FRS_FLAG_ADD_SEARCH_HIS adds the forum to search history. mFlag then returns to normal,
        // so later loads skip this step.
        switch (mFlag) {
            case FRS_FLAG_ADD_SEARCH_HIS:
                ForumHelper.handleAddSearch(mForum);
                break;
            case FRS_FLAG_NORMAL:
                break;
            default:
                break;
        }
        mFlag = FRS_FLAG_NORMAL;
    }

    /**
     * 刷新界面显示
     */
    final void refreshFrs() {
        // Pushes mForumModel's latest page into the view and clears mIsFirst, so processError
        // stops treating errors as first-load ones. Exceptions are only logged.
        try {
            if (mForumModel != null) {
                frsView.resetView();
                mForum = mForumModel.getForumData().getName();
                forumId = mForumModel.getForumData().getId();
                frsView.setForumName(mForum);
                frsView.pullRefreshView.refresh();
                processFlag();
                mIsFirst = false;
                ArrayList<ThreadData> data = mForumModel.getThreadList();
                if (data != null) {
                    frsView.setThreadList(data, mForumModel);
                    queryAppDownload();
                    frsView.setPageNumber(mPn);
                    // Star pages go through processStarTitle, which also sets the forum info and
                    // may start the countdown.
                    if (mPageType.equals(FrsFragment.STAR_FRS)) {
                        processStarTitle();
                    } else {
                        if (mPageType.equals(FrsFragment.NORMAL_FRS)) {
                            frsView.setForumInfo(mForumModel.getForumData(), mForumModel);
                        }
                    }
                    frsView.setPn(mPn);
                    frsView.setCounts(mForumModel.getPageData().getTotalCount());
                    frsView.onDataLoaded();
                    if (mForumModel.getHasNextPage() == 1) {
                        frsView.getAdapter().setHasMore(true);
                    } else {
                        frsView.getAdapter().setHasMore(false);
                    }
                    // Load state by update kind: next gives 3; previous gives 0 on page 1 and 3
                    // otherwise; a refresh gives 0. So moving back to page 2 gives 3, and back to
                    // page 1 gives 0.
                    if (mType == UPDATA_TYPE_NEXT) {
                        frsView.setLoadState(3);
                    } else if (mType == UPDATA_TYPE_PREVIOUS) {
                        if (mPn == 1) {
                            frsView.setLoadState(0);
                        } else {
                            frsView.setLoadState(3);
                        }
                    } else {
                        frsView.setLoadState(0);
                    }
                }
            }
        } catch (Exception ex) {
            BdLog.error(TAG, "", "FrsActivity.refreshFrs error = " + ex.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the resume-only flags and stops the countdown; onResume restarts it.
        isPraiseOnResume = false;
        isNeedAddToThreadData = false;
        frsView.pauseView();
        if (mStarTimerHandler != null) {
            mStarTimerHandler.removeMessages(MESSAGE_UPDATE_TIMER);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports a page view each time the fragment stops, using the id from the loaded forum
        // data.
        DistributeManager.getInstance().sendPv(mActivity, "frs", mForumModel.getForumData().getId(),
                0L);
    }

    ////////////////////////////////////////////////应用下载////////////////////////////////////////////
    public void showDownloadAppDialog(final DownloadSource source, final int position) {
        // Direct-open sources dispatch their URL without a dialog, download-type sources get a
        // confirmation dialog, and any other source does nothing.
        if (source != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity);
            dialogBuilder.setTitle(TiebaSDK.getStringIdByName(mActivity, "tieba_anti_title"));
            if (source.isDirectOpen()) {
                // 直接打开
                String url = source.downloadUrl;
                LinkDispatcher.getInstance().dispatch(mActivity, new String[]{url});
            } else {
                if (source.isDownloadType()) {
                    // 弹窗显示
                    NetType netType = NetworkManager.getNetType();
                    // On Wi-Fi or with no network, the message is the source's trimmed tip text,
                    // or a default confirmation when that text is blank; on other network types a
                    // separate network tip is shown.
                    if (NetType.UNAVAIL == netType || NetType.WIFI == netType) {
                        String message = TextUtils.isEmpty(source.tipInfo.tipText.trim()) ? getString(TiebaSDK
                                .getStringIdByName(mActivity, "tieba_confirm_download_app")) : source.tipInfo.tipText.trim();
                        dialogBuilder.setMessage(message);
                    } else {
                        dialogBuilder.setMessage(getString(TiebaSDK.getStringIdByName(mActivity,
                                "tieba_frs_network_tips")));
                    }
                    // Confirming hands the source and its list position to ConfirmListener;
                    // cancelling goes to CancelListener.
                    dialogBuilder.setPositiveButton(TiebaSDK.getStringIdByName(mActivity, "tieba_alert_yes_button"),
                            new ConfirmListener(this, source, position));

                    dialogBuilder.setNegativeButton(TiebaSDK.getStringIdByName(mActivity, "tieba_alert_no_button"),
                            new CancelListener(this));

                    dialogBuilder.create().show();
                }
            }
        }
    }

    public void recordNewLog(DownloadSource source, String from) {
        // Logs against the forum id read from the loaded model.
        DistributeManager.getInstance()
                .recordLog(mActivity, source, from, "frs", mForumModel.getForumData().getId(), 0L);
    }

    public void sendActualDistribute(DownloadSource source, String from) {
        // Uses the forumId field, which is set whenever a page is applied to the view.
        DistributeManager.getInstance().sendDistribute(source, forumId, 0L, "FRS", from);
    }

    // item点击后跳转到下载的页面
    public void downloadApp(DownloadSource source, int position) {
        // An invalid source shows an error toast and a missing network shows the network toast;
        // otherwise the event is recorded and the download is queued under the app name, package,
        // URL and list position.
        if (source != null) {
            if (!source.isValid()) {
                ScreenUtils.showToast(mActivity, TiebaSDK.getStringIdByName(mActivity, "tieba_pb_app_error"));
            } else {
                if (ActivityUtils.isNetworkAvailable()) {
                    TiebaStatic.eventStat(mActivity, "frs_dl_app", null, 1, "app_name", source.appName);
                    AppDownloadManager.getInstance().addDownload(source.appName, source.packageName, source.downloadUrl,
                            position);
                } else {
                    showToast(TiebaSDK.getStringIdByName(mActivity, "tieba_neterror"));
                }
            }
        }
    }

    private void processStarTitle() {
        // The countdown is scheduled only for page 1 of a star page whose status is 0 and whose
        // remaining time is above 0, after any earlier message is removed.
        frsView.setForumInfo(mForumModel.getForumData(), mForumModel);
        if (mStarTimerHandler != null) {
            mStarTimerHandler.removeMessages(MESSAGE_UPDATE_TIMER);
            if (mPn == 1 && mPageType.equals(FrsFragment.STAR_FRS) && mForumModel.getStarInfo().getStatus() == 0
                    && mForumModel.getStarInfo().getRemainTime() > 0) {
                mStarTimerHandler.sendMessageDelayed(mStarTimerHandler.obtainMessage(MESSAGE_UPDATE_TIMER), 1000);
            }
        }
    }

    /**
     * A tap on the forum name in the title goes back to the top of the list.
     */
    final void onForumNameClick() {
        if (frsView != null) {
            frsView.getBdListView().setSelection(0);
        }
    }

    private void openPopWindow() {
        frsView.showPopWindow();
    }

    /**
     * 关注本吧，未登录时先跳转登录
     */
    protected void startLike() {
        // Login is judged here by a non-empty account name, unlike startSign. Request 11002 makes
        // onFragmentResult call startLike again.
        String loginName = AppRuntime.getAccountName();
        if (loginName == null || loginName.length() <= 0) {
            Bundle LoginBudle = new Bundle();
            LoginBudle.putInt("intent_request_code", 11002);
            LoginBudle.putString("intent_from", mFragmentTag);
            LoginBudle.putBoolean("close", true);
            LoginBudle.putString("info", getString(TiebaSDK.getStringIdByName(mActivity,
                    "tieba_login_to_use")));
            LoginBudle.putInt(CONTAINER_LAYOUT_ID, mContainerLayoutId);
            LoginFragment.startFragment(mActivity, this, LoginBudle, mContainerLayoutId);
        } else {
            mLikeModel.setFrom(FROM_FRS_TYPE);
            mLikeModel.like(mForumModel.getForumData().getName(), mForumModel.getForumData().getId());
        }
    }

    /**
     * Start signing.
     */
    protected void startSign() {
        // Request 11014 makes onFragmentResult call startSign again after login. The sign loading
        // indicator appears only on normal or star pages.
        if (!AppRuntime.getInstance().isLogin()) {
            Bundle LoginBudle = new Bundle();
            LoginBudle.putInt("intent_request_code", 11014);
            LoginBudle.putString("intent_from", mFragmentTag);
            LoginBudle.putBoolean("close", true);
            LoginBudle.putString("info", getString(TiebaSDK.getStringIdByName(mActivity,
                    "tieba_login_to_use")));
            LoginBudle.putInt(CONTAINER_LAYOUT_ID, mContainerLayoutId);
            LoginFragment.startFragment(mActivity, this, LoginBudle, mContainerLayoutId);
        } else {
            if (mPageType.equals(NORMAL_FRS) || mPageType.equals(STAR_FRS)) {
                frsView.showSignLoading();
            }
            mSignModel.sign(mForumModel.getForumData().getName(), mForumModel.getForumData().getId());
        }
    }

    final void updatePraiseData(int type) {
        // Applies a praise toggle to the thread that is the same object as mPraiseData. Type 1
        // adds the current user at the front and raises the count, or creates new praise data with
        // count 1; with no account data nothing changes. Any other type lowers the count and
        // removes the first user with the current id. For example, a count of 5 becomes 6 with the
        // user at index 0.
        ArrayList<ThreadData> threadList = mForumModel.getThreadList();
        if (threadList != null) {
            for (ThreadData threadData : threadList) {
                if (threadData == mPraiseData) {
                    if (type == 1) {
                        PraiseData praiseData = threadData.getPraise();
                        AccountData accountData = AppRuntime.getAccountData();
                        if (accountData != null) {
                            PraiseUser user = new PraiseUser();
                            user.setName_show(accountData.getAccount());
                            user.setPortrait(accountData.getPortrait());
                            user.setUserId(accountData.getID());
                            if (praiseData == null) {
                                PraiseData newPraise = new PraiseData();
                                newPraise.setIsLike(type);
                                newPraise.setNum(1);
                                newPraise.getUser().add(0, user);
                                threadData.setPraise(newPraise);
                            } else {
                                threadData.getPraise().getUser().add(0, user);
                                threadData.getPraise().setNum(threadData.getPraise().getNum() + 1);
                                threadData.getPraise().setIsLike(type);
                            }
                        }
                    } else if (threadData.getPraise() != null) {
                        threadData.getPraise().setIsLike(type);
                        threadData.getPraise().setNum(threadData.getPraise().getNum() - 1);
                        ArrayList<PraiseUser> userList = threadData.getPraise().getUser();
                        if (userList != null) {
                            for (PraiseUser praiseUser : userList) {
                                if (praiseUser.getUserId().equals(AppRuntime.getAccountData().getID())) {
                                    // The loop breaks right after removing, so the iterator is
                                    // never advanced past the change.
                                    threadData.getPraise().getUser().remove(praiseUser);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                } else {
                    continue;
                }
            }
            // The whole list is handed back to the adapter even when no thread matched.
            frsView.getAdapter().setData(threadList, mForumModel);
            frsView.getAdapter().notifyDataSetChanged();
        }

    }

    private void updatePraiseFromPb(String tidChanged, int type) {
        // Same update as updatePraiseData, but the thread is matched on its tid as reported by the
        // thread page, and entries with a null id are skipped. The type comes from the
        // "praise_like_num" extra, so 1 adds a praise and anything else removes one.
        ArrayList<ThreadData> threadList = mForumModel.getThreadList();
        if (mForumModel != null && threadList != null) {
            for (ThreadData threadData : threadList) {
                if (threadData.getId() != null && threadData.getTid().equals(tidChanged)) {
                    if (type == 1) {
                        PraiseData praiseData = threadData.getPraise();
                        AccountData accountData = AppRuntime.getAccountData();
                        if (accountData != null) {
                            PraiseUser user = new PraiseUser();
                            user.setName_show(accountData.getAccount());
                            user.setPortrait(accountData.getPortrait());
                            user.setUserId(accountData.getID());
                            if (praiseData == null) {
                                PraiseData newPraise = new PraiseData();
                                newPraise.setIsLike(type);
                                newPraise.setNum(1);
                                newPraise.getUser().add(0, user);
                                threadData.setPraise(newPraise);
                            } else {
                                threadData.getPraise().getUser().add(0, user);
                                threadData.getPraise().setNum(threadData.getPraise().getNum() + 1);
                                threadData.getPraise().setIsLike(type);
                            }
                        }
                    } else if (threadData.getPraise() != null) {
                        threadData.getPraise().setIsLike(type);
                        threadData.getPraise().setNum(threadData.getPraise().getNum() - 1);
                        ArrayList<PraiseUser> userList = threadData.getPraise().getUser();
                        if (userList != null) {
                            for (PraiseUser praiseUser : userList) {
                                if (praiseUser.getUserId().equals(AppRuntime.getAccountData().getID())) {
                                    threadData.getPraise().getUser().remove(praiseUser);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                } else {
                    continue;
                }
            }
            frsView.getAdapter().setData(threadList, mForumModel);
            frsView.getAdapter().notifyDataSetChanged();
        }

    }

    /**
     * 更新后台接口需要的参数
     */
    public void updateLastIds() {
        // Returns quietly when the model, its forum data or the banner data is missing.
        if (mForumModel == null || mForumModel.getForumData() == null
                || mForumModel.getForumData().getBannerListData() == null) {
            return;
        }
        String strTmp = mForumModel.getForumData().getBannerListData().getLastIds();
        if (!TextUtils.isEmpty(strTmp)) {
            lastIds = strTmp;
        }
    }

    /**
     * 返回帖子列表控件
     *
     * @return BdListView
     */
    @Override
    public BdListView getListView() {
        // Returns null until the view exists.
        return frsView == null ? null : frsView.getBdListView();
    }

    /**
     * @see UserIconHost#getUserIconViewId()
     */
    @Override
    public int getUserIconViewId() {
        // Returns 0 until the view exists.
        return frsView == null ? 0 : frsView.getUserIconId();
    }

    /**
     * @see UserIconHost#getUserIconPool()
     */
    @Override
    public ObjectPool<TbImageView> getUserIconPool() {
        return mUserIconPool;
    }

    final void downloadAppMessageDo(ResponsedMessage<?> message) {
        // For each item in a download message, finds list entries whose app name equals the item
        // id and maps the status. Download status 3 or 0 sets the entry to 2; status 2 or 4 sets
        // it to 0 and toasts any status message; 1 sets it to 1; other values leave the entry
        // alone. The adapter is notified once at the end.
        if (mForumModel == null || frsView == null) {
            return;
        }
        if (!(message instanceof DownloadMessage)) {
            return;
        }
        List<DownloadItem> data = ((DownloadMessage) message).getData();
        if (data == null) {
            return;
        }
        FrsAdapter adapter = frsView.getAdapter();
        if (adapter == null) {
            return;
        }
        HashMap<Integer, ThreadData> map = adapter.getDownloadMap();
        if (map == null || map.size() <= 0) {
            return;
        }
        for (DownloadItem item : data) {
            if (item != null) {
                for (Map.Entry<Integer, ThreadData> entry : map.entrySet()) {
                    int key = entry.getKey();
                    ThreadData threadData = entry.getValue();
                    if (threadData instanceof DownloadSource
                            && TextUtils.equals(((DownloadSource) threadData).appName, item.getId())) {
                        // Map keys are adapter positions; if the item at that position is no
                        // longer a DownloadSource, the scan for this download item stops.
                        if (!(adapter.getItem(key) instanceof DownloadSource)) {
                            break;
                        }
                        DownloadSource appData = (DownloadSource) adapter.getItem(key);
                        int status = item.getStatus();
                        if (status == 3 || status == 0) {
                            appData.status = 2;
                        } else if (status == 2 || status == 4) {
                            // 提示语
                            if (!StringUtil.isEmpty(item.getStatusMsg())) {
                                showToast(item.getStatusMsg());
                            }
                            appData.status = 0;
                        } else if (status == 1) {
                            appData.status = 1;
                        }
                    }
                }
            }
        }
        frsView.notifyAdapterChanged();
    }

    private void queryAppDownload() {
        // Collects every DownloadSource in the adapter's download map and passes the list to
        // startScan; an empty map still starts a scan with an empty list. Runs each time a thread
        // list is applied.
        if (frsView == null) {
            return;
        }
        FrsAdapter adapter = frsView.getAdapter();
        if (adapter == null) {
            return;
        }
        HashMap<Integer, ThreadData> map = adapter.getDownloadMap();
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<Integer, ThreadData>> iter = map.entrySet().iterator();
        ArrayList<DownloadSource> app = new ArrayList<DownloadSource>();
        Map.Entry<Integer, ThreadData> entry;
        ThreadData value;
        while (iter.hasNext()) {
            entry = iter.next();
            value = entry.getValue();
            if (value != null) {
                if (value instanceof DownloadSource) {
                    app.add((DownloadSource) value);
                }
            }
        }
        AppDownloadManager.getInstance().startScan(app);
    }

    public void initApp() {
        // Prepares data for the session, then starts InitAppThread with this fragment.
        AppLifecycle.startSession();
        AppLifecycle.prepareData();
        new InitAppThread(this).start();
    }

    /**
     * 删除缓存文件夹下地所有文件
     *
     */
    final void deleteAllfile(File dir) {
        // Recurses into subfolders and deletes the files found; the folders themselves, dir
        // included, are left in place, while a plain file passed in is deleted. Failed deletes are
        // logged and the loop goes on, but an exception ends the whole pass.
        if (dir == null)
            return;
        try {
            if (dir.isDirectory()) {
                File[] list = dir.listFiles();
                if (list != null) {
                    for (int index = 0; index < list.length; index++) {
                        if (list[index].isDirectory()) {
                            deleteAllfile(list[index]);
                        } else {
                            if (!list[index].delete()) {
                                BdLog.error(getClass().getName(), "deleteAllfile", "list[i].delete error");
                            }
                        }
                    }
                }
            } else {
                if (!dir.delete()) {
                    BdLog.error(getClass().getName(), "deleteAllfile", "file.delete error");
                }
            }
        } catch (Exception e) {
            BdLog.error(getClass().getName(), "deleteAllfile", e.getMessage());
        }
    }

    ///////////////////////////////////////回复///////////////////////////////////////////

    /**
     * 回复
     */
    public void showWrite(int floorNum, ThreadData threadData, int type) {
        // Without a login, a LoginFragment opens with request code 0.
        if (!AppRuntime.getInstance().isLogin()) {
            Bundle LoginBudle = new Bundle();
            LoginBudle.putInt("intent_request_code", 0);
            LoginBudle.putString("intent_from", mFragmentTag);
            LoginBudle.putBoolean("close", true);
            LoginBudle.putString("info", getString(TiebaSDK.getStringIdByName(mActivity,
                    "tieba_login_to_use")));
            LoginBudle.putInt(CONTAINER_LAYOUT_ID, mContainerLayoutId);
            LoginFragment.startFragment(mActivity, this, LoginBudle, mContainerLayoutId);
        } else {
            // Switching to a different thread discards the draft images and write data; a first
            // reply, or another reply to the same thread, keeps them.
            if (!(mReplyThread == threadData || mReplyThread == null)) {
                frsView.clearReplyThread(null);
                writeImagesInfo = new WriteImagesInfo();
                writeImagesInfo.setMaxImagesAllowed(10);
                frsView.setImageInfo(writeImagesInfo, true);
                mWriteModel.setWriteData((WriteData) null);
                mWriteModel.setHasImage(false);

            }
            mReplyThread = threadData;
            frsView.showWriteEditor(floorNum, type);
        }
    }

    public void hideWrite() {
        frsView.hideWriteView();
    }

    private void getAlbumData(Intent data) {
        // Album results always update the view with isToUps set to true.
        getResData(data, true);
    }

    private void getResData(Intent data, boolean isToUps) {
        // Parses the album_result JSON into writeImagesInfo. The view is updated only when chosen
        // files exist, and with at least one image the panel slides to 23.
        if (data != null) {
            String info = data.getStringExtra("album_result");
            if (info != null) {
                writeImagesInfo.parseJson(info);
                writeImagesInfo.updateQuality();
                if (writeImagesInfo.getChosedFiles() != null) {
                    frsView.setImageInfo(writeImagesInfo, isToUps);
                }
            }
            if (writeImagesInfo.getChosedFiles() != null && writeImagesInfo.getChosedFiles().size() > 0) {
                frsView.pullRefreshView.slideTo(23);
            }
        }
    }

    private void deleteTempCameraFile() {
        // The temp camera file is removed by a background task after the camera is cancelled.
        DeleteTempFileTask deleteTempFileTask = new DeleteTempFileTask(this);
        deleteTempFileTask.execute();
    }

    /**
     * 初始化选择图片来源（拍照或相册）的对话框
     */
    protected void initializeSelectImageDialog() {
        // Item order matters: the click callback receives index 0 for taking a photo and 1 for the
        // album.
        String[] items = new String[]{getString(TiebaSDK.getStringIdByName(mActivity, "tieba_take_photo")),
                getString(TiebaSDK.getStringIdByName(mActivity, "tieba_album"))};
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getString(TiebaSDK.getStringIdByName(mActivity, "tieba_operation")));

        builder.setItems(items, new SelectImageListener(this));
        // The dialog is created only once; later calls build a new builder and discard it.
        if (mSelectImageDialog == null) {
            mSelectImageDialog = builder.create();
            mSelectImageDialog.setCanceledOnTouchOutside(true);
        }

    }

    final void postWrite(String voiceString) {
        // Write data is created on the first post to the current reply thread, with the current
        // images attached. Later calls reuse it until a reply succeeds or the reply moves to
        // another thread.
        if (mWriteModel.getWriteData() == null) {
            WriteData writeData = getWriteData();
            // 添加图片资源到writeData
            writeData.setWriteImagesInfo(writeImagesInfo);
            mWriteModel.setHasImage(writeImagesInfo.size() > 0);
            mWriteModel.setWriteData(writeData);
        }
        if (mWriteModel.getWriteData() != null) {
            mWriteModel.getWriteData().setIsFrsReply(true);
            // Content is taken from the editor on every attempt, and any voice is cleared with a
            // duration of -1.
            mWriteModel.getWriteData().setContent(frsView.getWriteContent());
            mWriteModel.getWriteData().setVoice(null);
            mWriteModel.getWriteData().setVoiceDuringTime(-1);
            // The editor is cleared only when startPostWrite reports that it started.
            if (mWriteModel.startPostWrite()) {
                frsView.clearWriteContent();
            }
        }
    }

    public WriteData getWriteData() {
        // Needs mForumModel and the reply thread set by showWrite; builds a type 1, non-ad reply
        // to that thread.
        WriteData writeData = new WriteData();
        writeData.setForumId(mForumModel.getForumData().getId());
        writeData.setForumName(mForumModel.getForumData().getName());
        writeData.setThreadId(mReplyThread.getId());
        writeData.setIsAd(false);
        writeData.setType(1);
        return writeData;
    }

    final void showAntiInfo(AntiData forumData, String forbidInfo) {
        // When any of the four block checks matches, the anti data is filled with the reply
        // thread's forum and author and handed to handleAnti as a reply from the PB source;
        // otherwise the given forbid message is toasted.
        if (AntiHelper.isUserBlocked(forumData) ||
                AntiHelper.isForumBlocked(forumData) ||
                AntiHelper.isPostBlocked(forumData) ||
                AntiHelper.isReplyBlocked(forumData)) {
            forumData.setBlock_forum_name(mReplyThread.getForumName());
            forumData.setBlock_forum_id(mForumModel.getForumData().getId());
            forumData.setUser_name(mReplyThread.getAuthor().getUserName());
            forumData.setUser_id(mReplyThread.getAuthor().getUserId());
            AntiHelper.handleAnti(mActivity, forumData, AntiAction.REPLY, AntiSource.PB);
        } else {
            ScreenUtils.showToast(mActivity, forbidInfo);
        } // 被封了，就要显示anti的信息
    }

    public void onPreLoad(BdListView listView) {
        if (listView != null && mForumModel != null) {
            // The card type is 13 when another page exists and 14 otherwise, and is passed to
            // preload with this fragment's unique id.
            int cardType = mForumModel.getHasNextPage() == 1 ? 13 : 14;
            PreLoadUtils.preLoad(listView, getUniqueId(), cardType);
        }
    }

    /**
     * 负责 登录、相机、相册、发帖结果的回调处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param intent      数据
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK and RESULT_CANCELED are handled. The login request codes 11001, 11002 and
        // 11014 repeat the action that asked for login.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 登录后发帖
                case 11001:
                    writeBlog(WRITE_TEXT);
                    break;
                // 登录后关注
                case 11002:
                    startLike();
                    break;
                // 登录后签到
                case 11014:
                    startSign();
                    break;
                case 11016:
                    frsView.showCreateThread();
                    break;

                // 上传图片,照相机
                case CameraUtils.REQUEST_CAMERA:
                    getCameraData(intent);
                    int choosedImageCount = writeImagesInfo.size();
                    if (choosedImageCount - 1 >= 0 && writeImagesInfo != null && writeImagesInfo.getChosedFiles() != null) {
                        choosedImageCount = writeImagesInfo.getChosedFiles().size();
                    }
                    break;

                // 上传图片,相册
                case ImageViewer.REQUEST_ALBUM:
                    getResData(intent, true);
                    break;

                case 12004:
                    ArrayList<String> list = IntentListHelper.getStringList(intent);
                    if (list != null) {
                        frsView.setSelectedList(list);
                    }
                    break;

                // 回复成功
                case 12006:
                    // After a successful reply, uploaded temp images are deleted and the write
                    // data is cleared, so the next post builds new data. The reply count rises
                    // locally without a reload, and the editor closes.
                    if (mWriteModel != null) {
                        WriteData writeData = mWriteModel.getWriteData();
                        if (writeData != null) {
                            writeData.deleteUploadedTempImages();
                        }
                        mWriteModel.setWriteData((WriteData) null);
                        mWriteModel.setHasImage(false);
                    }
                    frsView.setPostSuccess(true);
                    frsView.setImageInfo(writeImagesInfo, true);
                    mReplyThread.setReplyNum(mReplyThread.getReplyNum() + 1);
                    frsView.notifyAdapterChanged();
                    frsView.hideWriteView();
                    break;

                // 发贴
                case 13003:
                    refresh();
                    break;

                // pb更新
                case 18003:
                    frsView.getAdapter().notifyDataSetChanged();
                    // The thread page returns its tid. Type 2 copies the new good state and
                    // reloads page 1, type 0 removes the thread from the local list, and any other
                    // type changes nothing.
                    String tid = intent.getStringExtra("tid");
                    if (tid != null) {
                        int size = mForumModel.getThreadList().size();
                        boolean isFind = false;
                        int k;
                        for (k = 0; k < size; k++) {
                            if (tid.equals(mForumModel.getThreadList().get(k).getTid())) {
                                isFind = true;
                                break;
                            }
                        }
                        if (isFind == true) {
                            int type = intent.getIntExtra("type", 0);
                            if (type == 2) {
                                int isGood = intent.getIntExtra("good_data", 0);
                                mForumModel.getThreadList().get(k).setIsGood(isGood);
                                mForumModel.getThreadList().get(k).refreshState();
                                refresh();
                            } else if (type == 0) {
                                mForumModel.getThreadList().remove(k);
                                frsView.onDataLoaded();
                            }
                        }
                    }
                    boolean praiseChanged = intent.getBooleanExtra("praise_changed", false);
                    if (praiseChanged) { // pb点赞了，需要将数据更新过来
                        String tidChanged = intent.getStringExtra("praise_changed_tid");
                        int likeNum = intent.getIntExtra("praise_like_num", 0);
                        updatePraiseFromPb(tidChanged, likeNum);
                    }
                    break;
                case 23003:
                    // Sends custom message 2017003 carrying a ForumMessageData built for this
                    // activity.
                    sendMessage(new CustomMessage(2017003, new ForumMessageData(mActivity)));
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, a camera request deletes its temp file and an album request remembers the
            // last album id for the next visit.
            switch (requestCode) {
                case CameraUtils.REQUEST_CAMERA:
                    deleteTempCameraFile();
                    break;
                case ImageViewer.REQUEST_ALBUM:
                    if (intent != null && intent.hasExtra("last_album_id")) {
                        String id = intent.getStringExtra("last_album_id");
                        writeImagesInfo.setLastAlbumId(id);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getCameraData(Intent data) {
        // The photo path is built from external storage, the temp folder name, "cameras" and
        // photoName, the same place the camera was told to save to.
        String path = Environment.getExternalStorageDirectory() + "/" + TbConfig.getTempDirName() + "/cameras/"
                + photoName;
        if (!TextUtils.isEmpty(path)) {
            try {
                // 按拍摄方向旋转图片
                int degree = ImageUtils.getImageOrientation(path);
                // A photo with a non-zero orientation is decoded at screen size, rotated, and
                // saved back over the file at quality 100. The original bitmap is recycled only
                // when rotation returned a new one. Errors are swallowed, so the photo is still
                // added unrotated.
                if (degree != 0) {
                    Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, ScreenUtils.dipToPx(mActivity,
                            (float) ScreenUtils.getScreenWidth(mActivity)), ScreenUtils.dipToPx(mActivity,
                            (float) ScreenUtils.getScreenHeight(mActivity)));
                    Bitmap res = ImageUtils.rotateBitmap(bitmap, degree);
                    if (bitmap != res) {
                        bitmap.recycle();
                    }
                    StorageUtil.saveBitmap("cameras", photoName, res, 100);
                    res.recycle();
                }
            } catch (Exception e) {
            }

            // The photo is added as a temp file, so the deletion step after a successful reply
            // covers it.
            ImageFileInfo imgData = new ImageFileInfo();
            imgData.setFilePath(path);
            imgData.setTempFile(true);
            writeImagesInfo.addChooseFile(imgData);
            writeImagesInfo.updateQuality();

            frsView.setImageInfo(writeImagesInfo, true);
        }
        // With at least one chosen image, the panel slides to 23, as after picking from the album.
        if (writeImagesInfo.getChosedFiles() != null && writeImagesInfo.getChosedFiles().size() > 0) {
            frsView.pullRefreshView.slideTo(23);
        }
    }

}
