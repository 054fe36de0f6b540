/*
 * Keeps the login token in a static field shared process-wide.
 */
package com.lanvadex.msdk.api;

public class LoginInfomayi {
    /** The token the SDK's server issued at the last login, sent with each order. */
    public static String zhognshangToken;
}
