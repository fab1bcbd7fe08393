/*
 * Checked exception that carries a server result code together with a message or a cause.
 * ResultSubscriber creates it for non-zero codes and reads getCode back when reporting the
 * failure.
 */
package com.garbenor.slcxsj.net.subscriber;

/**
 * 处理请求失败错误码
 */
public final class ResultException extends Exception {

    private int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ResultException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public ResultException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
