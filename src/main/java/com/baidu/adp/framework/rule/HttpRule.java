/*
 * Send rule for HTTP messages, applied by RuleManager.applyHttpRules, with the same cmd check as
 * HttpResponseRule.
 */
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.CmdType;
import com.baidu.adp.framework.CmdUtil;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.task.HttpMessageTask;

import java.security.InvalidParameterException;

/**
 * 用于Http消息发送的时候对消息进行一定的封包和处理
 */
public abstract class HttpRule extends Rule<HttpMessage, HttpMessageTask> {

	/**
	 * 构造函数
	 */
	public HttpRule(int cmd) {
		super(cmd);
		// Zero is allowed and makes the rule apply to every HTTP message; any nonzero cmd outside
		// 1001000 to 2001999 is rejected.
		if (cmd != 0 && CmdUtil.getCmdType(cmd) != CmdType.HTTP) {
			throw new InvalidParameterException("cmd invalid");
		}
	}

}
