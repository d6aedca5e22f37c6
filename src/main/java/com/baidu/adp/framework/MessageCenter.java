/*
 * Process-wide entry point for the message framework: a lazily created singleton owns an HTTP
 * dispatcher, a custom dispatcher, a RuleManager and a main-looper Handler. Messages and tasks go
 * to one of the two dispatchers by their class, and listeners and responses also by CmdUtil's cmd
 * range. Responses come back through postResponse, which moves to the main thread, and
 * dispatchResponse then runs the matching response rules before handing the result to a
 * dispatcher. Registration and rule-adding calls invoke ScreenUtils.checkMainThread.
 */
package com.baidu.adp.framework;

import android.os.Handler;
import android.os.Looper;

import com.baidu.adp.framework.dispatcher.CustomDispatcher;
import com.baidu.adp.framework.dispatcher.Dispatcher;
import com.baidu.adp.framework.dispatcher.HttpDispatcher;
import com.baidu.adp.framework.listener.CustomListener;
import com.baidu.adp.framework.listener.HttpListener;
import com.baidu.adp.framework.listener.Listener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.framework.message.NetMessage;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.framework.rule.BytesRule;
import com.baidu.adp.framework.rule.ResponseRule;
import com.baidu.adp.framework.rule.Rule;
import com.baidu.adp.framework.rule.RuleManager;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.adp.framework.task.MessageTask;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.adp.lib.util.ScreenUtils;

/**
 * 框架总管,message中心
 */
public class MessageCenter {

	/**
	 * MessageCenter实例
	 */
	private static MessageCenter instance = null;

	/**
	 * 发送和接收Http请求 调度者
	 */
	private HttpDispatcher httpDispatcher = null;

	/**
	 * 发送和接收自定义内容 调度者
	 */
	private CustomDispatcher customDispatcher = null;

	/**
	 * 规则管理者
	 */
	private RuleManager ruleManager = null;

	/**
	 * 主线程handler
	 */
	private Handler mainHandler = null;

	/**
	 * 构造函数：
	 */
	private MessageCenter() {
		// Each dispatcher receives this center while it is still being constructed.
		httpDispatcher = new HttpDispatcher(this);
		customDispatcher = new CustomDispatcher(this);

		ruleManager = new RuleManager();
		// Bound to the main looper, so posted responses run on the UI thread whichever thread
		// posts them.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * client通用接口，获取MessageCenter实例
	 */
	public static MessageCenter getInstance() {
		// The first check skips the lock once the instance exists; the second, inside the lock,
		// stops two threads that both saw null from creating two centers.
		if (instance == null) {
			synchronized (MessageCenter.class) {
				if (instance == null) {
					instance = new MessageCenter();
				}
			}
		}
		return instance;
	}

	/**
	 * client通用异步接口，发出Message
	 */
	public final boolean sendMessage(Message<?> message) {
		// Stays false for a null message or one that is neither HttpMessage nor CustomMessage;
		// otherwise it is the dispatcher's result.
		boolean ret = false;
		if (message != null) {
			if (message instanceof HttpMessage) {
				ret = httpDispatcher.sendMessage((HttpMessage) message, null);
			} else if (message instanceof CustomMessage) {
				ret = customDispatcher.sendMessage((CustomMessage) message, null);
			} else {
				BdLog.error("message invalid" + message.getCmd());
			}
		}
		return ret;
	}

	/**
	 * 发出NetMessage中的HttpMessage
	 */
	public final boolean sendNetMessage(NetMessage netMessage) {
		boolean ret = false;
		if (netMessage != null) {
			// Only the wrapped HttpMessage is sent; the NetMessage itself goes no further.
			ret = httpDispatcher.sendMessage(netMessage.getHttpMessage(), null);
		}
		return ret;
	}

	/**
	 * 取消id为cmd的请求，并通知字节规则
	 */
	public final void cancelCmd(int cmd) {
		// The BytesRules are notified after each dispatcher cancels, so each of them receives the
		// same cmd twice per call.
		customDispatcher.cancelMessage(cmd);
		ruleManager.dispatchCmd(cmd);

		httpDispatcher.cancelMessage(cmd);
		ruleManager.dispatchCmd(cmd);
	}

	/**
	 * 添加任务
	 * 
	 * @param task
	 *            框架任务
	 */
	public final void addTask(MessageTask task) {
		// A null task is ignored; a task of neither kind is only logged, not registered.
		if (task != null) {
			ScreenUtils.checkMainThread();

			if (task instanceof HttpMessageTask) {
				httpDispatcher.registerTask((HttpMessageTask) task);
			} else if (task instanceof CustomMessageTask) {
				customDispatcher.registerTask((CustomMessageTask) task);
			} else {
				BdLog.error("task invalid");
			}
		}
	}

	/**
	 * 注册一个默认cmd的监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public final void registerListener(Listener<?> listener) {
		if (listener != null) {
			ScreenUtils.checkMainThread();

			// The listener's own cmd picks the dispatcher, but 0 is passed as the cmd argument; a
			// listener whose cmd is in neither range, or whose class does not match its range, is
			// logged and dropped.
			CmdType cmdType = CmdUtil.getCmdType(listener.getCmd());
			if (cmdType == CmdType.HTTP && listener instanceof HttpListener) {
				httpDispatcher.registerListener(0, (HttpListener) listener);
			} else if (cmdType == CmdType.CUSTOM && listener instanceof CustomListener) {
				customDispatcher.registerListener(0, (CustomListener) listener);
			} else {
				BdLog.error("listener invalid" + listener.getCmd());
			}
		}
	}

	/**
	 * 注册一个监听器
	 * 
	 * @param cmd
	 *            Listener想要check的cmd
	 * @param listener
	 *            监听器
	 */
	public final void registerCmdListener(int cmd, Listener<?> listener) {
		if (listener != null) {
			ScreenUtils.checkMainThread();

			// Here the explicit cmd, not listener.getCmd(), picks the dispatcher, and both values
			// are logged if they do not fit.
			CmdType cmdType = CmdUtil.getCmdType(cmd);
			if (cmdType == CmdType.HTTP && listener instanceof HttpListener) {
				httpDispatcher.registerListener(cmd, (HttpListener) listener);
			} else if (cmdType == CmdType.CUSTOM && listener instanceof CustomListener) {
				customDispatcher.registerListener(cmd, (CustomListener) listener);
			} else {
				BdLog.error("listener invalid" + cmd + "|" + listener.getCmd());
			}
		}
	}

	/**
	 * 按监听器的cmd交给对应的调度者注销，cmd为0时交给所有调度者
	 * 
	 * @param listener
	 *            监听器
	 */
	public final void dispatchListener(Listener<?> listener) {
		// The thread check runs before the null check, unlike the register methods.
		ScreenUtils.checkMainThread();
		if (listener != null) {
			int cmd = listener.getCmd();
			// A nonzero cmd reaches only the dispatcher for its range; a cmd in neither range is
			// logged and nothing is removed.
			if (cmd != 0) {
				CmdType cmdType = CmdUtil.getCmdType(cmd);
				Dispatcher dispatcher = null;
				if (cmdType == CmdType.HTTP) {
					dispatcher = httpDispatcher;
				} else if (cmdType == CmdType.CUSTOM) {
					dispatcher = customDispatcher;
				} else {
					BdLog.error("cmd invalid");
				}
				if (dispatcher != null) {
					dispatcher.unRegisterListener(listener);
				}
			} else {
				// With cmd 0 the listener's kind is unknown, so both dispatchers are asked to
				// remove it.
				httpDispatcher.unRegisterListener(listener);
				customDispatcher.unRegisterListener(listener);
			}
		}
	}

	/**
	 * 删除队列中id为cmd的请求
	 */
	public final void removeCmd(int cmd) {
		// Unlike cancelCmd, this does not notify the BytesRules.
		httpDispatcher.removeMessage(cmd);
		customDispatcher.removeMessage(cmd);
	}

	/**
	 * 添加rule，对应cmd=rule.getCmd()在发出的时候会进行处理
	 * 
	 * @param rule
	 *            Rule处理对象
	 */
	public final void addRule(Rule<?, ?> rule) {
		ScreenUtils.checkMainThread();
		// RuleManager repeats the thread check and ignores a rule that was already added.
		ruleManager.addRule(rule);
	}

	/**
	 * 添加rule，对应cmd=rule.getCmd()在返回的时候会进行处理
	 * 
	 * @param rule
	 *            Rule处理对象
	 */
	public final void addResponseRule(ResponseRule<?> rule) {
		ScreenUtils.checkMainThread();
		ruleManager.addResponseRule(rule);
	}

	public final void addBytesRule(BytesRule rule) {
		ScreenUtils.checkMainThread();
		// The bytes list does not filter duplicates, so adding the same rule twice makes it
		// receive each cancelled cmd twice.
		ruleManager.addBytesRule(rule);
	}

	public final RuleManager getRuleManager() {
		return ruleManager;
	}

	/**
	 * 应用返回规则后把response交给对应的调度者
	 * 
	 * @param responsedMessage
	 */
	public final void dispatchResponse(ResponsedMessage<?> responsedMessage) {
		if (responsedMessage == null) {
			BdLog.error("responsedMessage is null!!!");
			return;
		}

		int cmd = responsedMessage.getCmd();
		CmdType cmdType = CmdUtil.getCmdType(cmd);
		if (cmdType == CmdType.HTTP && responsedMessage instanceof HttpResponsedMessage) {
			// The rules may replace the message or return null, and whatever they return is what
			// the dispatcher receives.
			responsedMessage = ruleManager.applyHttpResponseRules((HttpResponsedMessage) responsedMessage);
			httpDispatcher.dispatchResponsedMessage((HttpResponsedMessage) responsedMessage);
		} else if (cmdType == CmdType.CUSTOM && responsedMessage instanceof CustomResponsedMessage) {
			responsedMessage = ruleManager.applyCustomResponseRules((CustomResponsedMessage) responsedMessage);
			customDispatcher.dispatchResponsedMessage((CustomResponsedMessage) responsedMessage);
		} else {
			// Reached when the cmd range and the message class disagree, or the cmd is in neither
			// range.
			BdLog.error("responsedMessage invalid:CMD=" + cmd + " Class=" + responsedMessage.getClass().getName());
		}
	}

	/**
	 * 将结果移交给主线程处理
	 * 
	 * @param responsedMessage
	 */
	public final void postResponse(ResponsedMessage<?> responsedMessage) {
		// Can be called from any thread; dispatchResponse runs later on the main thread through
		// ResponsePoster.
		mainHandler.post(new ResponsePoster(this, responsedMessage));
	}

}
