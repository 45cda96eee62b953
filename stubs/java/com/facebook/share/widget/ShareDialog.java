/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that cannot be built here: the
 * share dialog. Nothing is posted anywhere: a share answers, later on the main looper, ok when
 * the content holds a picture, and error when a picture could not be decoded.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> mCallback;

    public ShareDialog(Activity activity) {
    }

    /**
     * Unlike the SDK, results skip the callback manager entirely.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        mCallback = callback;
    }

    public void show(SharePhotoContent content) {
        boolean decoded = !content.getPhotos().isEmpty();
        for (SharePhoto photo : content.getPhotos()) {
            decoded &= photo.getBitmap() != null;
        }
        final boolean ok = decoded;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                mCallback.onSuccess(new Sharer.Result());
            } else {
                mCallback.onError(new FacebookException("the picture could not be decoded"));
            }
        });
    }
}
