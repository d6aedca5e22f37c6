package com.baidu.adp.lib.util;

/**
 * Kind of the active network connection.
 */
public enum NetType {
    UNAVAIL, WIFI, MOBILE
}
