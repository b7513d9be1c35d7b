/*
 * Checked exception for network failures, carrying one of the CODE_ constants and an optional
 * message.
 */
package com.smart.app.jijia.LookWorldShortVideo.network;

public class NetException extends Exception {

    public static final int CODE_ERROR = 1;
    public static final int CODE_TIMEOUT = 2;
    public static final int CODE_IO_ERR = 3;
    public static final int CODE_BAD_RESPONSE = 4;
    public static final int CODE_JSON_ERROR = 5;

    private int errorCode;
    private String msg;

    public NetException(int errorCode) {
        this(errorCode, null);
    }

    /**
     * The message stays in msg and is not passed to the superclass, so getMessage returns null and
     * only toString shows it.
     */
    public NetException(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetException{" +
                "errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
