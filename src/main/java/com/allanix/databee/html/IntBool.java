package com.allanix.databee.html;

public class IntBool {
    public static int toInt(boolean boo) {
        return boo ? 0 : 1;
    }

    public static boolean toBool(int num) {
        return num == 0;
    }
}
