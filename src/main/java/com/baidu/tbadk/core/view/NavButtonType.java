/*
 * Navigation bar button styles; the constructor ignores its int value.
 */
package com.baidu.tbadk.core.view;

/**
 * 按钮样式枚举
 */
public enum NavButtonType {

	/**
	 * 返回按钮
	 */
	BACK_BUTTON(0);

	NavButtonType(int value) {}
}
