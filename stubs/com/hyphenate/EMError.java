// Stand-in for the Hyphenate chat SDK's EMError codes (in-process chat replacement).
package com.hyphenate;

/**
 * Defines only a few codes, unlike the SDK's EMError, which has many more.
 */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
}
