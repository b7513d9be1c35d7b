package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network;

/**
 * Failure of a request. The type says where it failed (1 request, 3 download, 5 parse); the
 * status code is the HTTP status, or 0 when there was none.
 */
public class NetException extends Exception {

    private int mExceptType;
    private int mStatusCode;

    public NetException(int exceptType) {
        super();
        mExceptType = exceptType;
    }

    public NetException(int exceptType, String message, int statusCode) {
        super(message);
        mExceptType = exceptType;
        mStatusCode = statusCode;
    }

    public NetException(int exceptType, int statusCode, Exception cause) {
        super(cause);
        mExceptType = exceptType;
        mStatusCode = statusCode;
    }

    public int getExceptType() {
        return mExceptType;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String toString() {
        return "NetException{" +
                "exceptType=" + mExceptType +
                ", statusCode=" + mStatusCode +
                ", message=" + getMessage() +
                '}';
    }
}
