package com.baidu.tbadk.core.view;

/**
 * 具备勾选状态的接口
 *
 */
public interface TbCheckable {

	/**
	 * 获得当前勾选状态
	 */
	boolean isChecked();

	/**
	 * 设置新的勾选状态
	 */
	void setChecked(boolean checked);

}
