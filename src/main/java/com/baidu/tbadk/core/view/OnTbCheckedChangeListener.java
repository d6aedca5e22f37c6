package com.baidu.tbadk.core.view;

/**
 * 选中状态改变时触发的回调
 *
 */
public interface OnTbCheckedChangeListener {

	/**
	 * 选中状态改变时触发
	 *
	 * @param checkBox  状态改变的控件
	 * @param isChecked 新的选中状态
	 * @param objValue  回调参数
	 */
	public void onCheckedChanged(TbCheckBox checkBox, boolean isChecked, Object objValue);
}
