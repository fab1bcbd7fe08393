/*
 * Global static login state: a flag defaulting to true plus three account strings.
 */
package com.garbenor.app;

public class AppState {
    public static boolean loggedIn = true;
    public static String accountPhone = "";
    public static String accountPassword = "";
    public static String accountToken = "";

}
