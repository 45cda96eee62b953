/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: how a login or share answers.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
