/*
 * Static logging calls take a tag and a message, and the warning, error and failure variants also
 * take the related exception.
 */
package com.allanix.databee.html;

public class Logger {

    private static LogLevel level = LogLevel.DEBUG;

    public static void log(String tag, String message) {
    }

    public static void logWarning(String tag, String message, Exception e) {
    }

    public static void logError(String tag, String message, Exception e) {
    }

    public static void logFailure(String tag, String message, Exception e) {
    }
}
