/*
 * FragmentActivity base that tags its work with a per-activity id. onCreate obtains the id from
 * FrameworkConfig, onPause passes it to BdResourceLoader.onPause, and onDestroy removes and
 * cancels MessageCenter commands under that id before calling BdResourceLoader.onDestroy with it.
 * The listener methods are empty defaults for subclasses to override, and a finished flag is kept
 * for callers to set and read.
 */
package com.baidu.adp.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.adp.framework.FrameworkConfig;
import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.lib.resourceLoader.BdResourceLoader;
import com.baidu.adp.lib.util.ScreenUtils;

/**
 * * 框架 FragmentActivity ，管理由其启动的异步消息任务
 * */
public class BdBaseFragmentActivity extends FragmentActivity implements DialogInterface.OnClickListener,
		View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, EditorActionHandler {

	/**
	 * * 获取id ，每个activity在onCreate中分配一个id给自己
	 * */
	@Override
	public final int getUniqueId() {
		// Returns 0 until onCreate has run.
		return taskId;
	}

	private int taskId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 为了区分不同Activity发出的cmd为当前activity分配一个id
		taskId = FrameworkConfig.getInstance().generateId();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An id of 0 means onCreate never assigned one, so there is nothing to clean up.
		if (taskId != 0) {
			// Queued messages are removed before in-flight ones are cancelled, and cancelCmd also
			// notifies every BytesRule.
			MessageCenter.getInstance().removeCmd(taskId);
			MessageCenter.getInstance().cancelCmd(taskId);
			BdResourceLoader.getInstance();
			BdResourceLoader.onDestroy(taskId);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		BdResourceLoader.getInstance();
		// Unlike onDestroy, this runs even when taskId is still 0.
		BdResourceLoader.onPause(taskId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	private boolean finished = false;

	/**
	 * * 完成，标记一个“任务”是否完成状态
	 * */
	@Override
	public final boolean isFinished() {
		return finished;
	}

	@Override
	public final void setFinished(boolean Finished) {
		finished = Finished;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	};

	@Override
	public void onClick(View view) {
	};

	@Override
	public boolean onLongClick(View view) {
		return false;
	}

	/**
	 * * show toast
	 * */
	public void showToast(String info) {
		ScreenUtils.showToast(getApplicationContext(), info);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so by default no further handling follows.
		return true;
	}
}
