/*
 * Keeps five rule lists: send rules and response rules for HTTP and for custom messages, each held
 * in ascending priority without duplicates, plus an unsorted list of BytesRules. MessageCenter
 * adds rules through it and calls the apply methods, which pass a message through each matching
 * rule in list order. dispatchCmd fans a cancelled cmd out to every BytesRule.
 */
package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.CmdUtil;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.adp.framework.task.MessageTask;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.ScreenUtils;

import java.util.LinkedList;

/**
 * 规则管理者，进行规则的应用等所有规则相关的工作
 */
public final class RuleManager {

	/**
	 * 所有发送消息应该应用到的规则，按照优先级排列
	 */
	private final LinkedList<HttpRule> httpRules = new LinkedList<HttpRule>();

	/**
	 * Like httpRules, ordered by priority; a CustomRule always has cmd 0, so every entry matches
	 * every custom message.
	 */
	private final LinkedList<CustomRule> customRules = new LinkedList<CustomRule>();

	private final LinkedList<HttpResponseRule> httpResponseRules = new LinkedList<HttpResponseRule>();

	private final LinkedList<CustomResponseRule> customResponseRules = new LinkedList<CustomResponseRule>();

	private final LinkedList<BytesRule> bytesRules = new LinkedList<BytesRule>();

	/**
	 * 添加发送处理规则，已添加的不会重复添加
	 */
	public final void addRule(Rule<?, ?> rule) {
		if (rule != null) {
			ScreenUtils.checkMainThread();

			// A Rule that is neither HttpRule nor CustomRule is logged and dropped.
			if (rule instanceof HttpRule) {
				CmdUtil.insertByPriority(httpRules, (HttpRule) rule);
			} else if (rule instanceof CustomRule) {
				CmdUtil.insertByPriority(customRules, (CustomRule) rule);
			} else {
				BdLog.error("rule invalid");
			}
		}
	}

	/**
	 * 添加返回处理规则，已添加的不会重复添加
	 */
	public final void addResponseRule(ResponseRule<?> rule) {
		if (rule != null) {
			ScreenUtils.checkMainThread();

			if (rule instanceof HttpResponseRule) {
				CmdUtil.insertByPriority(httpResponseRules, (HttpResponseRule) rule);
			} else if (rule instanceof CustomResponseRule) {
				CmdUtil.insertByPriority(customResponseRules, (CustomResponseRule) rule);
			} else {
				BdLog.error("rule invalid");
			}
		}
	}

	/**
	 * 对Http消息应用发送规则
	 */
	public final HttpMessage applyHttpRules(HttpMessage message, HttpMessageTask task) {
		// Example: rules A with cmd 0 and B with cmd 1001001 both run on a message with cmd
		// 1001001, A first if it was added first; a message with cmd 1001002 passes only through
		// A.
		return applyRules(httpRules, message, task);
	}

	public final CustomMessage<?> applyCustomRules(CustomMessage message, CustomMessageTask task) {
		return applyRules(customRules, message, task);
	}

	/**
	 * 应用规则
	 */
	private static <M extends Message<?>, T extends MessageTask, R extends Rule<M, T>> M applyRules(LinkedList<R> rules,
			M message, T task) {
		// Stays null only when rules itself is null.
		M resultMessage = null;
		if (rules != null) {
			resultMessage = message;
			int size = rules.size();
			// A rule that returns null ends the loop, and the send result is then null.
			for (int i = 0; i < size && resultMessage != null; i++) {
				try {
					R r = rules.get(i);
					// The null check repeats the loop condition; cmd 0 on the rule means it
					// matches any message.
					if (resultMessage != null && (r.getCmd() == 0 || (r.getCmd() == resultMessage.getCmd()))) {
						resultMessage = r.apply(resultMessage, task);
					}
				} catch (Exception ex) {
					// An exception skips only that rule, and the message as it stood before it
					// goes on to the next rule.
					BdLog.error("rule error = " + ex.getMessage());
				}
			}
		}
		return resultMessage;
	}

	/**
	 * 对Http返回消息应用返回规则
	 */
	public final HttpResponsedMessage applyHttpResponseRules(HttpResponsedMessage message) {
		return applyResponseRules(httpResponseRules, message);
	}

	public final CustomResponsedMessage<?> applyCustomResponseRules(CustomResponsedMessage message) {
		return applyResponseRules(customResponseRules, message);
	}

	/**
	 * 应用规则
	 */
	private static <M extends ResponsedMessage<?>, R extends ResponseRule<M>> M applyResponseRules(
			LinkedList<R> rules, M message) {
		M resultMessage = null;
		if (rules != null) {
			resultMessage = message;
			int size = rules.size();
			// Same chaining as applyRules: a null result stops the chain, and a throwing rule is
			// logged and skipped.
			for (int i = 0; i < size && resultMessage != null; i++) {
				try {
					R r = rules.get(i);
					if (resultMessage != null && (r.getCmd() == 0 || (r.getCmd() == resultMessage.getCmd()))) {
						resultMessage = r.apply(resultMessage);
					}
				} catch (Exception ex) {
					BdLog.error("rule error = " + ex.getMessage());
				}
			}
		}
		return resultMessage;
	}

	public final void addBytesRule(BytesRule rule) {
		// No duplicate or thread check here, unlike the other add methods; insertion order is
		// kept.
		bytesRules.add(rule);
	}

	/**
	 * 通知所有字节规则
	 * 
	 * @param cmd
	 */
	public final void dispatchCmd(int cmd) {
		// Size is read once before the loop, so a rule added during onCmd is not reached in this
		// pass.
		for (int i = 0, size = bytesRules.size(); i < size; i++) {
			bytesRules.get(i).onCmd(cmd);
		}
	}

}
