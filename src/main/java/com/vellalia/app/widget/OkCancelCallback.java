package com.vellalia.app.widget;

/**
 * 最简单的APP可用回调 
 */
public interface OkCancelCallback {

	/**
	 * 回调： キャンセル
	 */
	void onCancel();
	/**
	 * 回调： 通过
	 */
	void ok();
}
