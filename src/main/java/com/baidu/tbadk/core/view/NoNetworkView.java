/*
 * A TextView banner that tracks network availability. The constructor sets the first visibility
 * directly; while the view is attached, a receiver rechecks the network on each connectivity
 * broadcast and updates the banner through setVisible, and the receiver is unregistered on detach.
 * Listeners hear only real changes made through setVisible, never the first state.
 */
package com.baidu.tbadk.core.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.tbadk.core.util.ActivityUtils;
import com.baidu.tiebasdk.TiebaSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner shown while there is no network. It follows the connectivity broadcasts while attached
 * and tells its listener when it shows (network gone) or hides (network back).
 */
public class NoNetworkView extends TextView {
    /**
     * Holds at most one listener, because setOnToggleListener clears the list before adding.
     */
    private final List<OnToggleListener> mToggleListeners = new ArrayList<OnToggleListener>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's extras are ignored; each broadcast triggers a fresh check through
            // ActivityUtils.
            boolean available = ActivityUtils.isNetworkAvailable();
            setVisible(!available);
        }
    };

    public NoNetworkView(Context context) {
        this(context, null);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // 8dp is truncated, not rounded; at density 1.5 it gives 12px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setText(TiebaSDK.getStringIdByName(context, "no_network_toast"));
        onChangeSkinType(0);
        // setVisibility is used instead of setVisible, so the starting state is never reported to
        // a listener.
        setVisibility(ActivityUtils.isNetworkAvailable() ? GONE : VISIBLE);
    }

    /**
     * Told true when the banner shows, false when it hides.
     */
    public void setOnToggleListener(OnToggleListener listener) {
        // The new listener replaces the old one, and passing null removes it.
        mToggleListeners.clear();
        if (listener != null) {
            mToggleListeners.add(listener);
        }
    }

    public void setVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        // Two offline broadcasts in a row give one onToggle(true), because the second finds the
        // banner already visible.
        if (getVisibility() != visibility) {
            setVisibility(visibility);
            for (OnToggleListener listener : mToggleListeners) {
                listener.onToggle(visible);
            }
        }
    }

    public void onChangeSkinType(int skinType) {
        setBackgroundColor(skinType == 1 ? Color.rgb(0x3A, 0x2A, 0x2A) : Color.rgb(0xFF, 0xF4, 0xD6));
        setTextColor(skinType == 1 ? Color.rgb(0xB0, 0x80, 0x80) : Color.rgb(0x80, 0x60, 0x30));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and paired with the unregister on detach, so a detached
        // banner receives no broadcasts.
        getContext().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Guarded so a detach without a matching registration does not throw.
            getContext().unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
    }
}
