/*
 * Rule whose onCmd receives each cmd that MessageCenter.cancelCmd cancels.
 */
package com.baidu.adp.framework.rule;

public abstract class BytesRule extends BaseRule<byte[]> {

	/**
	 * 构造函数：
	 * 
	 * @param cmd
	 *            message号
	 */
	public BytesRule(int cmd) {
		super(cmd);
	}

	public abstract void onCmd(int cmd);
}
