/*
 * Response rule for custom messages, fixed at cmd 0 so it applies to every custom response.
 */
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.message.CustomResponsedMessage;

/**
 * 用于自定义消息返回后进行处理
 */
public abstract class CustomResponseRule extends ResponseRule<CustomResponsedMessage<?>> {

	protected CustomResponseRule() {
		super(0);
	}
}
