/*
 * Click listener that flips a TbCheckBox by setting the opposite of its isCheckedData value.
 */
package com.baidu.tbadk.core.view;

import android.view.View;

/**
 * 处理点击切换状态
 *
 */
final class TbCheckBoxClickListener implements View.OnClickListener {
	final TbCheckBox checkBox;

	TbCheckBoxClickListener(TbCheckBox checkBox) {
    this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View view) {
    checkBox.setChecked(!checkBox.isCheckedData());
	}
}
