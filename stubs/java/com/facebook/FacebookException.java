/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: its error.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
