/*
 * A LinearLayout row that, once inflated from XML, exposes its title, value and icon child views
 * as public fields so callers can set them directly. The fields stay null until onFinishInflate
 * runs, and a child missing from the layout leaves its field null.
 */
package com.vellalia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.recorder.R;

public class SettingItemView extends LinearLayout {
	public TextView titleView;
	public TextView valueView;
	public ImageView iconView;
	
	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SettingItemView(Context context) {
		super(context);
	}
	
	public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.title);
		valueView = (TextView) findViewById(R.id.value);
		iconView = (ImageView) findViewById(R.id.icon);
	}
}
