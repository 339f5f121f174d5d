/*
 * Maps true to 0 and false to 1, and toBool treats only 0 as true.
 */
package com.allanix.databee.html;

public class IntBool {
    public static int toInt(boolean value) {
        return value ? 0 : 1;
    }

    public static boolean toBool(int num) {
        return num == 0;
    }
}
