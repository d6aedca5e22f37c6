/*
 * Base for items kept in priority order by CmdUtil.insertByPriority.
 */
package com.baidu.adp.framework;

/**
 * 带优先级的task
 */
public abstract class PriorityTask {
	/**
	 * Private with no setter here, so every task reports 0 and insertByPriority appends each new
	 * item at the end.
	 */
	private int priority = 0;

	public final int getPriority() {
		return priority;
	}
}
