/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: a share's
 * result.
 */
package com.facebook.share;

public interface Sharer {
    /**
     * Unlike the SDK's Result, carries no post id.
     */
    class Result {
    }
}
