/*
 * Holds one API reply: the JSON root, its "data" object, status code, error message, HTTP code,
 * success flag and the typed result that a request's handleResponse fills in. It is filled either
 * by parse from a network response or by loadCache from a saved file. Both routes pass the JSON
 * root through handleJson and turn exceptions into the message instead of throwing.
 */
package com.vellalia.app.api.request;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.app.api.ResultCode;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ApiResponse<T> {

    private T result;
    private JsonObject json;
    private String message;
    private JsonObject data;
    /**
     * Stays at ResultCode.DEFAULT when the reply has no "code" key or is never parsed.
     */
    private int statusCode = ResultCode.DEFAULT;
    private boolean success = false;
    /**
     * Set from the HTTP status before the body is read, so it holds even when parsing later fails.
     */
    private int httpCode;

    private String readStream(FileBodyStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024 * 8];
        // Copies in 8 KB chunks and stops at the first read that returns 0 or less, so the end of
        // the stream (-1) ends the loop.
        for (int n; (n = in.read(b, 0, b.length)) > 0; ) {
            out.write(b, 0, n);
        }
        // Decodes the bytes with the platform default charset.
        return out.toString();
    }

    /**
     * With a cache file, the body is read through FileBodyStream, which writes it into that file.
     * Otherwise it is read as a plain string. Exceptions are caught and their message
     * stored, so this object is always returned.
     */
    public ApiResponse<T> parse(Response response, final File cache) {
        FileBodyStream cacheStream = null;
        try {
            JsonObject root = null;
            ResponseBody body = response.body();
            httpCode = response.code();

            // Only 2xx responses have their body parsed; any other status leaves success false.
            if (response.isSuccessful()) {
                Gson gson = new Gson();
                if (cache != null) {
                    cacheStream = new FileBodyStream(response.body().byteStream(), cache);
                    root = gson.fromJson(readStream(cacheStream), JsonObject.class);
                } else {
                    root = gson.fromJson(body.string(), JsonObject.class);
                }
                handleJson(root);
            } else {
                // Error bodies are closed unread; statuses outside 400–599 leave the message
                // unset.
                body.close();
                if (httpCode >= 400 && httpCode < 500) {
                    setMessage("客户端出错啦");
                }
                if (httpCode >= 500 && httpCode < 600) {
                    setMessage("服务器出错啦,工程师正在赶来");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

            // The message becomes the exception text, for example a Gson syntax error on a
            // non-JSON body; success stays false because setSuccess is the last step of
            // handleJson.
            setMessage(e.getMessage());

        } finally {
            if (cacheStream != null) {
                try {
                    cacheStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return this;
    }

    private void handleJson(JsonObject root) {
        this.json = root;
        if (json != null) {
            // data stays null when the key is absent; getAsJsonObject throws if "data" is not an
            // object, and the caller's catch handles that.
            if (json.has("data")) {
                data = root.getAsJsonObject("data");
            }
            if (json.has("code")) {
                statusCode = root.get("code").getAsInt();
            }
            if (json.has("err_message")) {
                message = root.get("err_message").getAsString();
            }
        }
        // Success is true only when the code equals ResultCode.SUCCESS; a null root keeps
        // statusCode at DEFAULT.
        if (getStatusCode() != ResultCode.SUCCESS) {
            setMessage(message);
        } else {
            setSuccess(true);
        }
    }

    public ApiResponse<T> loadCache(File cache) {
        FileInputStream stream = null;
        try {
            if (cache.exists()) {
                stream = new FileInputStream(cache);
            } else {
                // Returns null instead of this when the file is missing.
                return null;
            }
            Gson gson = new Gson();
            JsonObject root = gson.fromJson(new BufferedReader(new InputStreamReader(stream)), JsonObject.class);
            handleJson(root);
            // Set after handleJson, so a cached reply counts as successful whatever code it
            // stored.
            setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            setMessage(e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public JsonObject getData() {
        return data;
    }
}
