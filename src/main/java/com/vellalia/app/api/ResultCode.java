package com.vellalia.app.api;

/**
 * Values of the "code" field in a server reply.
 */
public class ResultCode {

    /**
     * No code read yet (no reply, or a reply without "code").
     */
    public static final int DEFAULT = -1;

    public static final int SUCCESS = 0;
}
