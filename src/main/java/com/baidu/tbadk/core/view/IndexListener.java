/*
 * Callback that receives the new index after an index changes.
 */
package com.baidu.tbadk.core.view;

public interface IndexListener {

	void onIndexChanged(int newIndex);
}
