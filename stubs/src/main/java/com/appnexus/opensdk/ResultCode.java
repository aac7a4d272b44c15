/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 * The result of a failed request, as the app's failure callbacks take it; every request here
 * fills, so none is made.
 */
package com.appnexus.opensdk;

public class ResultCode {

    private final int code;
    private final String message;

    private ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
