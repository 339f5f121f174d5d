/*
 * Static site defaults: the fallback username and the logo image file name.
 */
package com.allanix.databee.html;

public class Defaults {
    /*
    Site Settings
     */
    public static String defaultUsername = "guest";
    public static String defaultLogoName = "naut_logo_s.png";
}
