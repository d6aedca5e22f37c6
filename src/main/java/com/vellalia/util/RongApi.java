/*
 * Issues blocking HTTP calls through ApiConfig and wraps each reply in an ApiResponse. request
 * serves generic GET or POST routes, while fetchToken, refreshToken and fetchUserInfo run a GET
 * and then use Gson to turn the response's data into a typed result. None of these methods throws;
 * a failure leaves a message or an unfilled response.
 */
package com.vellalia.util;

import com.google.gson.Gson;
import com.vellalia.app.api.ApiConfig;
import com.vellalia.app.api.RequestParams;
import com.vellalia.app.api.request.ApiResponse;
import com.vellalia.app.bean.Result;
import com.vellalia.app.bean.RongCloudToken;
import com.vellalia.app.bean.RongUserInfo;
import com.squareup.okhttp.Response;

public class RongApi {

    enum HttpMethod {
        POST,
        GET
    }

    public static ApiResponse<Result> post(String route, RequestParams params) {
        return request(route, params, HttpMethod.POST);
    }


    public static ApiResponse<Result> get(String route, RequestParams params) {
        return request(route, params, HttpMethod.GET);
    }

    /**
     * Exceptions are printed and swallowed, so callers get back an ApiResponse in whatever state
     * it had reached before the failure.
     */
    private static ApiResponse<Result> request(String route, RequestParams params, HttpMethod method) {
        ApiResponse<Result> resp = new ApiResponse<Result>();
        try {

            // A null params is replaced with an empty RequestParams, so the ApiConfig calls always
            // receive an object.
            if (params == null) {
                params = new RequestParams();
            }

            Response r = null;

            if (method == HttpMethod.GET) {
                r = ApiConfig.doGet(route, params);

            } else {
                r = ApiConfig.doPost(route, params);
            }

            // A missing response and a response without a body both yield the same fixed error
            // message, and nothing is parsed.
            if (r == null) {
                resp.setMessage("网络错误");
            } else if (r.body() == null) {
                resp.setMessage("网络错误");
            } else {
                // Unlike the typed methods below, request never calls setResult.
                resp.parse(r, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Fetches the token from the given route with no query parameters. After parse, the raw data
     * string is mapped to RongCloudToken and stored as the result.
     */
    public static ApiResponse<RongCloudToken> fetchToken(String route) {
        ApiResponse<RongCloudToken> resp = new ApiResponse<RongCloudToken>();
        try {
            RequestParams params = new RequestParams();
            Response r = ApiConfig.doGet(route, params);
            if (r == null) {
                resp.setMessage("网络错误");
            } else if (r.body() == null) {
                resp.setMessage("网络错误");
            } else {
                resp.parse(r, null);
                RongCloudToken data = new Gson().fromJson(resp.getData(), RongCloudToken.class);
                resp.setResult(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Runs exactly the same GET, parse and Gson mapping as fetchToken under a different name, so a
     * change to one should be matched in the other.
     */
    public static ApiResponse<RongCloudToken> refreshToken(String route) {
        ApiResponse<RongCloudToken> resp = new ApiResponse<RongCloudToken>();
        try {
            RequestParams params = new RequestParams();
            Response r = ApiConfig.doGet(route, params);
            if (r == null) {
                resp.setMessage("网络错误");
            } else if (r.body() == null) {
                resp.setMessage("网络错误");
            } else {
                resp.parse(r, null);
                RongCloudToken data = new Gson().fromJson(resp.getData(), RongCloudToken.class);
                resp.setResult(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public static ApiResponse<RongUserInfo> fetchUserInfo(String userId) {
        ApiResponse<RongUserInfo> resp = new ApiResponse<RongUserInfo>();
        try {
            RequestParams params = new RequestParams();

            // The user id goes straight into the path without URL encoding, so an id "42" requests
            // rong/user_info/42.
            String path = String.format("rong/user_info/%s", userId);

            Response r = ApiConfig.doGet(path, params);
            if (r == null) {
                resp.setMessage("网络错误");
            } else if (r.body() == null) {
                resp.setMessage("网络错误");
            } else {
                resp.parse(r, null);
                RongUserInfo data = new Gson().fromJson(resp.getData(), RongUserInfo.class);
                resp.setResult(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }
}
