// Stand-in for HMS's ApiException (HMS base SDK, Huawei repository unreachable).
package com.huawei.hms.common;

/** A failed HMS call, with its status code. */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
