/*
 * A checked exception that always carries the fixed message "server error".
 */
package com.android.mylibrary.exceptions;

/**
 * The server answered 404 or 500.
 */
public class ServerErrorException extends Exception {
    public ServerErrorException() {
        super("server error");
    }
}
