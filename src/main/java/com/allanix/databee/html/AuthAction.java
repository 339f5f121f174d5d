/*
 * Distinguishes the two auth flows: starting a signup and recovering a forgotten password.
 */
package com.allanix.databee.html;

public enum AuthAction {
    START_SIGNUP,
    FORGET_PWD
}
