/*
 * Runs work off the main thread and reports back on it. execute adds the task to a shared running
 * list and calls onPreExecute on the caller's thread. It then runs doInBackground on the parallel
 * group's executor, or on a fixed pool of five threads. Finally it posts to the main Looper, where
 * the task leaves the list and onPostExecute or onCancelled runs. The cancelled flag is checked on
 * the worker and again on the main thread, so cancel can stop delivery at either point.
 */
package com.baidu.adp.lib.asynctask;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background task of the framework: onPreExecute on the calling thread, doInBackground on a
 * worker, onPostExecute on the main thread unless cancelled. Tasks carry a tag (usually the unique
 * id of the page that started them) and an optional key, so all tasks of a page or one keyed task
 * can be counted and removed.
 */
public abstract class BdAsyncTask {
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newFixedThreadPool(5);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Holds each task from execute until finish or cancel, queued ones included; every access
     * locks it.
     */
    private static final List<BdAsyncTask> RUNNING = new ArrayList<BdAsyncTask>();

    private int priority = 1;
    private int tag = 0;
    private String key = null;
    private BdAsyncTaskParallel parallel = null;
    /**
     * Volatile because cancel may set it on any thread while the worker and the main thread read
     * it.
     */
    private volatile boolean cancelled = false;
    private volatile boolean finished = false;
    private Future<?> future = null;

    protected abstract Object doInBackground(Object... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled() {
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final int getTag() {
        return tag;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }

    public final void setParallel(BdAsyncTaskParallel parallel) {
        this.parallel = parallel;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final BdAsyncTask execute(final Object... params) {
        synchronized (RUNNING) {
            // Added before submission, so getTaskNum counts the task while it is still queued.
            RUNNING.add(this);
        }
        onPreExecute();
        Runnable work = new Runnable() {
            @Override
            public void run() {
                // A task cancelled before its worker starts returns here without posting, so
                // neither onPostExecute nor onCancelled runs for it.
                if (cancelled) {
                    return;
                }
                Object result = null;
                Throwable error = null;
                try {
                    // Only unchecked throwables can leave doInBackground; they are carried to the
                    // main thread and rethrown there.
                    result = doInBackground(params);
                } catch (RuntimeException e) {
                    error = e;
                } catch (Error e) {
                    error = e;
                } finally {
                    final Object r = result;
                    final Throwable err = error;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failure of a task cancelled meanwhile is not rethrown; finish then
                            // gets a null result and calls onCancelled.
                            if (err != null && !cancelled) {
                                synchronized (RUNNING) {
                                    RUNNING.remove(BdAsyncTask.this);
                                }
                                finished = true;
                                if (err instanceof Error) {
                                    throw (Error) err;
                                }
                                throw (RuntimeException) err;
                            }
                            finish(r);
                        }
                    });
                }
            }
        };
        if (parallel != null) {
            parallel.getExecutor().execute(work);
        } else {
            // Only the default pool keeps a Future. For a parallel group, cancel can set the flag
            // but not stop work already running.
            future = DEFAULT_EXECUTOR.submit(work);
        }
        return this;
    }

    /**
     * Runs on the main thread. Removing again after cancel has already removed the task changes
     * nothing.
     */
    private void finish(Object result) {
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
        finished = true;
        if (cancelled) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
    }

    public void cancel() {
        cancel(true);
    }

    public final void cancel(boolean mayInterrupt) {
        // mayInterrupt goes to Future.cancel, which may interrupt a running worker.
        cancelled = true;
        synchronized (RUNNING) {
            RUNNING.remove(this);
        }
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    /**
     * Number of tasks with this tag that are queued or running.
     */
    public static int getTaskNum(int tag) {
        int count = 0;
        synchronized (RUNNING) {
            for (BdAsyncTask task : RUNNING) {
                if (task.tag == tag) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Cancels the tasks with this tag and key.
     */
    public static void removeAllTask(int tag, String key) {
        // Iterates a copy because cancel removes tasks from RUNNING under the same lock.
        for (BdAsyncTask task : snapshot()) {
            // A null key matches any key. For example, removeAllTask(7, "1001") cancels only tasks
            // tagged 7 with key "1001".
            if (task.tag == tag && (key == null || key.equals(task.key))) {
                task.cancel();
            }
        }
    }

    /**
     * Cancels every task with this tag.
     */
    public static void removeAllTask(int tag) {
        removeAllTask(tag, null);
    }

    private static List<BdAsyncTask> snapshot() {
        synchronized (RUNNING) {
            return new ArrayList<BdAsyncTask>(RUNNING);
        }
    }
}
