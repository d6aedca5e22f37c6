/*
 * Send-side rule that RuleManager chains: each apply call receives the previous rule's output
 * together with the task.
 */
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.message.Message;
import com.baidu.adp.framework.task.MessageTask;

/**
 * 基本规则service，用于消息发送的时候对消息进行一定的封包和处理
 */
public abstract class Rule<T extends Message<?>, M extends MessageTask> extends BaseRule<T> {

	public Rule(int cmd) {
		super(cmd);
	}

	/**
	 * 处理消息，返回处理后的消息
	 */
	public abstract T apply(T message, M task);
}
