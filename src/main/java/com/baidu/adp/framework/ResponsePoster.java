/*
 * Runnable that carries one responded message to MessageCenter.dispatchResponse when the
 * main-thread Handler runs it.
 */
package com.baidu.adp.framework;

import com.baidu.adp.framework.message.ResponsedMessage;

final class ResponsePoster implements Runnable {

	private final ResponsedMessage responseMessage;
	final MessageCenter center;

	ResponsePoster(MessageCenter center, ResponsedMessage resposneMessage) {
		this.center = center;
		this.responseMessage = resposneMessage;
	}

	@Override
	public final void run() {
		center.dispatchResponse(responseMessage);
	}

}
