package com.vellalia.app.api;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Where the server is and how requests reach it. The addresses come from Java system properties
 * so that they can point at whatever machine runs the server:
 * <ul>
 * <li>{@code api.base_url}: the HTTP API, a URL ending in "/" (default http://localhost:8080/)</li>
 * <li>{@code chat.host}: the room chat (socket.io) server (default: the API host)</li>
 * <li>{@code upload.host}: the file upload endpoint (default: the API host)</li>
 * <li>{@code api.debug}: "true" turns on the debug functions</li>
 * </ul>
 * The session token set by {@link #setToken(String)} is sent with every request in the
 * "Authorization" header as "Bearer token".
 */
public class ApiConfig {

    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    static {
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    private static volatile String token = "";

    public static String getBaseUrl() {
        String url = System.getProperty("api.base_url", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getChatHost() {
        return System.getProperty("chat.host", getBaseUrl());
    }

    public static String getUploadHost() {
        return System.getProperty("upload.host", getBaseUrl());
    }

    public static boolean isDebug() {
        return Boolean.getBoolean("api.debug");
    }

    public static void setToken(String token) {
        ApiConfig.token = token == null ? "" : token;
    }

    /**
     * GET url with the params as its query string.
     */
    public static Response get(String url, RequestParams params) throws IOException {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                if (e.getValue() != null) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        return execute(new Request.Builder().url(builder.build()));
    }

    /**
     * POST url with the params as a form body.
     */
    public static Response post(String url, RequestParams params) throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        int count = 0;
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                if (e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                    count++;
                }
            }
        }
        // An empty form cannot be built, so a post without values sends an empty body.
        RequestBody body = count > 0 ? form.build() : RequestBody.create(FORM, "");
        return execute(new Request.Builder().url(url).post(body));
    }

    /**
     * GET a route of the API, relative to the base URL (for example "user/balance").
     */
    public static Response doGet(String route, RequestParams params) throws IOException {
        return get(getBaseUrl() + route, params);
    }

    /**
     * POST to a route of the API, relative to the base URL.
     */
    public static Response doPost(String route, RequestParams params) throws IOException {
        return post(getBaseUrl() + route, params);
    }

    private static Response execute(Request.Builder builder) throws IOException {
        if (token != null && token.length() > 0) {
            builder.header("Authorization", "Bearer " + token);
        }
        return client.newCall(builder.build()).execute();
    }
}
