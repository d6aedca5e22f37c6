package com.baidu.tieba.frs;

/**
 * Why a forum page load failed: a server error (isServerError, with the server's errorCode, e.g.
 * 3 "forum does not exist yet") or a network error.
 */
final class ErrorInfo {
    boolean hasError;
    boolean isServerError;
    int errorCode;
    String errorMsg;

    ErrorInfo(boolean isServerError, int errorCode, String errorMsg) {
        this.hasError = true;
        this.isServerError = isServerError;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
