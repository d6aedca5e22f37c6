/*
 * Binds one cmd to the runnable that answers its custom messages and to how CustomDispatcher runs
 * it: SYNCHRONIZED, the default, on the sender's thread, and ASYNCHRONIZED in a BdAsyncTask.
 */
package com.baidu.adp.framework.task;

import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;

/**
 * Runs custom messages of one cmd, on the calling thread or in the background.
 */
public class CustomMessageTask extends MessageTask {

    public interface CustomRunnable<T> {
        /**
         * A null answer means nothing is dispatched for the message.
         */
        CustomResponsedMessage<?> run(CustomMessage<T> message);
    }

    public enum TASK_TYPE {
        SYNCHRONIZED, ASYNCHRONIZED
    }

    private final CustomRunnable<?> runnable;
    private TASK_TYPE type = TASK_TYPE.SYNCHRONIZED;

    public CustomMessageTask(int cmd, CustomRunnable<?> runnable) {
        super(cmd);
        this.runnable = runnable;
    }

    public final CustomRunnable<?> getRunnable() {
        return runnable;
    }

    public final TASK_TYPE getType() {
        return type;
    }

    public final void setType(TASK_TYPE type) {
        this.type = type;
    }
}
