/*
 * Shows a recorded stream taken from the LiveStream in the "extra_video" argument, with a player,
 * the streamer's profile header, a paged reply list, and buttons for follow, share and gifts.
 * onCreate reads the stream before initViews uses it. initViews binds the views, fills the header
 * from the stream's user, requests the stream again by uid, wires the listeners, and loads gifts
 * and the coin balance. Each network call builds a request on this fragment's loader manager with
 * a freshly generated loader id and a callback object that is handed this fragment. The fields and
 * methods that are not private can be reached by those callback classes in the same package.
 */
package com.vellalia.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.app.adapter.AbstractAdapter;
import com.vellalia.app.adapter.ReplyAdapter;
import com.vellalia.app.api.request.ApiListRequest;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.api.request.FollowListRequest;
import com.vellalia.app.api.request.FollowRequest;
import com.vellalia.app.api.request.GiftRewardRequest;
import com.vellalia.app.api.request.LiveStreamRequest;
import com.vellalia.app.api.request.ReplyPostRequest;
import com.vellalia.app.api.request.TaskOnceRequest;
import com.vellalia.app.api.request.UnfollowRequest;
import com.vellalia.app.base.LeyoListFragment;
import com.vellalia.app.bean.Gift;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.User;
import com.vellalia.app.bean.VideoReplys;
import com.vellalia.app.service.AuthManager;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.CircleImageView;
import com.vellalia.app.widget.GiftView;
import com.vellalia.app.widget.MediaPlayView;
import com.vellalia.app.widget.SharePopupWindow;
import com.vellalia.recorder.R;
import com.vellalia.util.AnalyticsEvents;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;
import com.vellalia.util.FragmentLauncher;
import com.vellalia.util.OneKeyShare;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;

public class RePlayFragment extends LeyoListFragment<VideoReplys> implements
		View.OnClickListener {

	private MediaPlayView player;
	EditText inputEdit;
	private View inputLayout;
	private ReplyAdapter replyAdapter;
	LiveStream liveStream;
	/**
	 * Id of the reply being answered, where -1 means a plain comment. submitReply resets it to -1
	 * when the input no longer contains "@" plus replyToName, and it is sent to the server as a
	 * string, so "-1" goes out for plain comments.
	 */
	Long replyToId = -1L;
	/**
	 * Only read in submitReply, where "@" plus this name is looked for in the input and removed
	 * from it.
	 */
	private String replyToName;
	private CircleImageView userIcon;
	private TextView userNameText;
	TextView followerCountText;
	private TextView playCountText;
	private SsoHandler ssoHandler;
	private AuthInfo authInfo;
	LinearLayout giftLayout;
	ArrayList<Gift> gifts;
	GiftView giftView;
	GiftView musicGiftView;
	Handler handler = new RePlayShareHandler(this);
	private TextView shareButton;
	private TextView followButton;
	private ImageView giftButton;
	View emptyView;
	private TextView coinText;
	private TextView chargeText;

	@Override
	protected AbstractAdapter createAdapter() {
		// Hands the base list the same cached adapter that onDataLoaded fills.
		return getReplyAdapter();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_replay;
	}

	public static void open(Context context, LiveStream record, View view) {
		// The key must match the one onCreate reads, or the fragment gets a null stream.
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_video", record);
		FragmentLauncher.startFragment(context, RePlayFragment.class, bundle);
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		inputEdit = (EditText) view.findViewById(R.id.edit_input);
		inputLayout = view.findViewById(R.id.layout_input);
		giftButton = (ImageView) view.findViewById(R.id.iv_gift);
		player = (MediaPlayView) view.findViewById(R.id.player);
		// Gives the player its host activity; startPlayer later sets the stream and builds the
		// player.
		player.setActivity(getActivity());
		userIcon = (CircleImageView) view.findViewById(R.id.user_icon);
		userNameText = (TextView) view.findViewById(com.baidu.R.id.user_name);
		followButton = (TextView) view.findViewById(R.id.tv_follow);
		shareButton = (TextView) view.findViewById(R.id.tv_share);
		followerCountText = (TextView) view.findViewById(R.id.tv_follower);
		playCountText = (TextView) view.findViewById(R.id.tv_play_count);
		emptyView = view.findViewById(R.id.empty);
		// Built once per view setup and reused by authorizeWeibo for every SsoHandler it creates.
		// The third argument is the comma-separated list of requested permission scopes.
		authInfo = new AuthInfo(getActivity(), "YOUR_WEIBO_APP_KEY",
				"http://video.example/account/wb_callback",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		giftLayout = (LinearLayout) view.findViewById(R.id.gift_layout);
		coinText = (TextView) view.findViewById(R.id.tv_coin);
		chargeText = (TextView) view.findViewById(R.id.tv_charge);
		giftView = (GiftView) view.findViewById(R.id.giftView);
		// Both gift grids use six columns per page.
		giftView.setPageColume(6);
		musicGiftView = (GiftView) view.findViewById(R.id.music_giftView);
		musicGiftView.setPageColume(6);
		// Fills the header from the copy passed in the arguments; loadStream then asks for the
		// same stream again by its uid.
		updateUserInfo(liveStream.getUser());
		loadStream();
		setupListeners();
		hookTouchListeners(view);
		// Replies still load through the base list, but pull-to-refresh is turned off.
		setRefreshEnabled(false);
		// Gifts are requested as the view is built, so toggleGiftPanel only has to fetch them
		// again while the gifts list is still empty.
		loadGifts();
		updateBalance();
	}

	private void setupListeners() {
		giftButton.setOnClickListener(this);
		inputEdit.setOnEditorActionListener(editorActionListener);
		followButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		inputEdit.setOnClickListener(new HideTipClickListener(this));
		chargeText.setOnClickListener(new ReplayChargeClickListener(this));
		// The two gift grids use different listener classes: GiftSelectListener for the main grid
		// and GiftSendListener for the music grid.
		giftView.setOnItemClickListener(new GiftSelectListener(this));
		musicGiftView.setOnItemClickListener(new GiftSendListener(this));
	}

	private void loadStream() {
		// A new loader id on each call keeps this request from reusing an earlier loader.
		new LiveStreamRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new LiveStreamLoadCallback(this))
				.loadLiveStream(liveStream.getUid());
	}

	void updateUserInfo(User user) {
		// Returns early when the stream has no user. The play count comes from the stream, and the
		// other figures come from the user passed in.
		if (liveStream.getUser() == null) {
			return;
		}
		userIcon.bindUser(user, userIcon.getRootView());
		// Appending "" turns each value into text; a null value would show as "null".
		userNameText.setText(user.getUsername() + "");
		followerCountText.setText(user.getFollower_count() + "");
		playCountText.setText(liveStream.getPlay_count() + "");
		updateFollowState(user);
	}

	final void startPlayer() {
		// The stream has to be set on the player before setupPlayer runs.
		player.setLiveStream(liveStream);
		player.setupPlayer();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read here, before initViews, because initViews and every request use liveStream.
		liveStream = (LiveStream) getArguments().getSerializable(
				"extra_video");
		if (liveStream == null) {
			getActivity().finish();
		}
	}

	/**
	 * Created once and returned on every call, so createAdapter and onDataLoaded work on the same
	 * adapter.
	 */
	protected ReplyAdapter getReplyAdapter() {
		if (replyAdapter == null) {
			replyAdapter = new ReplyAdapter(getActivity());
		}
		return replyAdapter;
	}

	@Override
	protected ApiListRequest<VideoReplys> createRequest(
			LeyoListFragment<VideoReplys>.ListCallback refreshState) {
		// Each page of replies is loaded by a RepliesRequest that gets this fragment and the
		// refresh state chosen by the base list.
		return new RepliesRequest(this, getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), refreshState);
	}

	/**
	 * A refresh clears the old rows before the new ones are added, and a later page is appended.
	 * The empty view follows only the page just received. currentPage and totalPage are base-class fields
	 * updated from each response.
	 */
	@Override
	protected void onDataLoaded(LeyoListFragment<VideoReplys>.ListCallback refreshState,
			ApiResponse<VideoReplys> response) {
		// A missing response or result leaves the list and the empty view as they were.
		if (response == null || response.getResult() == null) {
			return;
		}
		VideoReplys videoReplys = response.getResult();
		if (CollectionUtils.isEmpty(videoReplys.getReplys())) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		if (refreshState.isRefresh()) {
			getReplyAdapter().clearItem();
		}
		currentPage = videoReplys.getPage();
		totalPage = videoReplys.getTotal_page();
		getReplyAdapter().addAllItem(videoReplys.getReplys());
	}

	@Override
	protected void setupListView(ListView listView) {
		super.setupListView(listView);
		// Row taps go to EmptyItemClickListener, which is handed this fragment.
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
	}

	final void submitReply(String str) {
		// Null or empty text sends nothing and keeps the keyboard open.
		if (TextUtils.isEmpty(str)) {
			return;
		}
		hideKeyboard();
		// With replyToName "Ann", the input "@Ann nice" is sent as " nice" and keeps replyToId.
		// The input "nice" is sent as is, with replyToId reset to -1. replace removes every
		// occurrence of the mention.
		if (str.contains("@" + replyToName)) {
			str = str.replace("@" + replyToName, "");
		} else {
			replyToId = (long) -1;
		}
		// The input is cleared and its hint restored before the request starts. The text that was
		// sent is passed to ReplySubmitCallback.
		inputEdit.setText("");
		inputEdit.setHint(R.string.send_comments);
		new ReplyPostRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new ReplySubmitCallback(this, str)).sendReply(
				liveStream.getUid() + "", str, replyToId + "");

	}

	@Override
	public void onClick(View v) {
		// Handles the gift icon, share and follow buttons; any other view id is ignored.
		switch (v.getId()) {
		case R.id.iv_gift:
			toggleGiftPanel();
			break;
		case R.id.tv_share:
			showSharePanel();
			break;
		case R.id.tv_follow:
			// Chooses the action from the follow flag on the stream's user, so the choice only
			// changes when that flag is updated.
			if (liveStream.getUser().getIs_follow()) {
				unfollow();
			} else {
				follow();
			}
			break;
		default:
			break;
		}
	}

	private void unfollow() {
		new UnfollowRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new UnfollowCallback(this))
				.unfollowUser(liveStream.getUser().getUid());
	}

	private void follow() {
		AnalyticsEvents.trackFollow(getContext());
		// Follow is recorded in analytics before the request is sent; unfollow records nothing.
		new FollowRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
				new FollowUserCallback(this)).followUser(liveStream.getUser().getUid());
	}

	void updateFollowState(User user) {
		// The follow button is hidden on the viewer's own stream. Otherwise it shows grey text on
		// the followed background, or white text on the follow background.
		if (AuthManager.getInstance().isCurrentUser(user)) {
			followButton.setVisibility(View.GONE);
		} else {
			followButton.setVisibility(View.VISIBLE);
			if (user.getIs_follow()) {
				followButton.setText(R.string.followed);
				followButton.setTextColor(Color.parseColor("#999999"));
				followButton.setBackgroundResource(R.drawable.replay_followed_bg);
			} else {
				followButton.setText(R.string.follow);
				followButton.setTextColor(Color.parseColor("#ffffff"));
				followButton.setBackgroundResource(R.drawable.replay_follow_bg);
			}
		}
	}

	private void showSharePanel() {
		AnalyticsEvents.trackShare(getContext());
		SharePopupWindow sharePopupWindow = new SharePopupWindow(getActivity());
		// The delete entry appears only when the stream belongs to the signed-in user.
		if (AuthManager.getInstance().isCurrentUser(liveStream.getUser())) {
			sharePopupWindow.showDeleteButton();
		}
		sharePopupWindow.setListener(new SharePanelCallback(this));
		sharePopupWindow
				.setOnDismissListener(new SharePopupDismissListener(this,
						sharePopupWindow));
		sharePopupWindow.setCopyUrlItem(View.VISIBLE, View.VISIBLE);
		sharePopupWindow.showPopup();
		// The popup is anchored at the bottom centre of the activity's root view.
		sharePopupWindow.showAtLocation((View) getActivity()
				.findViewById(R.id.root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void toggleGiftPanel() {
		// Closing the panel only hides it. Opening it hides the keyboard first and fetches gifts
		// only while the gifts list is still empty.
		if (giftLayout.getVisibility() == View.VISIBLE) {
			giftLayout.setVisibility(View.GONE);
		} else {
			hideKeyboard();
			giftLayout.setVisibility(View.VISIBLE);
			if (!CollectionUtils.isEmpty(gifts)) {
				return;
			}
			loadGifts();
		}
	}

	void handleGiftClick(Gift gift) {
		// Without a stream nothing is sent. Otherwise the gift id and the streamer's uid, as text,
		// go to the reward request.
		if (liveStream == null) {
			return;
		}
		new GiftRewardRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new SendGiftCallback(
						this)).rewardGift(gift.getId(), liveStream.getUser()
				.getUid()
				+ "");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape adds the fullscreen window flag and portrait clears it; any other orientation
		// leaves the window unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager.LayoutParams attrs = getActivity().getWindow()
					.getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getActivity().getWindow().setAttributes(attrs);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			WindowManager.LayoutParams attrs = getActivity().getWindow()
					.getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getActivity().getWindow().setAttributes(attrs);
		}
	}

	public void share(String custom) {
		// For example, a title such as "Dance" is joined with the anchor label, the streamer's
		// name and room id, and the share strings placed before and after them.
		String shareTitle = getString(R.string.share_before_title)
				+ liveStream.getTitle()
				+ " "
				+ getString(R.string.anchor)
				+ " "
				+ liveStream.getUser().getUsername()
				+ "  "
				+ getString(R.string.share_live_after_title)
				+ liveStream.getUser().getRoom_id()
				+ getString(R.string.share_after_link);
		// custom is matched against the localized Weibo label. Only that branch reports the share
		// task, right after starting the share.
		if (custom.equals(getString(R.string.sinaweibo))) {
			OneKeyShare.shareToWeibo(getActivity(), shareTitle,
					liveStream.getSnapshot(), new SnapshotCallback(this,shareTitle));
			reportShareTask();
		} else {
			OneKeyShare.getInstance();
			OneKeyShare.share(getActivity(), custom,
					liveStream.getTitle(),
					String.format(getString(R.string.share_live_url), Integer.valueOf(liveStream
							.getUser().getRoom_id())), shareTitle,
					"http://www.live.example/live/" + liveStream.getUser().getRoom_id(),
					liveStream.getSnapshot(),
					getString(com.baidu.R.string.app_name), getString(R.string.site_url),
					6, new ShareResultListener(this));
		}
	}

	final void reportShareTask() {
		// Reports the share task once through TaskOnceRequest, with its result going to
		// TaskInfoCallback.
		new TaskOnceRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new TaskInfoCallback(this)).reportTask(
				FragmentConstants.SHARE_TASK, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ssoHandler exists only after authorizeWeibo has run, and the activity result is passed
		// on to it so that sign-in can finish.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void authorizeWeibo(String key,
			String shareTitle) {
		// A new handler replaces any earlier one, so onActivityResult forwards to the most recent
		// authorization.
		ssoHandler = new SsoHandler(getActivity(), authInfo);
		ssoHandler.authorize(new WeiboLoginListener(
				this, key, shareTitle));
	}

	private void loadGifts() {
		// Starts a FollowListRequest with GiftsLoadCallback through reload(); nothing here fills
		// gifts directly.
		new FollowListRequest(getActivity(), getLoaderManager(),
				CommonUtils.generateLoaderId(), new GiftsLoadCallback(this)).reload();
	}

	/**
	 * Created with the fragment, so it already exists when setupListeners attaches it to the
	 * input.
	 */
	private final TextView.OnEditorActionListener editorActionListener = new ReplyEditorActionListener(
			this);

	final void updateBalance() {
		// Shows the balance of the locally stored user, cast to int, without a network call.
		coinText.setText((int) PreferenceService.getInstance().loadUser()
				.getBalance() + "");
	}
}
