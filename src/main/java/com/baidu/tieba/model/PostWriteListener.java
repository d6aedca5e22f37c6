package com.baidu.tieba.model;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tbadk.coreExtra.data.VcodeInfo;
import com.baidu.tbadk.coreExtra.data.WriteData;

/**
 * Told how a post went: the server's message, the verification code it asks for (then data is
 * the post to send again with the code) and what the user may do in the forum.
 */
public interface PostWriteListener {
    void onWriteResult(boolean success, String message, VcodeInfo vcode, WriteData data, AntiData anti);
}
