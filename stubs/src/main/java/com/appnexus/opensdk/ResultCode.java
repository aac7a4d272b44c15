/*
 * Stand-in for the AppNexus/Xandr ad SDK com.appnexus.opensdk (not served), not the real SDK.
 */
package com.appnexus.opensdk;

public class ResultCode {
    public static final int UNABLE_TO_FILL = 2;

    private final int code;
    private final String message;

    private ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResultCode getNewInstance(int code) {
        return new ResultCode(code, code == UNABLE_TO_FILL ? "No ad available" : "");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
