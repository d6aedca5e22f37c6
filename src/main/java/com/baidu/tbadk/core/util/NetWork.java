package com.baidu.tbadk.core.util;

import com.baidu.adp.lib.util.BdLog;
import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.TbConfig;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * One request to the forum server (or any address). By default the common parameters (client
 * type, channel, session) and a sign over all parameters are added to a POST. Blocking: call it
 * off the main thread.
 */
public class NetWork {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        CLIENT.setConnectTimeout(10, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(20, TimeUnit.SECONDS);
    }

    /**
     * What is sent.
     */
    public static final class NetRequest {
        public boolean appendSign = true;
        public boolean appendCommonParams = true;
        final String url;
        final List<String[]> postData = new ArrayList<String[]>();

        NetRequest(String url) {
            this.url = url;
        }
    }

    /**
     * What came back.
     */
    public static final class NetResponse {
        public int statusCode = 0;
        public String errorString = null;
    }

    /**
     * The request and its response.
     */
    public static final class NetContext {
        private final NetRequest request;
        private final NetResponse response = new NetResponse();

        NetContext(NetRequest request) {
            this.request = request;
        }

        public NetRequest getRequest() {
            return request;
        }
    }

    private final NetContext context;

    public NetWork(String url) {
        context = new NetContext(new NetRequest(url));
    }

    public NetContext getContext() {
        return context;
    }

    public void addPostData(String name, String value) {
        if (name != null && value != null) {
            context.request.postData.add(new String[]{name, value});
        }
    }

    public int getStatusCode() {
        return context.response.statusCode;
    }

    public String getErrorString() {
        return context.response.errorString;
    }


    /**
     * Sends the request (POST when there is post data or common parameters, GET otherwise) and
     * returns the body, or null when the request failed.
     */
    public byte[] fetch() {
        NetRequest request = context.request;
        Request.Builder builder = new Request.Builder().url(request.url);
        Map<String, String> params = new TreeMap<String, String>();
        for (String[] pair : request.postData) {
            params.put(pair[0], pair[1]);
        }
        if (request.appendCommonParams) {
            params.put("_client_type", "2");
            String from = AppRuntime.getInstance().getFrom();
            if (from != null) {
                params.put("from", from);
            }
            String bduss = AppRuntime.getBduss();
            if (bduss != null) {
                params.put("BDUSS", bduss);
            }
        }
        if (!params.isEmpty()) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            StringBuilder signText = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
                signText.append(param.getKey()).append('=').append(param.getValue());
            }
            if (request.appendSign) {
                form.add("sign", StringUtil.md5(signText.toString().getBytes()));
            }
            builder.post(form.build());
        }
        try {
            Response response = CLIENT.newCall(builder.build()).execute();
            context.response.statusCode = response.code();
            byte[] body = response.body().bytes();
            if (!response.isSuccessful()) {
                context.response.errorString = "HTTP " + response.code();
                return null;
            }
            return body;
        } catch (IOException e) {
            context.response.errorString = e.getMessage();
            BdLog.error("NetWork", "fetch", request.url + ": " + e);
            return null;
        }
    }

    /**
     * Posts the request and returns the body.
     */
    public byte[] postNetDataBytes() {
        return fetch();
    }

    /**
     * Posts the request and returns the body as UTF-8 text.
     */
    public String postNetData() {
        byte[] body = fetch();
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * The forum server address for a path such as "c/f/frs/page".
     */
    public static String url(String path) {
        return TbConfig.SERVER_ADDRESS + path;
    }
}
