/*
 * Callback told whether a toggleable view is now expanded.
 */
package com.baidu.tbadk.core.view;

public interface OnToggleListener {

	void onToggle(boolean isExpand);
}
