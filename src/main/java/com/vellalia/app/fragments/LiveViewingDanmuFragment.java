/*
 * Runs the viewer-side overlay of a live room: the scrolling danmu chat list, text input, a hot
 * danmu popup, a gift panel, watch-time rewards and red envelopes. Each server call is a
 * loader-backed request with a fresh loader id and a callback class built around this fragment.
 * These callbacks and the listener classes call back into the package-private methods and fields.
 * A BroadcastReceiver for three chat actions is registered in onResume and unregistered in
 * onPause. In step with it, WatchTimerHandler's message 1 is sent on resume and removed on pause.
 * The stream comes from the fragment arguments.
 */
package com.vellalia.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.app.AppContext;
import com.vellalia.app.adapter.LiveDanmuAdapter;
import com.vellalia.app.adapter.LiveViewingHotDanmuAdapter;
import com.vellalia.app.api.request.BalanceRewardRequest;
import com.vellalia.app.api.request.ChatSendRequest;
import com.vellalia.app.api.request.DanmusRequest;
import com.vellalia.app.api.request.FirstRewardRequest;
import com.vellalia.app.api.request.FollowListRequest;
import com.vellalia.app.api.request.GiftRewardRequest;
import com.vellalia.app.api.request.RedenvelopInfoRequest;
import com.vellalia.app.api.request.RedenvelopGrabRequest;
import com.vellalia.app.api.request.RoomInfoRequest;
import com.vellalia.app.api.request.RoomManageAddRequest;
import com.vellalia.app.api.request.RoomUserBlockRequest;
import com.vellalia.app.api.request.WatchingPingRequest;
import com.vellalia.app.base.LeyoFragment;
import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.Danmus;
import com.vellalia.app.bean.Gift;
import com.vellalia.app.bean.LiveStream;
import com.vellalia.app.bean.Redenvelop;
import com.vellalia.app.service.PreferenceService;
import com.vellalia.app.widget.ActionDialog;
import com.vellalia.app.widget.BlockUserDialog;
import com.vellalia.app.widget.GiftDialog;
import com.vellalia.app.widget.GiftView;
import com.vellalia.app.widget.RoomManagerDialog;
import com.vellalia.app.widget.VerifyCodeDialog;
import com.vellalia.recorder.R;
import com.vellalia.util.CollectionUtils;
import com.vellalia.util.CommonUtils;

import java.util.List;

public class LiveViewingDanmuFragment extends LeyoFragment implements View.OnClickListener {

    private View rootView;
    private ListView danmuList;
    private LiveDanmuAdapter danmuAdapter;
    private ImageView hotDanmuButton;
    EditText inputEdit;
    LinearLayout inputLayout;
    TextView coinText;

    List<Gift> giftList;
    Danmus hotDanmus;
    PopupWindow hotDanmuPopup;
    LiveStream liveStream;

    LinearLayout giftLayout;
    private TextView chargeText;
    private ImageView giftButton;
    GiftView giftView;
    GiftView musicGiftView;
    private IntentFilter filter;
    ImageView watchTimeButton;

    private final TextView.OnEditorActionListener editorActionListener = new DanmuEditorActionListener(this);
    private BroadcastReceiver receiver = new ChatMessageReceiver(this);

    private boolean enabledFlag = true;
    /**
     * Starts at -1. toggleWatchTime opens the verify-code dialog only when this is 0 and the call
     * came from a click.
     */
    int watchStatus = -1;

    /**
     * Message 1 is the watch-time tick. It is posted on resume, cancelled on pause and cancelled
     * before each watching ping.
     */
    Handler handler = new WatchTimerHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored under "extra_live_stream". Most request methods dereference liveStream.getUser()
        // or getRoom_id() without a null check, so the arguments must carry a stream. Only
        // rewardGift and sendDanmu guard against null.
        liveStream = (LiveStream) getArguments().getSerializable("extra_live_stream");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_viewing_danmu_list, null);
        // bindViews runs first because setListeners attaches to the views it finds.
        bindViews(rootView);
        setListeners();
        requestGifts();
        requestHotDanmus();
        // The flag is cleared before the first-reward request starts, so later views of this
        // screen skip it until something sets the flag again.
        if (PreferenceService.getInstance().isShowNewUserGift()) {
            PreferenceService.getInstance().setShowNewUserGift(false);
            requestLiveStatus();
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * GiftItemClickListener serves both the normal and the music gift views, so taps in either
     * grid take the same path.
     */
    private void setListeners() {
        hotDanmuButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(editorActionListener);
        inputEdit.setOnClickListener(new OverlayHideClickListener(this));
        chargeText.setOnClickListener(new ChargeClickListener(this));
        giftView.setOnItemClickListener(new GiftItemClickListener(this));
        musicGiftView.setOnItemClickListener(new GiftItemClickListener(this));
        watchTimeButton.setOnClickListener(this);
        danmuList.setOnItemLongClickListener(new ChatItemLongClickListener(this));
        danmuList.setOnItemClickListener(new DanmuListClickListener(this));
        danmuList.setOnScrollListener(new DanmuScrollListener(this));
    }

    /**
     * When true, addDanmu jumps the list to its newest row, while false leaves the scroll position
     * where it is.
     */
    boolean autoScroll = true;

    /**
     * The dialog receives the stream's user, which decides manager visibility. The chosen action
     * goes to ChatMetaInfoActionListener with the tapped message.
     */
    void showOptionsDialog(ChatMetaInfo chatMetaInfo) {
        RoomManagerDialog dialog = new RoomManagerDialog(getActivity());
        dialog.setUsername(chatMetaInfo.getUsername());
        dialog.setManagerVisibility(liveStream.getUser());
        dialog.setCancelable(true);
        dialog.setListener(new ChatMetaInfoActionListener(this, chatMetaInfo));
        dialog.show();
    }

    void showForbidDialog(ChatMetaInfo chatMetaInfo) {
        SpannableString spannableString = new SpannableString(String.format(getString(R.string.firbid_user_chat_format),
                chatMetaInfo.getUsername()));
        // Grey covers characters 0 to 5 of the formatted text. The red span starts at index 4 and
        // covers as many characters as the username, so for a 3-character name it covers indices 4
        // to 7, end exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ec3d3e")), 4,
                chatMetaInfo.getUsername().length() + 4,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        BlockUserDialog dialog = new BlockUserDialog(getActivity());
        dialog.setTitle(R.string.hint_forbid_user_chat);
        dialog.setContent(spannableString);
        dialog.setListener(new ChatMetaInfoConfirmListener(this, chatMetaInfo));
        dialog.show();
    }

    void requestBanUser(ChatMetaInfo chatMetaInfo) {
        // Sends an add-manager request for the user's uid. The callback keeps the message info so
        // it can act on that user afterwards.
        new RoomManageAddRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new AddRoomManagerRequestCallback(this, chatMetaInfo)).addManager(chatMetaInfo.getUid());
    }

    final void requestRemoveViewer(ChatMetaInfo chatMetaInfo) {
        // The room id is turned into a String for the block request, together with the user's uid.
        new RoomUserBlockRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new BlockUserRequestCallback(this, chatMetaInfo)).blockUserInRoom(chatMetaInfo.getUid(),
                liveStream.getUser().getRoom_id() + "");
    }

    /**
     * Created on first use and cached, so bindViews and addDanmu share the one adapter.
     */
    final LiveDanmuAdapter getDanmuAdapter() {
        if (danmuAdapter == null) {
            danmuAdapter = new LiveDanmuAdapter(getActivity());
        }
        return danmuAdapter;
    }


    private void bindViews(View rootView) {
        danmuList = (ListView) rootView.findViewById(R.id.lv);
        hotDanmuButton = (ImageView) rootView.findViewById(R.id.iv_hot_danmu);
        inputEdit = (EditText) rootView.findViewById(R.id.edit_input);
        // The input takes focus as soon as the views are bound.
        inputEdit.requestFocus();
        inputEdit.setOnEditorActionListener(editorActionListener);
        giftButton = (ImageView) rootView.findViewById(R.id.iv_gift);
        inputLayout = (LinearLayout) rootView.findViewById(R.id.layout_input);
        // This filter is what onResume registers the receiver with, so bindViews must have run
        // before the first onResume.
        filter = new IntentFilter();
        filter.addAction("broadcast_new_msg");
        filter.addAction("broadcast_room_info");
        filter.addAction("broadcast_red_envelop");
        danmuList.setAdapter(getDanmuAdapter());
        giftLayout = (LinearLayout) rootView.findViewById(R.id.gift_layout);
        coinText = (TextView) rootView.findViewById(R.id.tv_coin);
        chargeText = (TextView) rootView.findViewById(R.id.tv_charge);
        // The balance shown is the locally stored user's balance, not a value fetched here.
        updateCoinText();
        giftView = (GiftView) rootView.findViewById(R.id.giftView);
        // Both gift grids use a page column setting of 6. Only the normal grid gets the left and
        // right arrow views.
        giftView.setPageColume(6);
        giftView.setArrowViews(rootView.findViewById(R.id.iv_gift_left),
                rootView.findViewById(R.id.iv_gift_right));

        musicGiftView = (GiftView) rootView.findViewById(R.id.music_giftView);
        musicGiftView.setPageColume(6);

        watchTimeButton = (ImageView) rootView.findViewById(R.id.iv_watch_time);

        // Room info is requested during binding, once the list and adapter exist for the callback
        // to use.
        requestRoomInfo();
        // KeyboardVisibilityListener watches every layout pass of the input bar.
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
    }

    final void updateCoinText() {
        // The (int) cast means the text never shows a decimal part.
        coinText.setText(((int) PreferenceService.getInstance().loadUser().getBalance()) + "");
    }

    public void addDanmu(final ChatMetaInfo chatMetaInfo) {
        getDanmuAdapter().addItem(chatMetaInfo);
        // notifyDataSetChanged must run before setSelection so the count includes the new row.
        // Index count-1 is that new last row.
        getDanmuAdapter().notifyDataSetChanged();
        if (autoScroll) {
            danmuList.setSelection(getDanmuAdapter().getCount() - 1);
        }
    }

    /**
     * The gift id and the streamer's uid, as a String, are sent. Nothing is sent when no stream is
     * set.
     */
    void rewardGift(int id) {
        if (liveStream != null) {
            new GiftRewardRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                    new GiftRewardCallback(LiveViewingDanmuFragment.this)).rewardGift(id, liveStream.getUser().getUid() + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_watch_time:
                toggleWatchTime(true);
                break;
            case R.id.iv_gift:
                toggleGiftLayout();
                break;
            case R.id.iv_hot_danmu:
                showHotDanmu();
                break;
            default:
                break;
        }
    }

    /**
     * Opening the panel hides the keyboard first. It also requests the gift list again when
     * giftList is still empty, so a failed first load can recover.
     */
    final void toggleGiftLayout() {
        if (giftLayout.getVisibility() == View.VISIBLE) {
            giftLayout.setVisibility(View.GONE);
        } else {
            hideKeyboard();
            giftLayout.setVisibility(View.VISIBLE);
            if (CollectionUtils.isEmpty(giftList)) {
                requestGifts();
            }
        }
    }

    private void showHotDanmu() {
        // The gift panel is closed first so it does not overlap the popup.
        if (giftLayout.getVisibility() == View.VISIBLE) {
            giftLayout.setVisibility(View.GONE);
        }
        // Before the hot danmus arrive, a tap only starts loading them and shows nothing.
        if (hotDanmus == null) {
            requestHotDanmus();
        } else {
            // The popup and its list are built once from hotDanmus at that moment. Later taps only
            // show the same popup again.
            if (hotDanmuPopup == null) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_hot_danmu, null);
                hotDanmuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                ListView recyclerView = (ListView) contentView.findViewById(R.id.lv);
                LiveViewingHotDanmuAdapter adapter = new LiveViewingHotDanmuAdapter(getActivity());
                adapter.clearItem();
                adapter.addAllItem(hotDanmus.getDanmus());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.setOnItemClickListener(new DanmuItemClickListener(this));
                hotDanmuPopup.setOnDismissListener(new DanmuDismissListener(this));
                // Focusable and outside-touchable, together with a transparent background, let a
                // tap outside dismiss the popup, which then reaches DanmuDismissListener.
                hotDanmuPopup.setOutsideTouchable(true);
                hotDanmuPopup.setFocusable(true);
                hotDanmuPopup.setBackgroundDrawable(new ColorDrawable(0));
            }
            int[] pos = new int[2];
            hotDanmuButton.getLocationOnScreen(pos);
            // Shown at the bottom left, just above the input bar
            hotDanmuPopup.showAtLocation((View) getActivity().findViewById(R.id.root),
                    Gravity.BOTTOM | Gravity.LEFT, 4, inputLayout.getHeight());
        }
    }

    private void requestHotDanmus() {
        // Hot danmus are loaded for the streamer's uid.
        new DanmusRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new DanmusRequestCallback(this)).loadDanmus(liveStream.getUser().getUid());
    }

    public void sendDanmu(String text, float textSize, String color, int foreground,
                          float textShadowWidth) {
        // The input is cleared right away, before the send completes. SendMessageCallback keeps
        // the sent text. Size, color, foreground and shadow width are not sent.
        if (liveStream != null) {
            inputEdit.setText("");
            new ChatSendRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                    new SendMessageCallback(LiveViewingDanmuFragment.this, text))
                    .sendMessage(liveStream.getUser().getRoom_id() + "", text, "");
        }
    }

    private void requestGifts() {
        new FollowListRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new GiftsRequestCallback(LiveViewingDanmuFragment.this)).reload();
    }

    /**
     * Registration and the first timer tick here pair with removal in onPause, so neither runs
     * while the screen is paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(receiver, filter);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPause() {
        // Stops the timer tick and the receiver while paused.
        handler.removeMessages(1);
        getActivity().unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Context.unregisterReceiver throws when the receiver is not registered, which is the
        // state after onPause. The catch absorbs that exception here.
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the whole view tree recursively. Every view except an EditText gets
     * DanmuTouchListener, so the input keeps its normal touch handling.
     */
    @Override
    public void hookTouchListeners(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new DanmuTouchListener(this));
        }
        if (view instanceof ViewGroup) {
            for (int i=0; i< ((ViewGroup) view).getChildCount() ; i++) {
                hookTouchListeners(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    private void requestRoomInfo() {
        // Room info is loaded for the stream's room id. ChatListRequestCallback handles the reply.
        new RoomInfoRequest(getContext(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new ChatListRequestCallback(this)).loadRoomInfo(liveStream.getRoom_id());
    }

    private void requestLiveStatus() {
        new FirstRewardRequest(getContext(), getLoaderManager(),
                CommonUtils.generateLoaderId(), new NewUserRewardCallback(this)).reload();
    }

    /**
     * A call not from a click, or any status other than 0, cancels the pending tick and pings the
     * server, with clicked passed on to the callback. For example, the starting status -1 plus a
     * click sends a ping. Only status 0 plus a click opens the verify-code dialog.
     */
    void toggleWatchTime(boolean clicked) {
        int current = watchStatus;
        if (!clicked || current != 0) {
            handler.removeMessages(1);
            new WatchingPingRequest(getContext(), getLoaderManager(),
                    CommonUtils.generateLoaderId(), new WatchingTimeCallback(this, clicked))
                    .requestPing(liveStream.getRoom_id());
        } else {
            showGiftSelector();
        }
    }

    void showGiftDialog(String code) {
        SpannableString spannableString = new SpannableString(String.format(getString(R.string.gift_dialog_title), code));
        // The code is colored starting at index 2 of the formatted title, so a 6-character code
        // covers indices 2 to 8, end exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f9bd2c")), 2, 2 + code.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        GiftDialog dialog = new GiftDialog(getActivity());
        dialog.setIcon(R.drawable.dialog_gift_close);
        dialog.setTitle(spannableString);
        dialog.setContent(getString(R.string.gift_dialog_content));
        dialog.setButtonText(getString(R.string.gift_dialog_button));
        dialog.setListener(new RefreshListener(this));
        dialog.show();
    }

    final void showGiftSelector() {
        // The dialog gets this loader manager and reports its entered text through
        // DialogTextListener.
        VerifyCodeDialog dialog1 = new VerifyCodeDialog(getActivity());
        dialog1.setLoaderManager(getLoaderManager());
        dialog1.setListener(new DialogTextListener(this, dialog1));
        dialog1.show();
    }

    /**
     * Submits the entered code with the room id. The dialog goes to the callback, which decides
     * what happens to it.
     */
    final void sendGift(String code, VerifyCodeDialog dialog) {
        new BalanceRewardRequest(getContext(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new WatchRewardCallback(this, dialog))
                .submitReward(liveStream.getRoom_id(), code);
    }

    @Override
    public void hideKeyboard() {
        // Does nothing when the fragment has no view, before onCreateView or after its view is
        // gone, because the window token comes from that view.
        if (getView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) AppContext.getAppContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public void showRedenvelop(Redenvelop redenvelop) {
        final ActionDialog dialog = new ActionDialog(getActivity());
        // The listener keeps the envelope and the dialog so that opening it can reach
        // requestOpenRedenvelop.
        dialog.setListener(new RedenvelopOpenListener(LiveViewingDanmuFragment.this, redenvelop, dialog));
        dialog.setUser(liveStream.getUser());
        dialog.setRedenvelop(redenvelop);
        dialog.show();
    }

    void requestOpenRedenvelop(Redenvelop redenvelop) {
        // Sends the room id and the envelope's id. GrabRedenvelopCallback handles the outcome.
        new RedenvelopGrabRequest(getActivity(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new GrabRedenvelopCallback(this)).
                openRedenvelop(liveStream.getRoom_id(), redenvelop.getId());
    }

    void requestGiftPrice(int giftId) {
        // Loads red envelope info for the given id. RedenvelopRequestCallback receives the result.
        new RedenvelopInfoRequest(getContext(), getLoaderManager(), CommonUtils.generateLoaderId(),
                new RedenvelopRequestCallback(this)).loadRedenvelop(giftId);
    }
}
