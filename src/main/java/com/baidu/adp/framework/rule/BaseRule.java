/*
 * Base for every rule, storing the cmd it applies to; RuleManager treats cmd 0 as matching every
 * message.
 */
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.PriorityTask;

/**
 * 基本规则，记录规则应用的cmd
 */
public abstract class BaseRule<T> extends PriorityTask {

	/**
	 * 在哪个cmd应用
	 */
	private int cmd = 0;

	/**
	 * 构造函数：
	 * 
	 * @param cmd
	 *            message号，如果是0则对所有message有效
	 */
	public BaseRule(int cmd) {
		this.cmd = cmd;
	}

	public final int getCmd() {
		return cmd;
	}
}
