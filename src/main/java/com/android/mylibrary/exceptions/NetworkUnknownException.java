/*
 * A checked exception whose message is always the fixed text "network error".
 */
package com.android.mylibrary.exceptions;

/**
 * The server answered with an HTTP code the app does not handle.
 */
public class NetworkUnknownException extends Exception {
    public NetworkUnknownException() {
        super("network error");
    }
}
