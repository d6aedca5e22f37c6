/*
 * Response rule for HTTP replies whose cmd must be 0 or inside the HTTP range.
 */
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.CmdType;
import com.baidu.adp.framework.CmdUtil;
import com.baidu.adp.framework.message.HttpResponsedMessage;

import java.security.InvalidParameterException;

/**
 * 用于Http返回后进行信息的处理
 */
public abstract class HttpResponseRule extends ResponseRule<HttpResponsedMessage> {

	/**
	 * 构造函数
	 */
	public HttpResponseRule(int cmd) {
		super(cmd);
		// Example: 2500000 maps to CUSTOM and throws; 5000000 is first logged by CmdUtil as
		// invalid, then throws as well.
		if (cmd != 0 && CmdUtil.getCmdType(cmd) != CmdType.HTTP) {
			throw new InvalidParameterException("cmd invalid");
		}
	}

}
