package com.baidu.tieba.util;

/**
 * What the user tried to do when the anti check stopped them.
 */
public enum AntiAction {
    CREATE_THREAD, REPLY
}
