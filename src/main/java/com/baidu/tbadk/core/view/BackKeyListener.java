package com.baidu.tbadk.core.view;

/**
 * 监听back键的接口
 */
public interface BackKeyListener {

	/**
	 * backkey点击后的处理
	 */
	public void onBackKey();
}
