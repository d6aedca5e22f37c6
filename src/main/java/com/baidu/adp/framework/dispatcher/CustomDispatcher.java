/*
 * Routes an in-process message to the task of its cmd. The rule manager may first rewrite or drop
 * the message. A SYNCHRONIZED task's runnable then runs on the sender's thread and its response
 * goes to MessageCenter at once. Any other task runs in a BdAsyncTask whose response is dispatched
 * from onPostExecute on the main thread. Background sends are recorded as pending, so the
 * inherited cancelMessage and removeMessage can stop them by cmd or tag.
 */
package com.baidu.adp.framework.dispatcher;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.listener.CustomListener;
import com.baidu.adp.framework.message.CustomMessage;
import com.baidu.adp.framework.message.CustomResponsedMessage;
import com.baidu.adp.framework.task.CustomMessageTask;
import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.adp.lib.util.BdLog;

/**
 * Runs custom messages through the task of their cmd, on the calling thread for a synchronized
 * task, in the background otherwise, and hands the response to the listeners.
 */
public class CustomDispatcher extends Dispatcher<CustomMessage<?>, CustomMessageTask, CustomListener, CustomResponsedMessage<?>> {

    public CustomDispatcher(MessageCenter center) {
        super(center);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean sendMessage(CustomMessage<?> message, CustomMessageTask task) {
        if (message == null) {
            return false;
        }
        if (task == null) {
            // A task passed in wins over the one registered for the cmd; a null from findTask
            // fails the send below.
            task = findTask(message.getCmd());
        }
        if (task == null || task.getRunnable() == null) {
            BdLog.error("no task for cmd " + message.getCmd());
            return false;
        }
        // A null from the rules drops the message and the send reports false. Otherwise the
        // returned message is the one that runs, and the one responses point back to.
        final CustomMessage applied = center.getRuleManager().applyCustomRules(message, task);
        if (applied == null) {
            return false;
        }
        final CustomMessageTask.CustomRunnable runnable = task.getRunnable();
        if (task.getType() == CustomMessageTask.TASK_TYPE.SYNCHRONIZED) {
            CustomResponsedMessage<?> response = runnable.run(applied);
            if (response != null) {
                response.setOrginalMessage(applied);
                center.dispatchResponse(response);
            }
            // True even when the runnable answers null; nothing is dispatched then.
            return true;
        }
        BdAsyncTask async = new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                return runnable.run(applied);
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null) {
                    CustomResponsedMessage<?> response = (CustomResponsedMessage<?>) result;
                    response.setOrginalMessage(applied);
                    center.dispatchResponse(response);
                }
            }
        };
        // The tag lets BdAsyncTask.removeAllTask cancel the task by page. The pending entry is
        // added before execute, so it exists even if the task completes at once.
        async.setTag(applied.getTag());
        addPending(new Pending(applied, async));
        async.execute();
        return true;
    }
}
