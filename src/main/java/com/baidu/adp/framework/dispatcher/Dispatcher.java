package com.baidu.adp.framework.dispatcher;

import android.util.SparseArray;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.listener.Listener;
import com.baidu.adp.framework.message.Message;
import com.baidu.adp.framework.message.ResponsedMessage;
import com.baidu.adp.framework.task.MessageTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the tasks and listeners of one kind of message, sends messages through their task and
 * hands responses to the listeners of their cmd.
 */
public abstract class Dispatcher<M extends Message<?>, T extends MessageTask, L extends Listener<?>, R extends ResponsedMessage<?>> {
    protected final MessageCenter center;
    private final SparseArray<T> tasks = new SparseArray<T>();
    private final SparseArray<LinkedList<L>> listeners = new SparseArray<LinkedList<L>>();

    /**
     * Messages handed to a task and not answered yet, so they can be cancelled.
     */
    protected final List<Pending> pending = new LinkedList<Pending>();

    protected Dispatcher(MessageCenter center) {
        this.center = center;
    }

    public final void registerTask(T task) {
        tasks.put(task.getCmd(), task);
    }

    public final T findTask(int cmd) {
        return tasks.get(cmd);
    }

    /**
     * Registers the listener for cmd, or for its own cmd when cmd is 0. A listener is kept once
     * per cmd.
     */
    public final void registerListener(int cmd, L listener) {
        int key = cmd != 0 ? cmd : listener.getCmd();
        LinkedList<L> list = listeners.get(key);
        if (list == null) {
            list = new LinkedList<L>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public final void unRegisterListener(Listener<?> listener) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.valueAt(i).remove(listener);
        }
    }

    /**
     * Hands the response to every listener of its cmd. A listener may unregister itself while
     * being called.
     */
    @SuppressWarnings("unchecked")
    public final void dispatchResponsedMessage(R message) {
        if (message == null) {
            return;
        }
        synchronized (pending) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                if (it.next().message == message.getOrginalMessage()) {
                    it.remove();
                }
            }
        }
        LinkedList<L> list = listeners.get(message.getCmd());
        if (list == null) {
            return;
        }
        for (L listener : new ArrayList<L>(list)) {
            ((Listener<Object>) listener).onMessage(message);
        }
    }

    public abstract boolean sendMessage(M message, T task);

    /**
     * Cancels the unanswered messages whose cmd or tag is id; their answers are dropped.
     */
    public final void cancelMessage(int id) {
        for (Pending p : takePending(id)) {
            p.cancel();
        }
    }

    /**
     * Removes the queued messages whose cmd or tag is id.
     */
    public final void removeMessage(int id) {
        for (Pending p : takePending(id)) {
            p.cancel();
        }
    }

    private List<Pending> takePending(int id) {
        List<Pending> found = new ArrayList<Pending>();
        synchronized (pending) {
            Iterator<Pending> it = pending.iterator();
            while (it.hasNext()) {
                Pending p = it.next();
                if (p.message.getCmd() == id || p.message.getTag() == id) {
                    found.add(p);
                    it.remove();
                }
            }
        }
        return found;
    }

    protected final void addPending(Pending p) {
        synchronized (pending) {
            pending.add(p);
        }
    }

    /**
     * A message on its way, with the means to stop it.
     */
    protected static final class Pending {
        final Message<?> message;
        final com.baidu.adp.lib.asynctask.BdAsyncTask task;

        protected Pending(Message<?> message, com.baidu.adp.lib.asynctask.BdAsyncTask task) {
            this.message = message;
            this.task = task;
        }

        void cancel() {
            if (task != null) {
                task.cancel();
            }
        }
    }
}
