/*
 * Shows a bottom share sheet made of a grid of share targets, an optional delete row and a cancel
 * button, all rebuilt into a fresh view by refreshContent whenever the names, icons or delete flag
 * change. Grid taps reach ShareListener through ShareItemClickListener, which treats the last
 * position as the copy-link entry while showCopyUrl is on. showPopup installs the most recently
 * built view and, through AlphaHandler, dims the host window 200 ms later. Because setWindowAlpha
 * casts the context, that context must be an Activity.
 */
package com.vellalia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellalia.app.adapter.CustomShareGridViewAdapter;
import com.vellalia.recorder.R;

public class SharePopupWindow extends PopupWindow {

	Context context;
	View contentView;
	Handler handler;
	//最后一项
	private final int copyUrlTextRes = R.string.copy_url;
	private final int copyUrlIconRes = R.drawable.share_copy_link;
	private int[] shareNameResIds = new int[] { R.string.wechat, R.string.wechatmoments,
			R.string.qq_qzone, R.string.qq, R.string.sinaweibo };
	/**
	 * Starts empty, so the constructor's refreshContent hands the adapter no names; setCopyUrlItem
	 * fills it, and ShareItemClickListener indexes it by grid position.
	 */
	String shareNames[] = new String[0];
	private int[] shareIconResIds = new int[] { R.drawable.share_wx_seletor, R.drawable.share_pyq_seletor, R.drawable.share_qzone_seletor,
			R.drawable.share_qq_seletor, R.drawable.share_sina_seletor };
	private boolean showDelete = false;
	GridView shareGrid;
	LinearLayout deleteView;
	ShareListener listener;

	public SharePopupWindow(Context context) {
		super(context);
		// AlphaHandler binds to the constructing thread's Looper, so the popup must be created on
		// a thread that has one, normally the main thread.
		handler = new AlphaHandler(this);
		this.context = context;
		refreshContent();
	}

	/**
	 * Only ever turns the flag on, then rebuilds the view so the delete row becomes visible.
	 */
	public void showDeleteButton() {
		showDelete = true;
		refreshContent();
	}

	public void setCopyUrlItem(int copyUrlTextRes, int copyUrlIconRes) {
		int len = shareNameResIds.length;
		// With the five default targets and showCopyUrl on, both arrays get six slots and the copy
		// entry lands at index 5, the position ShareItemClickListener treats as copy.
		String[] names = showCopyUrl ? new String[len + 1] : new String[len];
		int[] icons = showCopyUrl ? new int[len + 1] : new int[len];
		for (int i = 0; i < len; i++) {
			names[i] = context.getString(shareNameResIds[i]);
			icons[i] = shareIconResIds[i];
		}
		if (showCopyUrl) {
			// The parameters hide the fields of the same name; a value of 0 for either one selects
			// the default copy-link text or icon.
			names[len] = copyUrlTextRes == 0 ? context.getString(R.string.copy_url) : context.getString(copyUrlTextRes);
			icons[len] = copyUrlIconRes == 0 ? R.drawable.share_copy_link : copyUrlIconRes;
		}
		shareNames = names;
		shareIconResIds = icons;
		// Builds a new view, but a popup that is already showing keeps its old view until
		// showPopup installs the new one.
		refreshContent();
	}

	public void showPopup() {
		// Uses whatever view refreshContent built last, so call showDeleteButton and
		// setCopyUrlItem before this.
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0));

		// The dim to 0.5 is posted with a 200 ms delay rather than applied right away.
		fadeWindowAlpha(0.5f);
	}

	/**
	 * 更改窗口透明度
	 **/
	public void fadeWindowAlpha(float f) {
		Message m = new Message();
		m.what = 0;
		Bundle b = new Bundle();
		b.putFloat("alpha", f);
		m.setData(b);
		// After 200 ms AlphaHandler reads "alpha" back out of the Bundle and passes it to
		// setWindowAlpha.
		handler.sendMessageDelayed(m, 200);
	}

	boolean showCopyUrl = true;

	/**
	 * Every call inflates a new layout and a new adapter and attaches new listeners, so the grid
	 * always reflects the current arrays and flags.
	 */
	public void refreshContent() {

		View view = LayoutInflater.from(context).inflate(
				R.layout.custom_share_layout, null);

		shareGrid = (GridView) view.findViewById(R.id.gv_share);
		CustomShareGridViewAdapter gvAdapter = new CustomShareGridViewAdapter(
				context);
		gvAdapter.addData(shareNames, shareIconResIds);
		shareGrid.setAdapter(gvAdapter);

		deleteView = (LinearLayout) view.findViewById(R.id.tv_delete);
		// Only switches the row to visible; otherwise the layout's own visibility applies.
		if (showDelete) {
			deleteView.setVisibility(View.VISIBLE);
		}
		deleteView.setOnClickListener(new DeleteClickListener(this));

		TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(new ShareCancelClickListener(this));

		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));

		contentView = view;

	}

	public void setListener(ShareListener listener) {
		this.listener = listener;
	}

	/**
	 * 更改窗口透明度
	 **/
	public void setWindowAlpha(float f) {
		// Casts the context to Activity, so a popup built with any other Context throws
		// ClassCastException here.
		WindowManager.LayoutParams lp = ((Activity) context).getWindow()
				.getAttributes();
		lp.alpha = f;
		((Activity) context).getWindow().setAttributes(lp);
	}

	public interface ShareListener {
		public void onShare(String name);

		public void onDelete();

		/**
		 * 点击复制链接项时回调
		 */
		public void onCopyUrl();
	}

}
