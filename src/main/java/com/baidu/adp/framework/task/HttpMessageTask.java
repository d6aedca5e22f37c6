package com.baidu.adp.framework.task;

import com.baidu.adp.framework.message.HttpResponsedMessage;

/**
 * The server address of one HTTP cmd and the class its answer is decoded into. The address is
 * relative to the forum server (TbConfig.SERVER_ADDRESS) unless it starts with http.
 */
public class HttpMessageTask extends MessageTask {
    private final String url;
    private Class<? extends HttpResponsedMessage> responsedClass;

    public HttpMessageTask(int cmd, String url) {
        super(cmd);
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final Class<? extends HttpResponsedMessage> getResponsedClass() {
        return responsedClass;
    }

    public final void setResponsedClass(Class<? extends HttpResponsedMessage> responsedClass) {
        this.responsedClass = responsedClass;
    }
}
