package com.baidu.tieba.util;

/**
 * The page the anti check happened on.
 */
public enum AntiSource {
    FRS, PB, WRITE
}
