/*
 * Holds one failed API result as a message, a status code and an application error code, filled
 * through setters and read through getters. APIRequest.catchAPIError switches on the error code:
 * ERR_INVALID_TOKEN clears the request queue and logs out, ERR_EXPIRED_TOKEN and ERR_REFRESH_TOKEN
 * trigger a token refresh, and any other value moves the queue on.
 */
package com.dorbeza.partpay.network;

public class APIError {
    private String message;
    private int statusCode;

    /**
     * Compared against the ERR_ constants below; a new instance holds 0, which matches none of
     * them.
     */
    private int errorCode;
    public static final int ERR_INVALID_TOKEN = 100;
    public static final int ERR_EXPIRED_TOKEN = 101;
    public static final int ERR_REQUIRE_POINT = 102;
    public static final int ERR_REQUIRE_PERMISSION = 103;
    public static final int ERR_REQUIRE_LOGIN = 104;
    public static final int ERR_SIGNUP = 105;
    public static final int ERR_EXPIRED_USER = 106;
    public static final int ERR_NOT_FOUND = 107;
    public static final int ERR_CREATE_NOTIFICATION = 108;
    public static final int ERR_CREATE_OPEN_NOTIFICATION = 109;
    public static final int ERR_PURCHASE = 110;
    public static final int ERR_CREATE_VILLA = 111;
    public static final int ERR_REFRESH_TOKEN = 112;


    public APIError() {}

    public int getErrorCode() {
        return errorCode;
    }
    public String getMessage() { return message; }
    public int getStatusCode() {
        return statusCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String errorMessage) { this.message = errorMessage; }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
