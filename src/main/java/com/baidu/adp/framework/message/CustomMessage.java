package com.baidu.adp.framework.message;

/**
 * A message handled in-process by the CustomMessageTask registered for its cmd.
 */
public class CustomMessage<T> extends Message<T> {
    private T data;

    public CustomMessage(int cmd) {
        super(cmd);
    }

    public CustomMessage(int cmd, T data) {
        super(cmd);
        this.data = data;
    }

    public final T getData() {
        return data;
    }

    public final void setData(T data) {
        this.data = data;
    }
}
