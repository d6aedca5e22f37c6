package com.baidu.adp.base;

/**
 * Told the result of a model's background work (the model itself or a result object).
 */
public interface BaseCallback {
    void callback(Object result);
}
