package com.baidu.adp.framework.rule;

import com.baidu.adp.framework.message.ResponsedMessage;

/**
 * Rule applied to a response before it reaches the listeners. A null result drops it.
 */
public abstract class ResponseRule<T extends ResponsedMessage<?>> extends BaseRule<T> {

    public ResponseRule(int cmd) {
        super(cmd);
    }

    public abstract T apply(T message);
}
