/*
 * Home screen with three tabs (index, discovery, me) in a swipeable pager, plus an action bar
 * whose living-status icon keeps fading in and out. On creation it reconnects chat, may share for
 * a new user, loads home data, opens a live room when the intent names one, and listens for AV SDK
 * start and close broadcasts until it is destroyed. Each resume logs into IM, handles a pending
 * push launch, updates the unread red spot, registers chat and finish listeners and starts the
 * live check. onPause undoes that listener, that receiver and the queued handler work.
 */
package com.vellalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.ViewPagerFragmentAdapter;
import com.vellalia.app.api.request.HomeDataRequest;
import com.vellalia.app.api.request.TlsSigRequest;
import com.vellalia.app.base.BaseFragmentActivity;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.cache.RoomHelper;
import com.vellalia.app.fragments.LiveViewingFragment;
import com.vellalia.app.receiver.MyPushReceiver;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CustomViewPager;
import com.vellalia.app.widget.LeyoAlertDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.ChatManager;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.OneKeyShare;
import com.vellalia.util.StringUtils;
import com.vellalia.util.ToastHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener{
	static final String TAG = MainActivity.class.getSimpleName();

	ImageView redSpotView;

	int tabCount;

	private LinearLayout discoveryTab;
	private LinearLayout meTab;
	private LinearLayout indexTab;
	CustomViewPager pager;
	int pageIndex;

	/**
	 * One third of the screen width in pixels, rounded to the nearest pixel in initPager.
	 */
	int tabWidth;


	private int screenWidth;
	int lastPage;
	int selectedTab;

	ImageView meIcon;
	ImageView discoveryIcon;
	ImageView indexIcon;
	TextView discoveryLabel;
	TextView meLabel;
	TextView indexLabel;
	boolean needsRefresh;
	private Context context;
	private ToastHelper helper;
	private SsoHandler weiboHandler;
	private ImageView actionbarLeft;
	private ImageView actionbarImage;
	private View livingStatusLayout;
	ImageView livingStatusIcon;
	private final int timeoutMs=30*1000;
	private final int tickMs=1000;
	/**
	 * Receives the message 2 that refreshLivingStatus posts each second. onPause clears everything
	 * queued on it.
	 */
	Handler handler=new MainHandler(this);
	boolean isRunning=false;
	// receives the AV SDK context start/close broadcasts
	private BroadcastReceiver streamReceiver=new AvSdkReceiver(this);
	/**
	 * Each tab flag starts true and is set to false when its tab is tapped in onClick.
	 */
	private Boolean indexSelected=true;
	private Boolean discoverySelected=true;
	Boolean meSelected=true;
	/**
	 * Toggles the living-status icon: a visible icon fades out, and any other visibility fades in,
	 * with a listener on the animation's end. It then posts message 2 to run one second later.
	 * Clearing the current animation first stops an earlier fade from overlapping the new one.
	 */
	final void refreshLivingStatus(){
		livingStatusIcon.clearAnimation();
		if (livingStatusIcon.getVisibility()==View.VISIBLE){
			Animation fadeOut= AnimationUtils.loadAnimation(this,R.anim.fade_out);
			fadeOut.setAnimationListener(new HideOnAnimationEnd(this));
			livingStatusIcon.startAnimation(fadeOut);
		}else{
			Animation fadeIn=AnimationUtils.loadAnimation(this,R.anim.fade_in);
			fadeIn.setAnimationListener(new ShowOnAnimationEnd(this));
			livingStatusIcon.startAnimation(fadeIn);
		}
		handler.sendEmptyMessageDelayed(2,1000);
	}
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_main);
		// context must be set before initViews, which passes it to RoomHelper.initPush.
		context = this;
		ChatManager.getInstance().reconnect();
		Intent intent = getIntent();
		// LoginActivity sets this extra for new users, and it triggers the automatic Weibo share.
		if (intent.getBooleanExtra("is_new_weibo_user", false)) {
			shareNewUser();
		}
		initViews();
		// bindActionbar() binds the action bar views. It must run after setContentView.
		bindActionbar();
		bindClickListeners();
		AnalyticsEvents.initUmeng(getApplicationContext());
		loadHomeData();
		// A nonzero room id builds a LiveStream whose user holds only that room id, and opens the
		// viewing fragment with it.
		int roomId = intent.getIntExtra("extra_room_id",0);
		if (roomId!=0){
			User user=new User();
			user.setRoom_id(roomId);
			LiveStream liveStream=new LiveStream();
			liveStream.setUser(user);
			LiveViewingFragment.launch(this, liveStream,null);
		}
		// Registered here and unregistered in onDestroy, so this receiver lasts as long as the
		// activity, unlike finishReceiver, which follows resume and pause.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tencent.avsdk.ACTION_START_CONTEXT_COMPLETE");
		intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_CONTEXT_COMPLETE");
		registerReceiver(streamReceiver, intentFilter);
	}

	/**
	 * Connects to IM with the stored uid and TLS signature. When the stored signature is empty, it
	 * fetches a new one through TlsSigRequest instead.
	 */
	private void autoLogin() {
		String uid = PreferenceService.getInstance().loadUser().getUid();
		String mtlssig = PreferenceService.getInstance().getTlsSig();
		if (TextUtils.isEmpty(mtlssig)) {
			fetchUserToken();
		} else {
			AppContext.getServiceManager().connectIm(uid, mtlssig);
		}
	}
	private void fetchUserToken() {
		new TlsSigRequest(this, getSupportLoaderManager(),
				CommonUtils.generateLoaderId(), new TlsSigRequestCallback(this)).reload();
	}
	@Override
	public void bindActionbar() {
		actionbarLeft= (ImageView) findViewById(R.id.actionbar_left);
		actionbarLeft.setOnClickListener(new ClickHideListener(this));
		actionbarImage= (ImageView) findViewById(R.id.actionbar_img);
		livingStatusLayout=findViewById(R.id.layout_living_status);
		livingStatusIcon= (ImageView) findViewById(R.id.iv_living_status);
		livingStatusLayout.setOnClickListener(new ActionClickListener(this));
		actionbarImage.setImageResource(R.drawable.index_logo);
	}

	final void openLivingActivity(){
		Intent intent=new Intent(this,LivingActivity.class);
		startActivity(intent);
	}
	/**
	 * Shares the auto-share text and image URL to Weibo; AutoShareCallback receives the outcome.
	 */
	private void shareNewUser() {
		OneKeyShare.shareToWeibo(MainActivity.this,
				getString(R.string.auto_share_content),
				getString(R.string.auto_share_img_url),new AutoShareCallback(this));
	}
	/**
	 * Offers to reconnect after a chat connection error. DialogOkListener is given both this
	 * activity and the dialog.
	 */
	final void showReconnectDialog(){
		LeyoAlertDialog dialog = new LeyoAlertDialog(MainActivity.this);
		dialog.setTitle(R.string.rong_cloud_connect_err);
		dialog.setMessage(R.string.rong_cloud_connect_err_need_reconnect);
		dialog.setButtons(R.string.ok,R.string.cancel, new DialogOkListener(this,dialog));
		dialog.show();
	}

	private void initViews() {
		indexTab=(LinearLayout) findViewById(R.id.ll_index);
		indexIcon=(ImageView) findViewById(R.id.iv_index);
		indexLabel=(TextView) findViewById(R.id.tv_select_index);
		discoveryTab = (LinearLayout) findViewById(R.id.ll_discovery);
		meTab = (LinearLayout) findViewById(R.id.ll_me);
		meIcon = (ImageView) findViewById(R.id.iv_me);
		discoveryIcon = (ImageView) findViewById(R.id.iv_discovery);
		discoveryLabel = (TextView) findViewById(R.id.tv_discovery);
		meLabel = (TextView) findViewById(R.id.tv_me);
		pager = (CustomViewPager) findViewById(R.id.myViewpage);
		// Swiping is turned on before initPager sets the adapter and the page listener.
		pager.setPagingEnabled(true);
		initPager();
		initFeedback();
		helper = new ToastHelper(this);
		RoomHelper.getInstance().initPush(context, getSupportLoaderManager());
		redSpotView= (ImageView) findViewById(R.id.iv_red_spot);
	}
	private void bindClickListeners() {
		discoveryTab.setOnClickListener(this);
		indexTab.setOnClickListener(this);
		meTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab tap sets its selected flag to false and moves the pager to that tab's page: 0
		// for index, 1 for discovery and 2 for me.
		switch (v.getId()) {
			case R.id.ll_index:
				indexSelected = false;
				pager.setCurrentItem(0);
				break;
			case R.id.ll_discovery:
				discoverySelected= false;
				pager.setCurrentItem(1);
				break;
			case R.id.ll_me:
				meSelected = false;
				pager.setCurrentItem(2);
				break;
		}
	}
	private void initFeedback() {
		com.umeng.fb.FeedbackAgent agent = new com.umeng.fb.FeedbackAgent(this);
		// Syncs Umeng feedback each time the activity is created.
		agent.sync();
	}
	/**
	 * Field initializers run at construction, so this listener exists before initPager registers
	 * it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener=new MainPageChangeListener(this);


	private void initPager() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Adding 0.5 before the int cast rounds to the nearest pixel. A 1080 px screen gives 360,
		// and a 1000 px screen gives 333.33 + 0.5, which truncates to 333.
		tabWidth = (int) (screenWidth / 3.0 + 0.5);
		pager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager()));
		pager.addOnPageChangeListener(pageChangeListener);
		pager.setCurrentItem(0);
	}

	/**
	 * Unread-count listener, added in onResume and removed in onPause.
	 */
	private ChatManager.UnreadCallback statusListener=new MainProgressListener(this);

	@Override
	protected void onResume() {
		super.onResume();
		// IM login is tried on every resume, not only on creation.
		autoLogin();
		MobclickAgent.onPageStart("MainActivity");
		// The pending flag is cleared before use, so one push launch is handled one time. A valid
		// user_id extra refreshes that user's room; otherwise the pending video id is bound.
		if(MyPushReceiver.pendingMainLaunch){
			MyPushReceiver.pendingMainLaunch=false;
			String userid = getIntent().getStringExtra("user_id");
			if(StringUtils.isValid(userid)){
				RoomHelper.getInstance().refreshWithLoader(userid, getSupportLoaderManager());
			} else{
				RoomHelper.getInstance().bindLoader(MyPushReceiver.pendingVideoId, getSupportLoaderManager());
			}
		}
		// The red spot shows only when there is at least one unread chat message at resume time.
		if (ChatManager.getInstance().getUnreadCount()>0){
			redSpotView.setVisibility(View.VISIBLE);
		}else{
			redSpotView.setVisibility(View.GONE);
		}
		ChatManager.getInstance().addListener(this,statusListener);
		startLiveCheck();
		// Paired with unregisterReceiver in onPause, which throws if the receiver is not
		// registered, so the two calls must stay matched.
		IntentFilter finishIntent = new IntentFilter("ACTION_FINISH_STOP");
		registerReceiver(finishReceiver, finishIntent);
	}
	/**
	 * Removes any queued message 2, then starts a new MainStatusThread for this activity.
	 */
	final  void startLiveCheck(){
		handler.removeMessages(2);
		new MainStatusThread(this).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainActivity");
		// Clears every queued message and callback, which stops the living-status loop while
		// paused.
		handler.removeCallbacksAndMessages(null);
		ChatManager.getInstance().removeListener(this);
		unregisterReceiver(finishReceiver);
	}


	/**
	 * Starts Weibo SSO with a new handler kept in weiboHandler. MainWeiboLoginListener receives
	 * the given access and refresh tokens.
	 */
	public void weiboLogin(String accessToken,String refreshToken){
		AuthInfo authInfo=new AuthInfo(getBaseContext(),"WEIBO_APP_KEY","http://auth.example/account/wb_callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		weiboHandler=new SsoHandler(this,authInfo);
		weiboHandler.authorize(new MainWeiboLoginListener(this, accessToken, refreshToken));
	}


	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
								 final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//weibo login
		if (weiboHandler != null) {
			// weiboHandler is set only by weiboLogin, so without it the result is ignored.
			weiboHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The service manager sees every back press before the normal back handling.
			AppContext.getServiceManager().onBackKey();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in initContentView.
		unregisterReceiver(streamReceiver);
	}
	private BroadcastReceiver finishReceiver=new FinishStopReceiver(this);

	private void loadHomeData(){
		// Fetches home configuration, and ConfigRequestCallback handles the result.
		new HomeDataRequest(this, getSupportLoaderManager(), CommonUtils.generateLoaderId(), new ConfigRequestCallback(this)).reload();
	}
}
