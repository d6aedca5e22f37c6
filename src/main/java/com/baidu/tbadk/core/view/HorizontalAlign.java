package com.baidu.tbadk.core.view;

/**
 * 水平对齐方式枚举
 *
 */
public enum HorizontalAlign {

  /**
   * 水平向左排列
   */
	HORIZONTAL_LEFT,

  /**
   * 水平向中排列
   */
	HORIZONTAL_CENTER,

  /**
   * 水平向右排列
   */
	HORIZONTAL_RIGHT,
}
