/*
 * Send rule for custom messages, fixed at cmd 0 so RuleManager applies it to every custom message.
 */
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.task.CustomMessageTask;

/**
 * 用于自定义消息发送的时候对消息进行一定的处理
 */
public abstract class CustomRule extends Rule<CustomMessage<?>, CustomMessageTask> {

	protected CustomRule() {
		super(0);
	}

}
