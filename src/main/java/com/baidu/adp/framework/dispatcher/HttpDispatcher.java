/*
 * Sends an HttpMessage to the server in the background after the rule manager may rewrite or drop
 * it. A BdAsyncTask runs request on a worker, which builds an empty response of the task's
 * response class, posts the message's parameters to the task's address and decodes the body.
 * onPostExecute then hands the response to MessageCenter on the main thread. Each started request
 * is recorded as pending, so it can be cancelled by the message's cmd or tag.
 */
package com.baidu.adp.framework.dispatcher;

import com.baidu.adp.framework.MessageCenter;
import com.baidu.adp.framework.listener.HttpListener;
import com.baidu.adp.framework.message.HttpMessage;
import com.baidu.adp.framework.message.HttpResponsedMessage;
import com.baidu.adp.framework.task.HttpMessageTask;
import com.baidu.adp.lib.asynctask.BdAsyncTask;
import com.baidu.adp.lib.util.BdLog;
import com.baidu.tbadk.TbConfig;
import com.baidu.tbadk.core.util.NetWork;

import java.util.Map;

/**
 * Posts HTTP messages to the address of their task, decodes the answer into the task's response
 * class in the background and hands it to the listeners on the main thread.
 */
public class HttpDispatcher extends Dispatcher<HttpMessage, HttpMessageTask, HttpListener, HttpResponsedMessage> {

    public HttpDispatcher(MessageCenter center) {
        super(center);
    }

    @Override
    public boolean sendMessage(HttpMessage message, HttpMessageTask task) {
        if (message == null) {
            return false;
        }
        if (task == null) {
            task = findTask(message.getCmd());
        }
        // Without a response class nothing could carry the answer, so the send fails here instead
        // of on the worker.
        if (task == null || task.getResponsedClass() == null) {
            BdLog.error("no task for cmd " + message.getCmd());
            return false;
        }
        final HttpMessage applied = center.getRuleManager().applyHttpRules(message, task);
        if (applied == null) {
            return false;
        }
        final HttpMessageTask httpTask = task;
        BdAsyncTask async = new BdAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                return request(applied, httpTask);
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result != null) {
                    center.dispatchResponse((HttpResponsedMessage) result);
                }
            }
        };
        async.setTag(applied.getTag());
        // The key is the cmd as text, for example "1001" for cmd 1001, so removeAllTask(tag, key)
        // can cancel one cmd's requests from one page.
        async.setKey(String.valueOf(applied.getCmd()));
        addPending(new Pending(applied, async));
        async.execute();
        return true;
    }

    /**
     * Returns null only when the response object cannot be built. A network or decode failure
     * still yields a response with error -1 and the status code kept, so listeners hear of it.
     */
    static HttpResponsedMessage request(HttpMessage message, HttpMessageTask task) {
        HttpResponsedMessage response;
        try {
            // Response classes need a public constructor taking the cmd int; otherwise this fails
            // and nothing is dispatched.
            response = task.getResponsedClass().getConstructor(int.class).newInstance(message.getCmd());
        } catch (Exception e) {
            BdLog.error("cannot create response for cmd " + message.getCmd() + ": " + e);
            return null;
        }
        response.setOrginalMessage(message);
        String url = task.getUrl();
        // An address starting with http (https included) is used as is; any other is appended to
        // TbConfig.SERVER_ADDRESS.
        if (!url.startsWith("http")) {
            url = TbConfig.SERVER_ADDRESS + url;
        }
        NetWork net = new NetWork(url);
        for (Map.Entry<String, String> param : message.getParams().entrySet()) {
            net.addPostData(param.getKey(), param.getValue());
        }
        byte[] body = net.postNetDataBytes();
        response.setStatusCode(net.getStatusCode());
        // A null body means the post failed; the error text comes from NetWork.
        if (body == null) {
            response.setError(-1);
            response.setErrorString(net.getErrorString());
            return response;
        }
        try {
            // A decode exception becomes error -1 with the exception's message, so isSuccess is
            // false even with status 200.
            response.decodeInBackGround(message.getCmd(), body);
        } catch (Exception e) {
            response.setError(-1);
            response.setErrorString(e.getMessage());
        }
        return response;
    }
}
