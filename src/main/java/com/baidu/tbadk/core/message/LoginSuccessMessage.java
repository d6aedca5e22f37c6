package com.baidu.tbadk.core.message;

import com.baidu.adp.framework.message.CustomMessage;

/**
 * Sent when a forum login finished (data true).
 */
public class LoginSuccessMessage extends CustomMessage<Boolean> {
    public static final int CMD = 2005016;

    public LoginSuccessMessage(boolean success) {
        super(CMD, success);
    }
}
