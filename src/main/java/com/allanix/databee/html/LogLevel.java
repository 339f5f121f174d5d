/*
 * Log severities, ordered DEBUG to ERROR with codes 0 to 3.
 */
package com.allanix.databee.html;

public enum LogLevel {
    DEBUG(0),
    INFO(1),
    WARN(2),
    ERROR(3);

    private int code;

    LogLevel(int code) {
        this.code = code;
    }
}
