/*
 * Lists the two HTTP verbs a request names through its getHttpMethod override.
 */
package com.vellalia.app.api;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET,
    POST
}
