/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: a signed-in user's access token.
 */
package com.facebook;

public class AccessToken {
    private final String mToken;
    private final String mUserId;

    /**
     * Two arguments only; the SDK's constructor takes more.
     */
    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
