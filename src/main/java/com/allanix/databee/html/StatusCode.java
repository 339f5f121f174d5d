/*
 * Status values pair a numeric code with a user-facing message and an English detail; OK has an
 * empty message, and only the code and message have getters.
 */
package com.allanix.databee.html;

public enum StatusCode {
    OK(0, "", "success"),
    NET_ERROR(1, "网络错误", "error in network"),
    WRONG_FORMAT(1000, "内部错误", "wrong format");

    private int code;
    private String message;
    private String detail;

    StatusCode(int code, String message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
