/*
 * Callback a client implements to receive a responded message together with the task it answers.
 */
package com.baidu.adp.framework;

import com.baidu.adp.framework.message.Message;
import com.baidu.adp.framework.task.MessageTask;

/**
 * 提供一个简单的接口，让client处理Reponse
 */
public interface MessageCallback<M extends Message<?>, T extends MessageTask> {
	public void handle(M responsedMessage, T responsedTask);
}
