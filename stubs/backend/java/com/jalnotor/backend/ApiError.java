// Replacement backend for the app's server: a failure reply thrown by a handler (code and msg).
package com.jalnotor.backend;

public class ApiError extends RuntimeException {

    public final int code;

    /** Code 0 with a message the app shows. */
    public ApiError(String msg) {
        this(0, msg);
    }

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** Unknown or replaced token: code 422, with 失效 in the message as the app checks. */
    public static ApiError expired() {
        return new ApiError(422, "登录已失效，请重新登录");
    }
}
