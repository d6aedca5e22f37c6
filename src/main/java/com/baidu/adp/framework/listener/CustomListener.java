/*
 * Base for listeners that hear the responses CustomDispatcher dispatches for their cmd.
 */
package com.baidu.adp.framework.listener;

import com.baidu.adp.framework.message.ResponsedMessage;

/**
 * Listener of custom (in-process) responses.
 */
public abstract class CustomListener extends Listener<ResponsedMessage<?>> {
    public CustomListener(int cmd) {
        super(cmd);
    }
}
