package com.vellalia.recorder.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellalia.app.bean.ChatMetaInfo;
import com.vellalia.app.bean.ChatRoomInfo;
import com.vellalia.recorder.R;
import com.vellalia.recorder.adapter.ChatMessageAdapter;
import com.vellalia.recorder.adapter.FloatPanelViewPagerAdapter;
import com.vellalia.recorder.live.RecorderController;
import com.vellalia.util.NumberFormatUtils;

/**
 * Floating chat panel shown over other apps while live: the room's viewer counts and notice
 * board, then two pages, the chat list and the SettingsPanel. One instance per process; the
 * window stays attached between attachToWindow and removeFromWindow, and hide, fadeIn and fadeOut
 * only show or hide its content.
 */
public class FloatPanelView extends FrameLayout implements View.OnClickListener {

    private static final int PAGE_CHAT = 0;
    private static final int PAGE_SETTINGS = 1;

    private static FloatPanelView instance;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private boolean attached = false;

    private final View contentView;
    private final TextView liveCountText;
    private final TextView totalCountText;
    private final TextView boardText;
    private final ViewPager pager;
    private final ChatMessageAdapter chatAdapter;

    /**
     * The first call's context is kept; later calls return the same panel.
     */
    public static synchronized FloatPanelView getInstance(Context context) {
        if (instance == null) {
            instance = new FloatPanelView(context);
        }
        return instance;
    }

    private FloatPanelView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_float_panel_view, this, false);
        addView(contentView);

        liveCountText = (TextView) contentView.findViewById(R.id.tv_live_count);
        totalCountText = (TextView) contentView.findViewById(R.id.tv_total_count);
        boardText = (TextView) contentView.findViewById(R.id.tv_board);
        contentView.findViewById(R.id.tv_tab_chat).setOnClickListener(this);
        contentView.findViewById(R.id.tv_tab_settings).setOnClickListener(this);
        contentView.findViewById(R.id.tv_close).setOnClickListener(this);

        // the newest message stays in sight
        ListView chatList = new ListView(context);
        chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        chatAdapter = new ChatMessageAdapter(context);
        chatList.setAdapter(chatAdapter);

        FloatPanelViewPagerAdapter pagerAdapter = new FloatPanelViewPagerAdapter();
        pagerAdapter.addPage(chatList);
        pagerAdapter.addPage(new SettingsPanel(context));
        pager = (ViewPager) contentView.findViewById(R.id.vp_float_panel);
        pager.setAdapter(pagerAdapter);

        // Across the bottom of the screen, above other apps. Not focusable and not touch-modal,
        // so touches outside the panel reach the app below.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    /**
     * Adds the panel's window once; returns the panel.
     */
    public FloatPanelView attachToWindow() {
        if (!attached) {
            windowManager.addView(this, layoutParams);
            attached = true;
        }
        return this;
    }

    public void removeFromWindow() {
        if (attached) {
            contentView.clearAnimation();
            windowManager.removeView(this);
            attached = false;
        }
    }

    public void hide() {
        contentView.clearAnimation();
        contentView.setVisibility(View.GONE);
    }

    public void fadeIn() {
        contentView.setVisibility(View.VISIBLE);
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    /**
     * The content counts as hidden at once; the fade plays out as it goes.
     */
    public void fadeOut() {
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
        contentView.setVisibility(View.GONE);
    }

    /**
     * True while the window is attached and its content is showing.
     */
    @Override
    public boolean isShown() {
        return attached && contentView.getVisibility() == View.VISIBLE;
    }

    public void addChatMessage(ChatMetaInfo message) {
        chatAdapter.addMessage(message);
    }

    /**
     * A null room info (none received yet) leaves the header as it is.
     */
    public void setChatRoomInfo(ChatRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        liveCountText.setText(getContext().getString(R.string.float_panel_live_count,
                NumberFormatUtils.formatCount(roomInfo.getLive_user_count())));
        totalCountText.setText(getContext().getString(R.string.float_panel_total_count,
                NumberFormatUtils.formatCount(roomInfo.getTotal_count())));
        boardText.setText(roomInfo.getBoard());
        boardText.setVisibility(roomInfo.getBoard() == null || roomInfo.getBoard().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_chat) {
            pager.setCurrentItem(PAGE_CHAT);
        } else if (id == R.id.tv_tab_settings) {
            pager.setCurrentItem(PAGE_SETTINGS);
        } else if (id == R.id.tv_close) {
            // closes the panel and brings the recorder view back
            RecorderController.getInstance().togglePanel();
        }
    }
}
