/*
 * Result outcomes, each tied to a fixed integer code that getCode exposes.
 */
package com.allanix.databee.html;

public enum ResultCode {

    OK(0),
    ERROR(1),
    INVALID(2);

    private int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
