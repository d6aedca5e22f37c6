package com.baidu.adp.framework.message;

/**
 * The answer of a custom task, or an in-process event, carrying its data.
 */
public class CustomResponsedMessage<T> extends ResponsedMessage<T> {
    private T data;

    public CustomResponsedMessage(int cmd) {
        super(cmd);
    }

    public CustomResponsedMessage(int cmd, T data) {
        super(cmd);
        this.data = data;
    }

    public final T getData() {
        return data;
    }
}
