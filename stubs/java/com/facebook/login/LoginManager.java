/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: the login.
 * No account is signed in on this machine, so a login answers, later on the main looper, as
 * cancelled, unless a test's own call to setAnswerForTest has set a success or an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager sInstance = new LoginManager();

    private FacebookCallback<LoginResult> mCallback;
    private LoginResult mResult;
    private FacebookException mError;

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The manager is ignored here, while the SDK registers the callback with it.
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final LoginResult result = mResult;
        final FacebookException error = mError;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) {
                mCallback.onSuccess(result);
            } else if (error != null) {
                mCallback.onError(error);
            } else {
                mCallback.onCancel();
            }
        });
    }

    /** Tests only: the answer of the logins that follow; both null answers cancelled again. */
    public void setAnswerForTest(LoginResult result, FacebookException error) {
        mResult = result;
        mError = error;
    }
}
