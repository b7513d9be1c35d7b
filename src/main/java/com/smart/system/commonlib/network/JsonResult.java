package com.smart.system.commonlib.network;

/**
 * The JSON envelope of the servers' answers; the payload is under "data".
 */
public class JsonResult<T> {
    public T data;
}
